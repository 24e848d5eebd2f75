/*
 * Loads a paged order list filtered by status and runs delete and cancel actions for an
 * OrderListView. loadOrderList always fetches page 1 and replaces the list, while loadOrderPage
 * fetches a given page and appends it. Both use a GET to the same endpoint and share the same
 * end-of-list test. Delete and cancel never call the view; on success they post SearchMarker and
 * BannerMarker on the default EventBus and leave subscribers to refresh. Network failures show a
 * localized toast.
 */
package com.ralnoto.ui.member.orderlist;

import android.app.Activity;
import android.text.TextUtils;

import com.ralnoto.base.event.BannerMarker;
import com.ralnoto.base.event.SearchMarker;
import com.ralnoto.base.log.LogUtils;
import com.ralnoto.base.model.member.OrderListBeanV5;
import com.ralnoto.base.network.CommonParams;
import com.ralnoto.base.network.RequestManager;
import com.ralnoto.base.util.ABLEToastUtils;
import com.ralnoto.base.util.AllRequestUtils;
import com.ralnoto.base.util.dialog.DiaLogUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.google.gson.Gson;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * @desc 订单列表Presenter
 */
public class OrderListPresenter {

    private OrderListView view;

    public OrderListPresenter(OrderListView view) {
        this.view = view;
    }

    private int pageSize = 10;

    public void loadOrderList(final Activity activity, final int status) {
        Map<String, String> params = CommonParams.getDeviceParams(activity);
        params.put("status", "" + status);
        // The first-page load is fixed to page 1, whatever has been loaded before.
        params.put("pageIndex", "" + 1);

        RequestManager.getInstance(activity).getRequest("https://api.shop.example/shop/api/order/getPagedlistV5", params, new RequestManager.JsonCallback() {
            @Override
            public void onResponse(String serverResp) {

                LogUtils.verbose("OrderListPresenter", "==獲取訂單列表==第1页:" + pageSize + "个" + serverResp);
                // Refreshing is stopped before parsing, so it ends even when the reply cannot be
                // parsed.
                if (view != null) view.hideRefreshing();
                OrderListBeanV5 listBean = null;
                try {
                    listBean = new Gson().fromJson(serverResp, OrderListBeanV5.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A parse failure, missing data or an empty orderList all fall through to
                // showEmpty.
                if (listBean != null && listBean.data != null && listBean.data.orderList != null && listBean.data.orderList.size() > 0) {
                    if (view != null) {
                        view.showOrderList(listBean);
                        // The end is signalled only when this page is the last and count is at
                        // least 7. For example, totalPages 1 with count 9 calls onReachedEnd,
                        // while count 5 does not.
                        if (listBean.data.totalPages <= 1 && listBean.data.count >= 7) {
                            view.onReachedEnd();
                        }
                    }
                } else {
                    if (view != null) view.showEmpty();
                }
            }
        }, new RequestManager.UrlFailureCallback() {
            @Override
            public void failUrl(String s) {
                if (view != null) view.hideRefreshing();
                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
            }
        });

    }


    public void loadOrderPage(final Activity activity, final int status, final int pageIndex) {
        Map<String, String> params = CommonParams.getDeviceParams(activity);
        params.put("status", "" + status);
        params.put("pageIndex", "" + pageIndex);
        LogUtils.verbose("OrderListPresenter","==獲取訂單列表== pageIndex=="+pageIndex);
        RequestManager.getInstance(activity).getRequest("https://api.shop.example/shop/api/order/getPagedlistV5", params, new RequestManager.JsonCallback() {
            @Override
            public void onResponse(String serverResp) {
                LogUtils.verbose("OrderListPresenter", "==獲取訂單列表==第pageIndex页:" + pageSize + "个" + serverResp);
                // The load-more state is cleared first, so the spinner stops whatever the reply
                // contains.
                if (view != null) view.hideLoadingMore();
                OrderListBeanV5 listBean = null;
                try {
                    listBean = new Gson().fromJson(serverResp, OrderListBeanV5.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Unlike the first page, an empty or unparseable later page changes nothing beyond
                // hiding the load-more indicator.
                if (listBean != null && listBean.data != null && listBean.data.orderList != null && listBean.data.orderList.size() > 0) {
                    if (view != null) {
                        view.appendOrderList(listBean);
                        // For example, pageIndex 3 with totalPages 3 and count 25 reaches the end,
                        // while totalPages 4 keeps paging open.
                        if (listBean.data.totalPages <= pageIndex && listBean.data.count >= 7) {
                            view.onReachedEnd();
                        }
                    }
                }
            }
        }, new RequestManager.UrlFailureCallback() {
            @Override
            public void failUrl(String s) {
                if (view != null) view.hideLoadingMore();
                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
            }
        });
    }

    public void deleteOrder(final Activity activity, final String orderId) {
        Map<String, String> params = CommonParams.getCommonParams(activity);
        // The id is wrapped in brackets, so orderId "42" is sent as "[42]".
        params.put("orderId", "[" + orderId + "]");
        DiaLogUtils.showProgress(activity, LanguageDaoUtils.getStrByFlag(activity, "loading"));
        RequestManager.getInstance(activity).postRequest("https://api.shop.example/shop/api/order/DeleteOrderV5", params, new RequestManager.JsonCallback() {
            @Override
            public void onResponse(String json) {
                LogUtils.verbose("OrderListPresenter", "刪除訂單:" + json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // This endpoint answers with code and message, and code "0" means success.
                    // Cancel instead reads status and msg, where "100" means success.
                    String status = jsonObject.getString("code");
                    String msg = jsonObject.getString("message");
                    if (TextUtils.equals("0", status)) {
                        DiaLogUtils.showSuccess(activity, msg);
                        EventBus.getDefault().post(new SearchMarker());
                        EventBus.getDefault().post(new BannerMarker());
                    } else {
                        DiaLogUtils.showInfo(activity, msg);
                    }
                } catch (Exception e) {
                    // Malformed JSON or a missing code or message key only dismisses the progress
                    // dialog and shows nothing.
                    DiaLogUtils.dismissProgress();
                    e.printStackTrace();
                }
            }
        }, new RequestManager.UrlFailureCallback() {
            @Override
            public void failUrl(String s) {
                DiaLogUtils.dismissProgress();
                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
            }
        });
    }

    /**
     * Same request and response handling as the order-detail cancel, except that no view is
     * notified and a BannerMarker is posted alongside the SearchMarker.
     */
    public void cancelOrder(final Activity activity, String orderId) {
        AllRequestUtils.cancelOrder(activity, orderId, new AllRequestUtils.RequestCallBack() {
            @Override
            public void successListener(boolean isOk, Object serverResp) {
                try {
                    // isOk is ignored; success depends only on status "100" in the raw string
                    // response.
                    JSONObject jsonObject = new JSONObject((String) serverResp);
                    String status = jsonObject.getString("status");
                    String msg = jsonObject.getString("msg");
                    if (TextUtils.equals("100", status)) {
                        DiaLogUtils.showSuccess(activity, msg);
                        EventBus.getDefault().post(new SearchMarker());
                        EventBus.getDefault().post(new BannerMarker());
                    } else {
                        DiaLogUtils.showInfo(activity, msg);
                    }
                } catch (Exception e) {
                    // Reached for a non-string response or malformed JSON; the progress dialog is
                    // closed with no message.
                    DiaLogUtils.dismissProgress();
                    e.printStackTrace();
                }
            }

            @Override
            public void failListener() {
                DiaLogUtils.dismissProgress();
                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
            }
        });
    }


}
