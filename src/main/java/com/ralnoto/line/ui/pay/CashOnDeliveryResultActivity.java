/*
 * Closes the cash on delivery result flow. openOrderDetail opens the order detail screen for the
 * given order code and finishes this screen. The home, cart and news hooks go to NavigationHelper.
 */
package com.ralnoto.line.ui.pay;

import android.content.Intent;

import com.ralnoto.line.R;
import com.ralnoto.line.navigation.NavigationHelper;
import com.ralnoto.line.ui.member.order.OrderDetailActivity;
import com.ralnoto.ui.pay.ABLECashOnDeliveryResultActivity;

public class CashOnDeliveryResultActivity extends ABLECashOnDeliveryResultActivity{

    @Override
    public void openOrderDetail(String orderCode) {
        Intent intent = new Intent(CashOnDeliveryResultActivity.this, OrderDetailActivity.class);
        // The order code is sent under the extra key "orderId".
        intent.putExtra("orderId", orderCode);
        startActivity(intent);
        // Because this screen finishes, pressing Back on the order detail screen skips it.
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
