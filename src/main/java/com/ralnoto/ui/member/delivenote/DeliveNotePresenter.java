/*
 * Fetches the delivery-note list for one order and tells a DeliveNoteView whether the first note
 * carries a courier number. The request is a POST of the device parameters plus the order id, and
 * the JSON reply is parsed with Gson. Both the response and the failure path end in
 * onDeliveNoteLoaded. A response that arrives after the activity is null or finishing is dropped
 * without any callback.
 */
package com.ralnoto.ui.member.delivenote;

import android.app.Activity;
import android.text.TextUtils;

import com.ralnoto.base.log.LogUtils;
import com.ralnoto.base.network.CommonParams;
import com.ralnoto.base.network.RequestManager;
import com.ralnoto.base.util.ABLEToastUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.ui.member.bean.DeliveNoteBean;
import com.google.gson.Gson;

import java.util.Map;

/**
 * @desc 发货清单Presenter
 */
public class DeliveNotePresenter {

    private DeliveNoteView view;

    public DeliveNotePresenter(DeliveNoteView view) {
        this.view = view;
    }

    public void loadDeliveNotes(final Activity activity, String orderId) {
        Map<String,String> params= CommonParams.getDeviceParams(activity);
        // Concatenating with an empty string sends a null orderId as the text "null" rather than
        // failing.
        params.put("orderId",orderId+"");
        RequestManager.getInstance(activity).postRequest("https://api.shop.example/shop/api/order/GetDeliveNoteListV5", params, new RequestManager.JsonCallback() {
            @Override
            public void onResponse(String jsonStr) {
                LogUtils.verbose("DeliveNotePresenter", "發貨清單:" + jsonStr);
                if (activity == null || activity.isFinishing()) return;
                DeliveNoteBean noteBean = null;
                try {
                    noteBean = new Gson().fromJson(jsonStr, DeliveNoteBean.class);
                } catch (Exception e) {
                    // A parse failure leaves noteBean null, which still reaches the view, paired
                    // with false.
                    e.printStackTrace();
                }
                boolean hasCourierNo = false;
                if (noteBean != null) {
                    // Only the first list entry is checked: if its courierNo is empty the result
                    // is false, even when later notes have one.
                    if (noteBean.data != null && noteBean.data.list != null && noteBean.data.list.size() > 0
                            && !TextUtils.isEmpty(noteBean.data.list.get(0).courierNo)) {
                        hasCourierNo = true;
                    }
                }
                if (view != null) view.onDeliveNoteLoaded(hasCourierNo, noteBean);
            }
        }, new RequestManager.UrlFailureCallback() {
            @Override
            public void failUrl(String s) {
                if (view != null) view.onDeliveNoteLoaded(false, null);
                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
            }
        });
    }

}
