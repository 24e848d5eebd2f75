/*
 * Defines the operations that load an order, its payment methods and the amount to pay, and that
 * start each kind of payment. Every method takes the PaymentCallback that its results go to;
 * PaymentPresenterImpl passes itself.
 */
package com.ralnoto.ui.pay.payment;

import android.app.Activity;
import android.content.Intent;

import com.ralnoto.base.model.member.OrderDetailV5Bean;

public interface PaymentGateway {

    void loadOrderDetail(Activity activity, String orderId, PaymentCallback callback);

    void loadPayStyles(Activity activity, PaymentCallback callback);

    void loadPrePay(Activity activity, String orderId, String payFlag, PaymentCallback callback);

    /**
     * Takes the position of the row the user tapped in the pay style list.
     */
    void selectPayStyle(int position, PaymentCallback presenter);

    /**
     * Takes the order detail the activity holds, which is null if that detail has not loaded yet.
     */
    void payCashOnDelivery(Activity activity, String orderId, OrderDetailV5Bean orderDetail, PaymentCallback presenter);

    void payPayPal(Activity activity, String orderId, PaymentCallback callback);

    void payWeChat(Activity activity, String orderId, PaymentCallback callback);

    void payAlipay(Activity activity, String orderId, PaymentCallback callback);

    void payAlipayGlobalCn(Activity activity, String orderId, PaymentCallback callback);

    void payAlipayGlobalHk(Activity activity, String orderId, PaymentCallback callback);

    void payForeignAlipay(Activity activity, String orderId, PaymentCallback callback);

    /**
     * Takes the current pay flag as well, which the activity always sets to "BankTransfer" for
     * this call.
     */
    void payBankTransfer(Activity activity, String mOrderId, String payFlag, PaymentCallback callback);

    /**
     * Gets every onActivityResult from the activity unchanged, including the PayPal screen started
     * with request code 1.
     */
    void handleActivityResult(Activity activity, Intent data, int requestCode, int resultCode, PaymentCallback callback);

}
