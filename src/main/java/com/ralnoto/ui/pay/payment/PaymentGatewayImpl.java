/*
 * Runs the checkout payment flow for one order. It fetches order details, the list of payment
 * methods and prepayment data from the shop backend. It then starts a PayPal, WeChat, Alipay, bank
 * transfer or cash-on-delivery payment and reports each outcome through a PaymentCallback. Network
 * replies arrive through RequestManager callbacks, while blocking Alipay SDK calls run on worker
 * threads and return to the UI thread through runOnUiThread before they touch dialogs or the
 * callback. The payStyles field ties loadPayStyles to selectPayStyle, so a successful load must
 * come first; resultDialog is shared by the two timer threads of each Alipay success. PayPal
 * finishes in two steps: payPayPal hands a configuration and a payment to the callback, and the
 * host activity later passes the SDK's result into handleActivityResult.
 */
package com.ralnoto.ui.pay.payment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.ralnoto.base.log.LogUtils;
import com.ralnoto.base.model.LogisticsBody;
import com.ralnoto.base.model.member.OrderDetailV5Bean;
import com.ralnoto.base.model.pay.PayPalBean;
import com.ralnoto.base.model.pay.PayStyleBean;
import com.ralnoto.base.model.pay.PaypalResultBean;
import com.ralnoto.base.model.pay.PrePay;
import com.ralnoto.base.model.pay.WxPayConstantsBean;
import com.ralnoto.base.network.CommonParams;
import com.ralnoto.base.network.RequestManager;
import com.ralnoto.base.util.ABLEToastUtils;
import com.ralnoto.base.util.AllRequestUtils;
import com.ralnoto.base.util.AllRequestUtils2;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.base.util.gson.GsonUtils;
import com.ralnoto.base.util.pay.DESUtil;
import com.ralnoto.base.util.pay.alipay.PayResult;
import com.ralnoto.base.util.pay.alipay.PayResultV1;
import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalItem;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PayPalPaymentDetails;
import com.paypal.android.sdk.payments.PaymentConfirmation;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * One instance serves one order. The id given to the constructor is what markOrderPaid reports,
 * even when a pay method receives a different orderId argument. Methods that open a ProgressDialog
 * create it directly, so they must be called on the UI thread.
 */
public class PaymentGatewayImpl implements PaymentGateway {
    /**
     * Read only by markOrderPaid. Because the field is public, a caller can replace it, and the
     * new value is used for any success reported afterwards.
     */
    public String orderId;
    /**
     * Set by the delayed "TransactionComplete" dialog in handlePaymentResult and dismissed by a
     * second timer thread. It stays null until the first Alipay success shows a dialog.
     */
    private ProgressDialog resultDialog;
    /**
     * Holds the last parsed loadPayStyles reply. It is null until then and is reset to null when a
     * reply fails to parse, so selectPayStyle needs a successful load first.
     */
    private PayStyleBean payStyles;

    public PaymentGatewayImpl(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public void loadOrderDetail(final Activity activity, String orderId, final PaymentCallback callback) {
        // The dialog is shown before the request and dismissed in both outcomes. On success the
        // callback runs before the dismissal, so onOrderDetail runs while the dialog is still
        // visible.
        final ProgressDialog dialog = ProgressDialog.show(activity, "", LanguageDaoUtils.getStrByFlag(activity, "loading"));
        AllRequestUtils.onGetOrderDetail(activity, orderId, new AllRequestUtils.RequestCallBack() {
            @Override
            public void successListener(boolean isOk, Object o) {
                // When isOk is false, the dialog is closed but neither the callback nor a toast
                // fires, so the caller hears nothing about the order.
                if (isOk) {
                    OrderDetailV5Bean bean = (OrderDetailV5Bean) o;
                    if (callback != null) {
                        callback.onOrderDetail(bean);
                    }
                }
                // Dismissal is wrapped in try/catch because the activity may have been closed
                // while the request ran, and dismissing a dialog whose window is gone throws.
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failListener() {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A network failure only shows the localized "NetworkError" text. The callback is
                // not told, so callers must not wait on onOrderDetail to leave a loading state.
                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
            }
        });
    }

    @Override
    public void loadPayStyles(final Activity activity, final PaymentCallback callback) {
        // Only the common parameters are sent here; unlike the other requests, no order id is
        // added.
        Map<String, String> map = CommonParams.getCommonParams(activity);
        RequestManager.getInstance(activity).getRequest("https://api.shop.example/store/api/checkout/getPayType", map, new RequestManager.JsonCallback() {
            @Override
            public void onResponse(String json) {
                Gson gson = new Gson();
                // Clearing the field first means a parse exception leaves payStyles null rather
                // than keeping an earlier list, and that null then routes to onEmpty.
                payStyles = null;
                try {
                    payStyles = gson.fromJson(json, PayStyleBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A reply counts as empty when it is null, has no data, has zero entries, or its
                // first entry has an empty Flag. Only the first entry's Flag is checked, so later
                // entries may still carry empty flags.
                if (payStyles == null || payStyles.data == null || payStyles.data.size() <= 0 ||
                        TextUtils.isEmpty(payStyles.data.get(0).Flag)) {
                    if (callback != null) {
                        callback.onEmpty();
                    }
                } else {//默认选择第一种支付方式
                    // Preselecting index 0 gives the same check state as selectPayStyle(0), but
                    // onPayStyleChosen is not called. The UI therefore starts with a checked
                    // method and no chosen-flag event.
                    payStyles.data.get(0).check = true;
                    if (callback != null) {
                        callback.onPayStyles(payStyles);
                    }
                }
            }
        }, new RequestManager.UrlFailureCallback() {
            @Override
            public void failUrl(String message) {
                // A failed request is also reported as onEmpty, together with a NetworkError
                // toast. onEmpty alone therefore does not tell an empty list apart from a network
                // error.
                if (callback != null) {
                    callback.onEmpty();
                }
                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
            }
        });
    }

    @Override
    public void loadPrePay(final Activity activity, String orderId, String paymentFlag, final PaymentCallback callback) {
        final ProgressDialog dialog = ProgressDialog.show(activity, "", LanguageDaoUtils.getStrByFlag(activity, "loading"));
        Map<String, String> map = CommonParams.getCommonParams(activity);
        // The flag is sent as given; nothing here checks it against the entries held in payStyles.
        map.put("orderId", orderId);
        map.put("paymentFlag", paymentFlag);
        RequestManager.getInstance(activity).postRequest("https://api.shop.example/store/api/checkout/PrePay", map, new RequestManager.JsonCallback() {
            @Override
            public void onResponse(String json) {
                // The dialog is closed before parsing, so it never stays up whatever the reply
                // contains.
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Gson gson = new Gson();
                PrePay prePay = null;
                try {
                    prePay = gson.fromJson(json, PrePay.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // onPrePay fires only for a parsed reply that has data. A bad or empty reply ends
                // silently, with no toast and no callback.
                if (prePay != null && prePay.data != null) {
                    if (callback != null) {
                        callback.onPrePay(prePay);
                    }
                }
            }
        }, new RequestManager.UrlFailureCallback() {
            @Override
            public void failUrl(String message) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
            }
        });
    }

    @Override
    public void selectPayStyle(int position, PaymentCallback callback) {
        // Precondition: loadPayStyles has succeeded and 0 <= position < data.size(). Otherwise
        // this line throws before any check flag changes.
        String payFlag = payStyles.data.get(position).Flag;
        // Exactly one entry ends up checked. For example, position 2 in a list of four leaves the
        // flags as false, false, true, false.
        for (int i = 0; i < payStyles.data.size(); i++) {
            payStyles.data.get(i).check = i == position;
        }
        if (callback != null) {
            // The whole list is passed back with the chosen flag, so the UI can redraw every check
            // mark.
            callback.onPayStyleChosen(payStyles, payFlag);
        }
    }

    @Override
    public void payPayPal(final Activity activity, String orderId, final PaymentCallback callback) {
        Map<String, String> map = CommonParams.getCommonParams(activity);
        // Concatenating "" turns a null orderId into the text "null" instead of a missing value.
        map.put("orderId", orderId + "");

        RequestManager.getInstance(activity).postRequest("https://api.shop.example/store/api/pay/GetPayPalPayStr", map, new RequestManager.JsonCallback() {
            @Override
            public void onResponse(String json) {
                LogUtils.verbose("PaymentModelImpl", "Paypal支付数据：" + json);
                Gson gson = new Gson();
                PayPalBean payPalBean = null;
                try {
                    payPalBean = gson.fromJson(json, PayPalBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (payPalBean != null) {
                    // 100 is treated as the backend's success status. Any other status hides
                    // loading and shows the server's msg text to the user.
                    if (payPalBean.status == 100) {
                        if (payPalBean.data != null) {
                            // A non-empty item list produces an itemized PayPal payment (type 1).
                            // An empty or missing list submits only the total amount (type 2).
                            if (payPalBean.data.items != null && payPalBean.data.items.size() > 0) {
                                startPayPal(1, payPalBean, callback);
                            } else {
                                startPayPal(2, payPalBean, callback);
                            }
                        } else {
                            // A success status without data only hides the loading indicator, with
                            // no message. Every path here that does not reach startPayPal ends in
                            // hideLoading.
                            if (callback != null) {
                                callback.hideLoading();
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.hideLoading();
                        }
                        ABLEToastUtils.showToast(activity, payPalBean.msg);
                    }
                } else {
                    if (callback != null) {
                        callback.hideLoading();
                    }
                }
            }
        }, new RequestManager.UrlFailureCallback() {
            @Override
            public void failUrl(String message) {
                // On a network failure, loading is cleared and the localized NetworkError text is
                // shown.
                if (callback != null) {
                    callback.hideLoading();
                }
                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
            }
        });
    }

    @Override
    public void handleActivityResult(final Activity activity, Intent data, int requestCode, int resultCode, final PaymentCallback callback) {
        // Only request code 1 is treated as a PayPal result. Any other code, a cancelled result, a
        // missing confirmation, an unparsable response or a state other than approved ends in
        // hideLoading alone.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                // This read sits outside the try block below. A RESULT_OK delivery with null data
                // therefore throws here instead of reaching hideLoading.
                PaymentConfirmation confirm =
                        data.getParcelableExtra("com.paypal.android.sdk.paymentConfirmation");
                if (confirm != null) {
                    try {
                        // These calls only log. toString(4) can throw JSONException, and the outer
                        // catch turns that into hideLoading.
                        Log.i("onActivityResult", "REQUEST_CODE_PAYMENT");
                        Log.i("REQUEST_CODE_PAYMENT", confirm.toJSONObject().toString());
                        Log.i("REQUEST_CODE_PAYMENT2", confirm.getPayment().toJSONObject().toString());
                        Log.i("log_xx", confirm.toJSONObject().toString(4));
                        Log.i("log_getPayment", confirm.getPayment().toJSONObject().toString(4));

                        PaypalResultBean paypalResultBean = null;
                        try {
                            // The indented confirmation JSON is mapped onto PaypalResultBean; only
                            // response.state is inspected afterwards.
                            paypalResultBean = new GsonUtils().getGson().fromJson(confirm.toJSONObject().toString(4), PaypalResultBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (paypalResultBean != null && paypalResultBean.response != null) {
                            // "approved" is the only state treated as paid. The backend is told
                            // immediately, before any UI feedback.
                            if (TextUtils.equals(paypalResultBean.response.state, "approved")) {//支付成功
                                markOrderPaid("PayPal");
                                // Both threads start together, so their sleeps count from the same
                                // moment. showLoading runs at about 1 second, and hideLoading plus
                                // onPaySuccess run at about 3 seconds, giving roughly two seconds
                                // of loading display.
                                new Thread() {
                                    @Override
                                    public void run() {
                                        SystemClock.sleep(1000);
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (callback != null) {
                                                    callback.showLoading();
                                                }
                                            }
                                        });
                                    }
                                }.start();
                                new Thread() {
                                    @Override
                                    public void run() {
                                        SystemClock.sleep(3000);
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (callback != null) {
                                                    callback.hideLoading();
                                                    callback.onPaySuccess();
                                                }
                                            }
                                        });
                                    }
                                }.start();
                            } else {
                                if (callback != null) {
                                    callback.hideLoading();
                                }
                            }
                        } else {
                            if (callback != null) {
                                callback.hideLoading();
                            }
                        }
                    } catch (Exception e) {
                        // Any exception thrown while logging or parsing the confirmation also ends
                        // in hideLoading, so the loading state never sticks on this path.
                        if (callback != null) {
                            callback.hideLoading();
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.hideLoading();
                    }
                }
            } else {
                if (callback != null) {
                    callback.hideLoading();
                }
            }
        } else {
            if (callback != null) {
                callback.hideLoading();
            }
        }
    }

    @Override
    public void payBankTransfer(final Activity activity, String orderId, String paymentFlag, final PaymentCallback callback) {
        // The "OrderSubmission" dialog stays up until the delayed success callback or an error
        // closes it.
        final ProgressDialog dialog = ProgressDialog.show(activity, "", LanguageDaoUtils.getStrByFlag(activity, "OrderSubmission"));
        Map<String, String> map = CommonParams.getCommonParams(activity);
        map.put("orderId", orderId);
        map.put("paymentFlag", paymentFlag);
        // paytype "2" marks a bank transfer on the same endpoint that payCashOnDelivery uses with
        // "1". paymentFlag is sent only on this bank transfer path.
        map.put("paytype", "2");
        RequestManager.getInstance(activity).postRequest("https://api.shop.example/store/api/checkout/SetCashOnDelivery", map, new RequestManager.JsonCallback() {
            @Override
            public void onResponse(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // getString throws when status or msg is missing. That lands in the outer
                    // catch, which closes the dialog and shows NetworkError.
                    String status = jsonObject.getString("status");
                    String msg = jsonObject.getString("msg");

                    // Status "100" means the submission was accepted. The dialog is then held for
                    // a fixed three seconds before onBankTransferSubmitted fires on the UI thread.
                    if (TextUtils.equals(status, "100")) {
                        new Thread() {
                            @Override
                            public void run() {
                                SystemClock.sleep(3000);
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            dialog.dismiss();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        if (callback != null) {
                                            callback.onBankTransferSubmitted();
                                        }
                                    }
                                });
                            }
                        }.start();
                    } else {
                        // A rejected submission closes the dialog and shows the server's msg; the
                        // callback is not told.
                        try {
                            dialog.dismiss();
                            ABLEToastUtils.showToast(activity, msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    // An unparsable reply is treated like a network failure: the dialog closes and
                    // the NetworkError toast appears.
                    e.printStackTrace();
                    try {
                        dialog.dismiss();
                        ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }, new RequestManager.UrlFailureCallback() {
            @Override
            public void failUrl(String message) {
                // Dismissal and toast share one try block, so if dismiss throws, the toast is
                // skipped as well.
                try {
                    dialog.dismiss();
                    ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void payCashOnDelivery(final Activity activity, String orderId, final OrderDetailV5Bean orderDetail, final PaymentCallback callback) {
        final ProgressDialog dialog = ProgressDialog.show(activity, "", LanguageDaoUtils.getStrByFlag(activity, "OrderSubmission"));
        Map<String, String> map = CommonParams.getCommonParams(activity);
        map.put("orderId", orderId);
        // paytype "1" selects cash on delivery. Unlike payBankTransfer, no paymentFlag is sent.
        map.put("paytype", "1");
        RequestManager.getInstance(activity).postRequest("https://api.shop.example/store/api/checkout/SetCashOnDelivery", map, new RequestManager.JsonCallback() {
            @Override
            public void onResponse(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String status = jsonObject.getString("status");
                    String msg = jsonObject.getString("msg");

                    if (TextUtils.equals(status, "100")) {
                        if (TextUtils.equals("630", "30")) {//项目ID为30时提交物流请求
                            try {
                                if (orderDetail != null && orderDetail.data != null) {
                                    if (orderDetail.data.subOrderList != null && orderDetail.data.subOrderList.size() > 0) {
                                        if (orderDetail.data.subOrderList.get(0) != null && orderDetail.data.subOrderList.get(0).productList != null
                                                && orderDetail.data.subOrderList.get(0).productList.size() > 0) {
                                            if (orderDetail.data.subOrderList.get(0).productList.get(0) != null) {
                                                Gson gson = new Gson();
                                                LogisticsBody body = new LogisticsBody("" + orderDetail.data.subOrderList.get(0).productList.get(0).eshopProductId);
                                                JSONObject jsonObject1 = new JSONObject(gson.toJson(body));
                                                RequestManager.getInstance(activity).postJsonRequest("http://logistics.shop.example:8080/LogisticsAPI/api/Logistics", jsonObject1, null, null);
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // After acceptance the dialog stays up for three seconds, and then
                        // onCashOnDeliverySubmitted fires on the UI thread.
                        new Thread() {
                            @Override
                            public void run() {
                                SystemClock.sleep(3000);
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            dialog.dismiss();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        if (callback != null) {
                                            callback.onCashOnDeliverySubmitted();
                                        }
                                    }
                                });
                            }
                        }.start();
                    } else {
                        // A rejected submission closes the dialog and shows the server's msg text,
                        // with no callback.
                        try {
                            dialog.dismiss();
                            ABLEToastUtils.showToast(activity, msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    // A reply that is not valid JSON, or lacks status or msg, is handled like a
                    // network failure.
                    e.printStackTrace();
                    try {
                        dialog.dismiss();
                        ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }, new RequestManager.UrlFailureCallback() {
            @Override
            public void failUrl(String message) {
                try {
                    // As in payBankTransfer, a failing dismiss also suppresses the NetworkError
                    // toast because both share one try block.
                    dialog.dismiss();
                    ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void payWeChat(final Activity activity, String orderId, final PaymentCallback callback) {
        // No loading callback is invoked anywhere in this method. Neither success nor failure
        // calls showLoading or hideLoading, so the caller manages its own indicator.
        Map<String, String> map = CommonParams.getCommonParams(activity);
        map.put("orderId", orderId + "");
        RequestManager.getInstance(activity).postRequest("https://api.shop.example/store/api/pay/GetWeChatPayStr", map, new RequestManager.JsonCallback() {
            @Override
            public void onResponse(String json) {
                LogUtils.verbose("ABLEPaymentActivity", "微信付款数据：" + json);
                WxPayConstantsBean wxPayConstantsBean = null;
                try {
                    Gson gson = new Gson();
                    wxPayConstantsBean = gson.fromJson(json, WxPayConstantsBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (wxPayConstantsBean != null) {
                    // Status 100 with data builds the WeChat request. Status 100 without data does
                    // nothing, and any other status shows msg, with "" prefixed so a null msg
                    // prints as "null".
                    if (wxPayConstantsBean.status == 100) {
                        if (wxPayConstantsBean.data != null) {
                            startWeChatPay(wxPayConstantsBean, callback);
                        }
                    } else {
                        ABLEToastUtils.showToast(activity, "" + wxPayConstantsBean.msg);
                    }
                }
            }
        }, new RequestManager.UrlFailureCallback() {
            // The failure handler is empty, so a network error produces no toast and no callback
            // from this class.
            @Override
            public void failUrl(String message) {

            }
        });
    }

    @Override
    public void payAlipay(final Activity activity, String orderId, final PaymentCallback callback) {
        final Map<String, String> map = CommonParams.getCommonParams(activity);
        map.put("orderId", orderId);
        // This is the V2 order-string request. Its SDK result arrives as a map and is handled as
        // payType 1.
        RequestManager.getInstance(activity).postRequest("https://api.shop.example/store/api/pay/GetAliPayStringV2", map, new RequestManager.JsonCallback() {
            @Override
            public void onResponse(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // Here msg carries the signed order string for the SDK, not a user message. An
                    // empty msg starts no payment and shows nothing; a missing msg throws and is
                    // only logged.
                    final String msg = jsonObject.getString("msg");
                    if (!TextUtils.isEmpty(msg)) {
                        /**
                         * 这里只是封装了一个签名好了的请求字符串
                         */
                        Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                // 构造PayTask 对象
                                PayTask alipay = new PayTask(activity);
                                // 调用支付接口，获取支付结果
                                final Map<String, String> result = alipay.payV2(msg, true);
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // payType 1 selects the map-based parser and the "Alipay"
                                        // name reported to the backend. resInfo is null because
                                        // only the map is used.
                                        handlePaymentResult(activity, 1, result, null, callback);
                                    }
                                });
                            }
                        };
                        // 必须异步调用
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new RequestManager.UrlFailureCallback() {
            @Override
            public void failUrl(String message) {

            }
        });
    }

    @Override
    public void payAlipayGlobalCn(final Activity activity, String orderId, final PaymentCallback callback) {
        Map<String, String> map = CommonParams.getCommonParams(activity);
        map.put("orderId", orderId);
        // Unlike payAlipay, this reply is fetched with a GET request. The map result is handled as
        // payType 4 and reported as "AlipayGlobalCnUser".
        RequestManager.getInstance(activity).getRequest("https://api.shop.example/store/api/checkout/GetAlipayGlobalCnUserString", map, new RequestManager.JsonCallback() {
            @Override
            public void onResponse(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    final String msg = jsonObject.getString("msg");
                    if (!TextUtils.isEmpty(msg)) {
                        /**
                         * 这里只是封装了一个签名好了的请求字符串
                         */
                        Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                // 构造PayTask 对象
                                PayTask alipay = new PayTask(activity);
                                // 调用支付接口，获取支付结果
                                final Map<String, String> result = alipay.payV2(msg, true);
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // payType 4 shares the map-based branch with type 1 and
                                        // differs only in the reported payment name.
                                        handlePaymentResult(activity, 4, result, null, callback);
                                    }
                                });
                            }
                        };
                        // 必须异步调用
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new RequestManager.UrlFailureCallback() {
            @Override
            public void failUrl(String message) {

            }
        });
    }

    @Override
    public void payAlipayGlobalHk(final Activity activity, String orderId, final PaymentCallback callback) {
        Map<String, String> map = CommonParams.getCommonParams(activity);
        map.put("orderId", orderId);
        // This flow uses the older pay call, which returns a raw result string instead of a map.
        RequestManager.getInstance(activity).getRequest("https://api.shop.example/store/api/checkout/GetAlipayGlobalHkUserString", map, new RequestManager.JsonCallback() {
            @Override
            public void onResponse(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    final String msg = jsonObject.getString("msg");
                    if (!TextUtils.isEmpty(msg)) {
                        /**
                         * 这里只是封装了一个签名好了的请求字符串
                         */
                        Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                // 构造PayTask 对象
                                PayTask alipay = new PayTask(activity);
                                // 调用支付接口，获取支付结果
                                final String result = alipay.pay(msg, true);
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // payType 3 selects the string parser PayResultV1, so the
                                        // map argument is null. A success is reported as
                                        // "AlipayGlobalHkUser".
                                        handlePaymentResult(activity, 3, null, result, callback);
                                    }
                                });
                            }
                        };
                        // 必须异步调用
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new RequestManager.UrlFailureCallback() {
            @Override
            public void failUrl(String message) {

            }
        });
    }

    @Override
    public void payForeignAlipay(final Activity activity, String orderId, final PaymentCallback callback) {
        Map<String, String> map = CommonParams.getCommonParams(activity);
        map.put("orderId", orderId + "");
        // isHkUser is always "0" on this request; the HK flow in payAlipayGlobalHk uses its own
        // request.
        map.put("isHkUser", "0");
        RequestManager.getInstance(activity).getRequest("https://api.shop.example/store/api/checkout/GetForeignString", map, new RequestManager.JsonCallback() {
            @Override
            public void onResponse(String json) {
                LogUtils.info("log", "国际支付宝数据" + json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    final String msg = jsonObject.getString("msg");
                    if (!TextUtils.isEmpty(msg)) {
                        /**
                         * 这里只是封装了一个签名好了的请求字符串
                         */
                        Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                // 构造PayTask 对象
                                PayTask alipay = new PayTask(activity);
                                // 调用支付接口，获取支付结果
                                final String result = alipay.pay(msg, true);
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // payType 2 routes the raw string result through
                                        // PayResultV1 and reports a success as "ForeignAliPay".
                                        handlePaymentResult(activity, 2, null, result, callback);
                                    }
                                });
                            }
                        };
                        // 必须异步调用
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new RequestManager.UrlFailureCallback() {
            @Override
            public void failUrl(String message) {

            }
        });
    }

    /**********************************
     * 公共方法
     **********************************/
    /**
     * SDK支付的结果处理 1.国内支付宝；2.国际支付宝；3.香港支付宝；4.支付宝国际版
     */
    private void handlePaymentResult(final Activity activity, int payType, Map<String, String> payResult, String resInfo, final PaymentCallback callback) {
        // payType picks both the parser and the reported name: 1 and 4 read the map from payV2,
        // while 2 and 3 read the string from pay. The argument not used by a pair is null, and an
        // unknown payType matches no case and does nothing.
        switch (payType) {
            case 1:
            case 4:
                try {
                    // PayResult wraps the SDK map. Any exception in this branch, including during
                    // toasts or thread start, is caught and only logged.
                    PayResult alipayResult = new PayResult(payResult);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    alipayResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = alipayResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // The backend is told about the payment before any dialog appears: type 1
                        // reports "Alipay" and type 4 reports "AlipayGlobalCnUser".
                        if (payType == 1) {//国内
                            markOrderPaid("Alipay");
                        } else if (payType == 4) {//国际
                            markOrderPaid("AlipayGlobalCnUser");
                        }
                        // Both timer threads start together. The "TransactionComplete" dialog
                        // appears after about 0.5 seconds and is dismissed with onPaySuccess at
                        // about 3 seconds, so it shows for roughly 2.5 seconds.
                        new Thread() {
                            @Override
                            public void run() {
                                SystemClock.sleep(500);
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The activity cannot be null here, since runOnUiThread
                                        // was just called on it. The finishing check skips showing
                                        // the dialog while the screen is closing.
                                        if (activity != null && !activity.isFinishing()) {
                                            resultDialog = ProgressDialog.show(activity, "", LanguageDaoUtils.getStrByFlag(activity, "TransactionComplete"));
                                        }
                                    }
                                });
                            }
                        }.start();

                        new Thread() {
                            @Override
                            public void run() {
                                SystemClock.sleep(3000);
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // If no dialog was shown, resultDialog may still be
                                            // null. The catch absorbs the failed dismiss so that
                                            // onPaySuccess still fires.
                                            resultDialog.dismiss();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        if (callback != null) {
                                            callback.onPaySuccess();
                                        }
                                    }
                                });
                            }
                        }.start();
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            // Neither the pending branch nor the failure branch calls the
                            // callback. Both show fixed, non-localized toasts, and the failure
                            // toast appends the raw status code as received.
                            Toast.makeText(activity, "支付結果確認中", Toast.LENGTH_SHORT).show();
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(activity, "支付失敗,錯誤碼： " + resultStatus, Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
            case 3:
                // PayResultV1 parses the raw result string from pay. Unlike cases 1 and 4, this
                // branch has no surrounding try/catch.
                PayResultV1 payResultV1 = new PayResultV1(resInfo);
                /**
                 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                 */
                payResultV1.getResult();// 同步返回需要验证的信息
                String resultStatus = payResultV1.getResultStatus();
                // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                if (TextUtils.equals(resultStatus, "9000")) {
                    // The inner switch picks the name reported to the backend: 2 becomes
                    // "ForeignAliPay" and 3 becomes "AlipayGlobalHkUser".
                    switch (payType) {
                        case 2:
                            markOrderPaid("ForeignAliPay");
                            break;
                        case 3:
                            markOrderPaid("AlipayGlobalHkUser");
                            break;
                    }
                    // Here the dialog appears at about 1 second and is dismissed at about 3
                    // seconds. That gives roughly 2 seconds of display, half a second shorter than
                    // in cases 1 and 4.
                    new Thread() {
                        @Override
                        public void run() {
                            SystemClock.sleep(1000);
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (activity != null && !activity.isFinishing()) {
                                        resultDialog = ProgressDialog.show(activity, "", LanguageDaoUtils.getStrByFlag(activity, "TransactionComplete"));
                                    }
                                }
                            });
                        }
                    }.start();
                    new Thread() {
                        @Override
                        public void run() {
                            SystemClock.sleep(3000);
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // A dialog that was never shown leaves the dismiss to fail
                                        // inside the catch, and onPaySuccess still runs.
                                        resultDialog.dismiss();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    if (callback != null) {
                                        callback.onPaySuccess();
                                    }
                                }
                            });
                        }
                    }.start();

                } else {
                    // 判断resultStatus 为非"9000"则代表可能支付失败
                    // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                    if (TextUtils.equals(resultStatus, "8000")) {
                        // These are the same toasts as in the map-based branch; no callback is
                        // invoked for a pending or failed status.
                        Toast.makeText(activity, "支付結果確認中", Toast.LENGTH_SHORT).show();
                    } else {
                        // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                        Toast.makeText(activity, "支付失敗,錯誤碼： " + resultStatus, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    /**
     * 开始微信支付
     */
    public void startWeChatPay(WxPayConstantsBean wxPayConstantsBean, PaymentCallback callback) {
        // appId, partnerId and prepayId arrive encrypted and go through decrypt. package, nonce
        // and timestamp are used as received, and a failed decrypt leaves the field as an empty
        // string.
        PayReq request = new PayReq();
        request.appId = decrypt(wxPayConstantsBean.data.appid);
        request.partnerId = decrypt(wxPayConstantsBean.data.partnerid);
        request.prepayId = decrypt(wxPayConstantsBean.data.prepayid);
        request.packageValue = wxPayConstantsBean.data.wxpay_package;
        request.nonceStr = wxPayConstantsBean.data.noncestr;
        request.timeStamp = wxPayConstantsBean.data.timestamp;

        List<NameValuePair> signParams = new LinkedList<NameValuePair>();
        signParams.add(new BasicNameValuePair("appid", request.appId));
        signParams.add(new BasicNameValuePair("noncestr", request.nonceStr));
        signParams.add(new BasicNameValuePair("package", request.packageValue));
        signParams.add(new BasicNameValuePair("partnerid", request.partnerId));
        signParams.add(new BasicNameValuePair("prepayid", request.prepayId));
        signParams.add(new BasicNameValuePair("timestamp", request.timeStamp));
        // The signature is copied from the server reply; nothing in this method computes it.
        request.sign = wxPayConstantsBean.data.sign;
        LogUtils.verbose("ABLEPaymentActivity", "signParams.toString()：" + signParams.toString());
        if (callback != null) {
            // The callback receives appid exactly as stored in the reply, not the decrypted
            // request.appId.
            callback.onWeChatReady(request, wxPayConstantsBean.data.appid);
        }
    }

    /**
     * 标记订单支付成功
     */
    private void markOrderPaid(String paymentName) {
        // Reports success for the constructor's orderId. A new AllRequestUtils2 is created for
        // each call, and its outcome is not checked here.
        new AllRequestUtils2().setOrderHavePay(orderId, paymentName);
    }

    /**
     * 1.items 存在，2.只提交订单总金额
     */
    private void startPayPal(int type, PayPalBean payPalBean, PaymentCallback callback) {
        PayPalPayment payment;
        // Type 1 builds an itemized payment and any other value a total-only payment; both use the
        // "sale" intent.
        if (type == 1) {
            payment = buildItemsPayment("sale", payPalBean);
        } else {
            payment = buildAmountPayment("sale", payPalBean);
        }

        String environment = "live";
        // isSandBox "0" selects live. Any other value, including a null or missing one, selects
        // sandbox, so the initial "live" is always overwritten.
        if (TextUtils.equals("0", payPalBean.data.isSandBox)) {
            //默认值0，真环境（live），
            environment = "live";
        } else {
            //1为测试环境（sandbox）
            environment = "sandbox";
        }
        // Client id and merchant name arrive encrypted and are decrypted; a failed decrypt yields
        // an empty string. languageOrLocale is passed through unchanged.
        PayPalConfiguration config = new PayPalConfiguration()
                .environment(environment)
                .clientId(decrypt(payPalBean.data.ClientID))
                .merchantName(decrypt(payPalBean.data.PayPalAccount))

                .languageOrLocale(payPalBean.data.languageOrLocale);

        if (callback != null) {
            // Only the configuration and payment are built here. Launching PayPal is left to the
            // callback, and the result comes back through handleActivityResult, which accepts only
            // request code 1.
            callback.onPayPalReady(config, payment);
        }
    }

    /******************************************************* paypal支付处理 ↓↓↓**********************************************************/
    public static String decrypt(String str) {
        // DecryptDoNet failures are caught and logged, so callers receive an empty string instead
        // of an exception.
        String output = "";
        try {
            output = DESUtil.DecryptDoNet(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return output;
    }

    private PayPalPayment buildItemsPayment(String paymentIntent, PayPalBean payPalBean) {
        int num;
        // One PayPalItem is created per server item, in the same order as the list.
        PayPalItem[] items = new PayPalItem[payPalBean.data.items.size()];
        for (int i = 0; i < payPalBean.data.items.size(); i++) {
            //数量无法解析为整数时按1计算
            try {
                num = Integer.parseInt(payPalBean.data.items.get(i).Quantity);
            } catch (Exception e) {
                e.printStackTrace();
                num = 1;
            }

            // An empty or null Sku is replaced by "-".
            String sku = "-";
            if (!TextUtils.isEmpty(payPalBean.data.items.get(i).Sku)) {
                sku = payPalBean.data.items.get(i).Sku;
            }
            // Price is parsed with new BigDecimal, like Shipping and Tax below. Malformed text
            // throws NumberFormatException, which this class does not catch.
            items[i] = new PayPalItem(payPalBean.data.items.get(i).Name, num,
                    new BigDecimal(payPalBean.data.items.get(i).Price),
                    payPalBean.data.items.get(i).Currency, sku);
        }

        // The subtotal is the item total that the SDK computes from each item's price and
        // quantity.
        BigDecimal subtotal = PayPalItem.getItemTotal(items);

        BigDecimal shipping = new BigDecimal(payPalBean.data.Shipping);
        BigDecimal tax = new BigDecimal(payPalBean.data.Tax);
        PayPalPaymentDetails paymentDetails = new PayPalPaymentDetails(shipping, subtotal, tax);

        // Worked example: items 2 × 10.00 and 1 × 5.50 give a subtotal of 25.50. With shipping
        // 3.00 and tax 1.20 the amount becomes 29.70, so the amount always matches the details
        // attached below.
        BigDecimal amount = subtotal.add(shipping).add(tax);
        PayPalPayment payment = new PayPalPayment(amount, payPalBean.data.currencyCode,
                payPalBean.data.invoiceNumber, paymentIntent);
        payment.invoiceNumber(payPalBean.data.invoiceNumber);
        payment.items(items).paymentDetails(paymentDetails);
        // Prefixing "" turns a null shortDescription into the text "null".
        payment.softDescriptor("" + payPalBean.data.shortDescription);
        payment.custom("");
        return payment;
    }

    private PayPalPayment buildAmountPayment(String paymentIntent, PayPalBean payPalBean) {
        // Only the server's total amount is sent, with no items or details attached. A malformed
        // amount throws NumberFormatException.
        BigDecimal amount = new BigDecimal(payPalBean.data.amount);
        PayPalPayment payment = new PayPalPayment(amount, payPalBean.data.currencyCode,
                payPalBean.data.invoiceNumber, paymentIntent);
        payment.isProcessable();
        payment.invoiceNumber(payPalBean.data.invoiceNumber);
        payment.softDescriptor("" + payPalBean.data.shortDescription);
        return payment;
    }
    /******************************************************* paypal支付处理 ↑↑↑**********************************************************/
}
