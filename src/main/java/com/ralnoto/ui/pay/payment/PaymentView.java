/*
 * The screen's side of a payment. It shows the order and the available pay styles, switches
 * between the loading and empty states, and launches either a PayPal payment from its
 * configuration or a WeChat PayReq with its app id. It also has one callback for each outcome:
 * paid, bank transfer submitted, or cash on delivery submitted.
 */
package com.ralnoto.ui.pay.payment;

import com.ralnoto.base.model.member.OrderDetailV5Bean;
import com.ralnoto.base.model.pay.PayStyleBean;
import com.ralnoto.base.model.pay.PrePay;
import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.tencent.mm.opensdk.modelpay.PayReq;

/**
 * What the presenter shows on the payment screen.
 */
public interface PaymentView {
    void showOrderDetail(OrderDetailV5Bean orderDetail);

    void showPayStyles(PayStyleBean payStyleBean);

    void showEmpty();

    void showPrePay(PrePay prePay);

    void onPayStyleChosen(PayStyleBean payStyleBean, String payFlag);

    void startPayPal(PayPalConfiguration config, PayPalPayment payment);

    void sendWeChatPay(PayReq req, String appId);

    void hideLoading();

    void showLoading();

    void onPaySuccess();

    void onBankTransferSubmitted();

    void onCashOnDeliverySubmitted();
}
