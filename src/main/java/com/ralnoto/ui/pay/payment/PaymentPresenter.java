/*
 * Defines the calls the payment activity makes on its presenter. They match PaymentGateway's
 * methods without the callback parameter, which PaymentPresenterImpl fills in with itself.
 */
package com.ralnoto.ui.pay.payment;

import android.app.Activity;
import android.content.Intent;

import com.ralnoto.base.model.member.OrderDetailV5Bean;

public interface PaymentPresenter {
    void loadOrderDetail(final Activity activity, final String orderId);

    void loadPayStyles(final Activity activity);

    void loadPrePay(final Activity activity, final String orderId, final String payFlag);

    /**
     * Takes the position of the tapped row, not a flag; the flag comes back through the view's
     * onPayStyleChosen.
     */
    void selectPayStyle(int position);

    void payPayPal(final Activity activity, final String orderId);

    void payWeChat(final Activity activity, final String orderId);

    void payAlipay(final Activity activity, final String orderId);

    void payAlipayGlobalCn(final Activity activity, final String orderId);

    void payAlipayGlobalHk(final Activity activity, final String orderId);

    void payForeignAlipay(final Activity activity, final String orderId);

    void payCashOnDelivery(final Activity activity, final String orderId, OrderDetailV5Bean orderDetailV5Bean);

    void payBankTransfer(final Activity activity, final String orderId, final String payFlag);

    /**
     * The activity passes every result here unchanged, so filtering by request code is left to the
     * implementation.
     */
    void handleActivityResult(final Activity activity, final Intent data, int requestCode, int resultCode);
}
