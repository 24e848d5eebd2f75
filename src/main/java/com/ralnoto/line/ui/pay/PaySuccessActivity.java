/*
 * Payment success screen. openOrderDetail opens the order detail screen for the order code and
 * finishes this one. Home, cart and news navigation go to NavigationHelper.
 */
package com.ralnoto.line.ui.pay;

import android.content.Intent;

import com.ralnoto.line.R;
import com.ralnoto.line.navigation.NavigationHelper;
import com.ralnoto.line.ui.member.order.OrderDetailActivity;
import com.ralnoto.ui.pay.ABLEPaySuccessActivity;

public class PaySuccessActivity extends ABLEPaySuccessActivity{

    @Override
    public void openOrderDetail(String orderCode) {
        Intent intent = new Intent(PaySuccessActivity.this, OrderDetailActivity.class);
        // The order code is carried in the extra "orderId".
        intent.putExtra("orderId", orderCode);
        startActivity(intent);
        // With this screen finished, pressing Back on the order detail screen does not return to
        // the success page.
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
