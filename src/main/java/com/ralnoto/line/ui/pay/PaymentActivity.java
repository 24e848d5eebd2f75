/*
 * Sends each payment outcome to its own result screen: success, bank transfer or cash on delivery.
 * Each one starts without extras, and this screen finishes. Home, cart and news hooks go to
 * NavigationHelper.
 */
package com.ralnoto.line.ui.pay;

import android.content.Intent;

import com.ralnoto.line.R;
import com.ralnoto.line.navigation.NavigationHelper;
import com.ralnoto.ui.pay.ABLEPaymentActivity;

public class PaymentActivity extends ABLEPaymentActivity {

    @Override
    public void handlePaySuccess() {
        Intent intent = new Intent(this, PaySuccessActivity.class);
        startActivity(intent);
        // Finishing here means pressing Back on a result screen does not reopen the payment
        // screen.
        finish();
        // Calling overridePendingTransition right after startActivity and finish sets the slide
        // animation for this switch.
        overridePendingTransition(R.anim.right_to_left, R.anim.left_to_left);
    }

    @Override
    public void openBankTransferResult() {
        Intent intent = new Intent(this, BankTransferResultActivity.class);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.right_to_left, R.anim.left_to_left);
    }

    @Override
    public void openCashOnDeliveryResult() {
        Intent intent = new Intent(this, CashOnDeliveryResultActivity.class);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.right_to_left, R.anim.left_to_left);
    }


    @Override
    protected void startToMain(int position) {

        NavigationHelper.openHomeTab(this, position);
    }

    @Override
    protected void startToCart() {

        NavigationHelper.openCartTab(this);
    }

    @Override
    protected void startToNews() {

        NavigationHelper.openNewsCenter(this);
    }

}
