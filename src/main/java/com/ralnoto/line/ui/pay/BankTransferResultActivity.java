/*
 * Closes the bank transfer result flow. openOrderDetail opens the order detail screen for the
 * given order code and finishes this one. The home, cart and news hooks go to NavigationHelper.
 */
package com.ralnoto.line.ui.pay;

import android.content.Intent;

import com.ralnoto.line.R;
import com.ralnoto.line.navigation.NavigationHelper;
import com.ralnoto.line.ui.member.order.OrderDetailActivity;
import com.ralnoto.ui.pay.ABLEBankTransferResultActivity;

public class BankTransferResultActivity extends ABLEBankTransferResultActivity {

    @Override
    public void openOrderDetail(String orderCode) {
        Intent intent = new Intent(BankTransferResultActivity.this, OrderDetailActivity.class);
        // The order code goes under the extra key "orderId".
        intent.putExtra("orderId", orderCode);
        startActivity(intent);
        // Finishing removes this result screen from the back stack, so pressing Back on the order
        // detail screen does not come back here.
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
