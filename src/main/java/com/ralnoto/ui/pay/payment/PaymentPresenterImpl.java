/*
 * Connects the payment activity to a PaymentGateway in both directions. As a PaymentPresenter it
 * passes each activity call to the gateway and adds itself as the callback; as a PaymentCallback
 * it turns each gateway result into the matching PaymentView call. For example, onPayPalReady
 * becomes startPayPal and onWeChatReady becomes sendWeChatPay. It keeps no state besides the view
 * and the gateway.
 */
package com.ralnoto.ui.pay.payment;

import android.app.Activity;
import android.content.Intent;

import com.ralnoto.base.model.member.OrderDetailV5Bean;
import com.ralnoto.base.model.pay.PayStyleBean;
import com.ralnoto.base.model.pay.PrePay;
import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.tencent.mm.opensdk.modelpay.PayReq;

public class PaymentPresenterImpl implements PaymentCallback, PaymentPresenter {

    /**
     * Set only in the constructor, so the null checks below matter only if a null view was passed
     * in.
     */
    private PaymentView view;
    private PaymentGateway gateway;

    public PaymentPresenterImpl(PaymentView view, String orderId) {
        this.view = view;
        // Each presenter builds its own gateway for the given order id; the same id is still
        // passed again with each call.
        this.gateway = new PaymentGatewayImpl(orderId);
    }

    @Override
    public void loadPayStyles(final Activity activity) {
        // The result comes back through onPayStyles or onEmpty on this object.
        gateway.loadPayStyles(activity, this);
    }

    @Override
    public void loadOrderDetail(final Activity activity, final String orderId) {
        gateway.loadOrderDetail(activity, orderId, this);
    }

    @Override
    public void loadPrePay(Activity activity, String orderId, String payFlag) {
        gateway.loadPrePay(activity, orderId, payFlag, this);
    }

    @Override
    public void selectPayStyle(int position) {
        // The gateway turns the position into a style and flag, which arrive through
        // onPayStyleChosen.
        gateway.selectPayStyle(position, this);
    }

    @Override
    public void payPayPal(final Activity activity, final String orderId) {
        gateway.payPayPal(activity, orderId, this);
    }

    @Override
    public void handleActivityResult(Activity activity, Intent data, int requestCode, int resultCode) {
        // A PayPal outcome reaches the view through onPaySuccess or the loading callbacks, if the
        // gateway sends them.
        gateway.handleActivityResult(activity, data, requestCode, resultCode, this);
    }

    @Override
    public void payBankTransfer(final Activity activity, final String orderId, final String payFlag) {
        gateway.payBankTransfer(activity, orderId, payFlag, this);
    }

    @Override
    public void payCashOnDelivery(Activity activity, String orderId, OrderDetailV5Bean orderDetailV5Bean) {
        gateway.payCashOnDelivery(activity, orderId, orderDetailV5Bean, this);
    }

    @Override
    public void payWeChat(Activity activity, String orderId) {
        gateway.payWeChat(activity, orderId, this);
    }

    @Override
    public void payAlipay(Activity activity, String orderId) {
        gateway.payAlipay(activity, orderId, this);
    }

    @Override
    public void payAlipayGlobalCn(Activity activity, String orderId) {
        gateway.payAlipayGlobalCn(activity, orderId, this);
    }

    @Override
    public void payAlipayGlobalHk(Activity activity, String orderId) {
        gateway.payAlipayGlobalHk(activity, orderId, this);
    }

    @Override
    public void payForeignAlipay(Activity activity, String orderId) {
        gateway.payForeignAlipay(activity, orderId, this);
    }

    @Override
    public void onOrderDetail(OrderDetailV5Bean orderDetail) {
        // Each callback below forwards its result to the view and does nothing if the view is
        // null.
        if (view != null) view.showOrderDetail(orderDetail);
    }

    @Override
    public void onPayStyles(PayStyleBean payStyleBean) {
        if (view != null) view.showPayStyles(payStyleBean);
    }

    @Override
    public void onEmpty() {
        if (view != null) view.showEmpty();
    }

    @Override
    public void onPrePay(PrePay prePay) {
        if (view != null) view.showPrePay(prePay);
    }

    @Override
    public void onPayStyleChosen(PayStyleBean payStyleBean, String payFlag) {
        if (view != null) view.onPayStyleChosen(payStyleBean, payFlag);
    }

    @Override
    public void onPayPalReady(PayPalConfiguration config, PayPalPayment payment) {
        // The view starts the PayPal service and payment screen with these two objects.
        if (view != null) view.startPayPal(config, payment);
    }

    @Override
    public void hideLoading() {
        if (view != null) view.hideLoading();
    }

    @Override
    public void showLoading() {
        if (view != null) view.showLoading();
    }

    @Override
    public void onPaySuccess() {
        if (view != null) view.onPaySuccess();
    }

    @Override
    public void onBankTransferSubmitted() {
        if (view != null) view.onBankTransferSubmitted();
    }

    @Override
    public void onCashOnDeliverySubmitted() {
        if (view != null) view.onCashOnDeliverySubmitted();
    }

    @Override
    public void onWeChatReady(PayReq req, String appId) {
        // The view registers appId with WeChat before sending the request.
        if (view != null) view.sendWeChatPay(req, appId);
    }

}
