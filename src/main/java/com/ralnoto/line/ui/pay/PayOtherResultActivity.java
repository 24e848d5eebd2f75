/*
 * Result screen for other payment methods. openOrderDetail opens the order detail screen for the
 * given code and closes this one. The home, cart and news hooks go through NavigationHelper.
 */
package com.ralnoto.line.ui.pay;

import android.content.Intent;

import com.ralnoto.line.R;
import com.ralnoto.line.navigation.NavigationHelper;
import com.ralnoto.line.ui.member.order.OrderDetailActivity;
import com.ralnoto.ui.pay.ABLEPayOtherResultActivity;

public class PayOtherResultActivity extends ABLEPayOtherResultActivity{

    @Override
    public void openOrderDetail(String orderCode) {
        Intent intent = new Intent(PayOtherResultActivity.this, OrderDetailActivity.class);
        // The code goes under "orderId", the same key the other result screens use.
        intent.putExtra("orderId", orderCode);
        startActivity(intent);
        // Finishing keeps the result screen out of the back stack behind the order detail screen.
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
