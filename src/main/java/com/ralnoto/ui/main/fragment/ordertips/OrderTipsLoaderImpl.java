/*
 * Refreshes member info through MemberInfoUtilsV5 and fetches order tips with one request,
 * reporting both through OrderTipsCallback. The two loads share no state in this class.
 */
package com.ralnoto.ui.main.fragment.ordertips;

import android.app.Activity;

import com.ralnoto.base.network.CommonParams;
import com.ralnoto.base.network.RequestManager;
import com.ralnoto.base.util.MemberInfoUtilsV5;
import com.ralnoto.ui.main.fragment.bean.OrderTipsBean;
import com.google.gson.Gson;

import java.util.Map;

public class OrderTipsLoaderImpl implements OrderTipsLoader {

    @Override
    public void loadMemberInfo(final Activity activity, final OrderTipsCallback callback) {
//        已有會員信息時先回傳，再重新獲取會員的信息
        if (MemberInfoUtilsV5.getMemberInfo(activity) != null && MemberInfoUtilsV5.getMemberInfo(activity).data != null) {
            // When stored info exists the callback fires twice: true right away, and the refresh
            // result later. If the callback is null in that case, the method returns before the
            // refresh starts.
            if (callback == null) {
                return;
            }
            callback.onMemberInfoLoaded(true);
        }

        // Reached every time no stored info exists, so on a first load the refresh result is the
        // only callback.
        MemberInfoUtilsV5.onGetInfo(activity, new MemberInfoUtilsV5.OnGetMemberinfoSuccessListener() {
            @Override
            public void onGetInfoData(boolean isGet) {
                if (callback == null) {
                    return;
                }
                callback.onMemberInfoLoaded(isGet);
            }
        });

    }

    @Override
    public void fetchOrderTips(Activity activity, final OrderTipsCallback callback) {
        //開始獲取 回傳 isTips 和  列表數據
        Map<String, String> map = CommonParams.getCommonParams(activity);
        map.put("type", "2");
        RequestManager.getInstance(activity).getRequest("https://api.shop.example/shop/api/Tips/Get", map, new RequestManager.JsonCallback() {
            @Override
            public void onResponse(String s) {
                OrderTipsBean orderTipsBean = null;
                try {
                    orderTipsBean = new Gson().fromJson(s, OrderTipsBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (callback != null) {
                    // hasTips needs only a parsed bean with non-null data, and the reply's code is
                    // not checked. A parse failure gives false with a null bean.
                    callback.onOrderTipsLoaded(orderTipsBean != null && orderTipsBean.data != null, orderTipsBean);
                }

            }
        }, new RequestManager.UrlFailureCallback() {
            @Override
            public void failUrl(String s) {
                // Failure reports the same way as an unparseable reply: no tips and no bean.
                if (callback != null) {
                    callback.onOrderTipsLoaded(false, null);
                }

            }
        });


    }
}
