/*
 * Runs the coupon screen's two requests. The list fetch goes through AllRequestUtils and sends its
 * outcome to the refresh or load-more callbacks according to the page number. The code check posts
 * through the request manager and, on status 100, posts the code as a NameValueHolder event and
 * closes the activity. Neither path raises an error to its caller; failures end in callbacks,
 * dialogs or printed stack traces.
 */
package com.ralnoto.ui.member.coupon2;

import android.app.Activity;
import android.text.TextUtils;

import com.ralnoto.base.event.NameValueHolder;
import com.ralnoto.base.model.member.CouponV5Bean;
import com.ralnoto.base.network.CommonParams;
import com.ralnoto.base.network.RequestManager;
import com.ralnoto.base.util.AllRequestUtils;
import com.ralnoto.base.util.dialog.DiaLogUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class CouponOperationsImpl implements CouponOperations {
    /**
     * 获取优惠券列表信息
     *
     * @param pageIndex 1 for a pull-down refresh, a later page for a pull-up load-more
     */
    @Override
    public void loadCouponList(Activity mActivity, final int pageIndex, final String productsPrice, final CouponCallback callback) {
        // Example: pageIndex 1 with a failed load gives onRefreshFinished then onRefreshFailed;
        // pageIndex 3 with a successful load gives onLoadMoreFinished then onLoadedMore.
        AllRequestUtils.onGetCouponList(mActivity, 0, pageIndex, productsPrice, new AllRequestUtils.RequestCallBack() {
            @Override
            public void successListener(boolean isLoadSuccess, Object data) {
                // Page 1 reports through the refresh callbacks and every other page through
                // load-more; the finished callback always fires first so the view can end its
                // indicator.
                if (pageIndex == 1) {
                    if (callback != null) {
                        callback.onRefreshFinished();
                        if (isLoadSuccess) {
                            // The cast throws ClassCastException if a successful load delivers
                            // anything other than a CouponV5Bean.
                            callback.onRefreshed((CouponV5Bean) data);
                        } else {
                            callback.onRefreshFailed();
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onLoadMoreFinished();
                        if (isLoadSuccess) {
                            callback.onLoadedMore((CouponV5Bean) data);
                        } else {
                            callback.onLoadMoreFailed();
                        }
                    }
                }
            }

            @Override
            public void failListener() {
                // On a network failure only the finished callback fires, with no failed callback.
                if (pageIndex == 1) {
                    if (callback != null) {
                        callback.onRefreshFinished();
                    }
                } else {
                    if (callback != null) {
                        callback.onLoadMoreFinished();
                    }
                }
            }
        });
    }


    /**
     * 检测折扣码
     */
    @Override
    public void checkPreferential(final Activity activity, final String barCode, String orderPrice, CouponCallback callback) {
        Map<String, String> map = CommonParams.getCommonParams(activity);
        // Concatenating with an empty string sends a null code or price as the text "null" instead
        // of failing.
        map.put("barCode", "" + barCode);
        map.put("orderPrice", "" + orderPrice);

        DiaLogUtils.showProgress(activity, false);
        RequestManager.getInstance(activity).postRequest("https://api.storefront.example/storefront/api/Preferential/CheckPreferential", map, new RequestManager.JsonCallback() {
            @Override
            public void onResponse(String body) {
                try {
                    DiaLogUtils.dismissProgress();
                    JSONObject obj = new JSONObject(body);
                    // getString throws when status or msg is absent, which sends the response to
                    // the catch block; a numeric status still reads as text, so 100 matches "100".
                    String status = obj.getString("status");
                    String msg = obj.getString("msg");
                    if (TextUtils.equals("100", status)) {
                        DiaLogUtils.dismissProgress();
                        // Subscribers receive the accepted code before the activity finishes, here
                        // with no custom transition.
                        EventBus.getDefault().post(new NameValueHolder(barCode));
                        activity.finish();
                    } else {
                        // A rejected code shows the server's msg and keeps the screen open.
                        DiaLogUtils.showInfo(activity, msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DiaLogUtils.dismissProgress();
                }
            }
        }, new RequestManager.UrlFailureCallback() {
            @Override
            public void failUrl(String url) {
                //网络Eroor
                DiaLogUtils.dismissProgress();
                // A network failure shows the localized NetworkError text as an error dialog; no
                // callback is invoked.
                DiaLogUtils.showError(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
            }
        });
    }
}
