/*
 * Defines the results that a PaymentGateway sends back: loaded data, an empty style list, the
 * amount to pay, the chosen style, PayPal and WeChat requests ready to start, loading-dialog
 * toggles, and the three payment outcomes. PaymentPresenterImpl implements it and passes each
 * result on to the view.
 */
package com.ralnoto.ui.pay.payment;

import com.ralnoto.base.model.member.OrderDetailV5Bean;
import com.ralnoto.base.model.pay.PayStyleBean;
import com.ralnoto.base.model.pay.PrePay;
import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.tencent.mm.opensdk.modelpay.PayReq;

public interface PaymentCallback {
    void onOrderDetail(OrderDetailV5Bean orderDetail);

    void onPayStyles(PayStyleBean payStyleBean);

    void onEmpty();

    void onPrePay(PrePay prePay);

    void onPayStyleChosen(PayStyleBean payStyleBean, String payFlag);

    void onPayPalReady(PayPalConfiguration config, PayPalPayment payment);

    void onWeChatReady(PayReq req, String appId);

    void hideLoading();

    void showLoading();

    void onPaySuccess();

    void onBankTransferSubmitted();

    void onCashOnDeliverySubmitted();

}
