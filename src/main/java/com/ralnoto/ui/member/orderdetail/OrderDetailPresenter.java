/*
 * Drives an order-detail screen through three server operations and reports their outcomes to an
 * OrderDetailView2. Loading the detail and cancelling the order go through AllRequestUtils
 * callbacks. The bank-transfer proof is a chain of two requests: it first uploads an image file,
 * then posts the returned URL with the order number. Progress dialogs are handled through
 * DiaLogUtils, and network failures show a localized toast looked up by the "NetworkError" flag. A
 * successful cancel also posts a SearchMarker on the default EventBus so other subscribers can
 * react.
 */
package com.ralnoto.ui.member.orderdetail;

import android.app.Activity;
import android.text.TextUtils;

import com.ralnoto.base.event.SearchMarker;
import com.ralnoto.base.log.LogUtils;
import com.ralnoto.base.model.login.UpLoadPicBean;
import com.ralnoto.base.model.member.OrderDetailV5Bean;
import com.ralnoto.base.network.CommonParams;
import com.ralnoto.base.network.RequestManager;
import com.ralnoto.base.util.ABLEStaticUtils;
import com.ralnoto.base.util.ABLEToastUtils;
import com.ralnoto.base.util.AllRequestUtils;
import com.ralnoto.base.util.dialog.DiaLogUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.google.gson.Gson;

import java.io.File;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * @desc 订单详情Presenter
 */
public class OrderDetailPresenter {

    private OrderDetailView2 view;

    public OrderDetailPresenter(OrderDetailView2 view) {
        this.view = view;
    }

    public void loadOrderDetail(final Activity activity, String orderId) {
        AllRequestUtils.onGetOrderDetail(activity, orderId, new AllRequestUtils.RequestCallBack() {
            @Override
            public void successListener(boolean isOk, Object stringBean) {
                if (view == null) return;
                // The progress indicator is hidden before the branch, so both a good and a bad
                // result clear it.
                view.hideProgress();
                // On success the payload is cast to OrderDetailV5Bean and shown.
                if (isOk) {
                    OrderDetailV5Bean detailV5Bean = (OrderDetailV5Bean) stringBean;
                    // Records the order id and number before the view renders, assuming data is
                    // non-null whenever isOk is true.
                    ABLEStaticUtils.setOrderDesc(detailV5Bean.data.orderId, detailV5Bean.data.orderNo);
                    view.showOrderDetail(detailV5Bean);
                } else {
                    // An isOk of false reaches onLoadFailed without a toast; only the transport
                    // failure below shows one.
                    view.onLoadFailed();
                }
            }

            @Override
            public void failListener() {
                if (view != null) {
                    view.hideProgress();
                    view.onLoadFailed();
                }
                // Unlike the view calls, this toast is shown even when the view is null.
                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
            }
        });
    }

    public void cancelOrder(final Activity activity, String orderId) {
        AllRequestUtils.cancelOrder(activity, orderId, new AllRequestUtils.RequestCallBack() {
            @Override
            public void successListener(boolean isOk, Object serverResp) {
                // isOk is not consulted here; the outcome depends only on the status field of the
                // raw string response, where "100" means success.
                try {
                    JSONObject jsonObject = new JSONObject((String) serverResp);
                    String status = jsonObject.getString("status");
                    String msg = jsonObject.getString("msg");
                    if (TextUtils.equals("100", status)) {
                        DiaLogUtils.showSuccess(activity, msg);
                        if (view != null) view.onOrderCancelled();
                        EventBus.getDefault().post(new SearchMarker());
                    } else {
                        DiaLogUtils.showInfo(activity, msg);
                    }
                } catch (Exception e) {
                    // A non-string response, malformed JSON, or a missing status or msg key lands
                    // here and only dismisses the progress dialog, with no message shown.
                    e.printStackTrace();
                    DiaLogUtils.dismissProgress();
                }
            }

            @Override
            public void failListener() {
                DiaLogUtils.dismissProgress();
                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
            }
        });
    }

    /**
     * The progress dialog shown first is dismissed on every terminal branch below: upload failure,
     * an unparseable reply, a missing Url, and either outcome of the second request.
     */
    public void uploadBankTransferProof(final Activity activity, File file, final String orderNo) {
        DiaLogUtils.showProgress(activity, LanguageDaoUtils.getStrByFlag(activity, "uploadData"));
        Map<String, String> params = CommonParams.getCommonParams(activity);
        RequestManager.getInstance(activity).uploadFile(activity, "https://api.shop.example/shop/api/file/upload", params, file.getName(), file, new RequestManager.JsonCallback() {
            @Override
            public void onResponse(String serverResp) {
                LogUtils.verbose("OrderDetailV3Presenter", "图片上传返回数据" + serverResp);
                UpLoadPicBean upLoadPicBean = null;
                try {
                    upLoadPicBean = new Gson().fromJson(serverResp, UpLoadPicBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (upLoadPicBean != null) {
                    if (upLoadPicBean.data != null && !TextUtils.isEmpty(upLoadPicBean.data.Url)) {
                        // The second request is made only once the upload returned a non-empty
                        // Url; a fresh parameter map is built rather than reusing the upload's
                        // map.
                        Map<String, String> params = CommonParams.getCommonParams(activity);
                        params.put("orderno", orderNo);
                        params.put("url", upLoadPicBean.data.Url);
                        RequestManager.getInstance(activity).postRequest("https://api.shop.example/shop/api/order/UploadBankTrans", params, new RequestManager.JsonCallback() {
                            @Override
                            public void onResponse(String jsonStr) {
                                DiaLogUtils.dismissProgress();
                                LogUtils.verbose("OrderDetailV3Presenter", "更新银行转账 " + jsonStr);
                                // The reply body is only logged; the view is told the transfer was
                                // updated whatever the server answered.
                                if (view != null) view.onBankTransferUpdated();
                            }
                        }, new RequestManager.UrlFailureCallback() {
                            @Override
                            public void failUrl(String s) {
                                DiaLogUtils.dismissProgress();
                                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
                            }
                        });
                    } else {
                        DiaLogUtils.dismissProgress();
                        // Appending an empty string shows the text "null" when the server sent no
                        // msg.
                        DiaLogUtils.showError(activity, upLoadPicBean.msg + "");
                    }
                } else {
                    // Reached when Gson parsing failed; the raw reply is logged and the user sees
                    // no message.
                    DiaLogUtils.dismissProgress();
                    LogUtils.verbose("OrderDetailV3Presenter", serverResp);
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

}
