/*
 * Routes the order list's actions to the order detail and payment screens. Each opens on top of
 * the list with a right-to-left slide. Bottom-navigation shortcuts are forwarded to
 * NavigationHelper.
 */
package com.ralnoto.line.ui.member.order;

import android.content.Intent;

import com.ralnoto.line.R;
import com.ralnoto.line.navigation.NavigationHelper;
import com.ralnoto.line.ui.pay.PaymentActivity;
import com.ralnoto.ui.member.order.ABLEOrderListActivity;

public class OrderListActivity extends ABLEOrderListActivity {
    /**
     * 跳转到订单详情
     *
     * @param orderId
     */
    @Override
    public void toOrderDetail(String orderId) {
        Intent intent = new Intent(OrderListActivity.this, OrderDetailActivity.class);
        // The id goes under "orderId", the same key OrderDetailActivity uses when it reopens
        // itself.
        intent.putExtra("orderId", orderId);
        startActivity(intent);
        overridePendingTransition(R.anim.right_to_left, R.anim.left_to_left);
    }

    /**
     * 去支付
     *
     * @param orderMoney
     * @param orderId
     */
    @Override
    public void toPayment(String orderMoney, String orderId) {
        Intent intent = new Intent(OrderListActivity.this, PaymentActivity.class);
        // Amount and id are passed as strings under the same keys OrderDetailActivity.toPayment
        // uses, so PaymentActivity gets identical extras from either screen.
        intent.putExtra("orderMoney", orderMoney);
        intent.putExtra("orderId", orderId);
        startActivity(intent);
        overridePendingTransition(R.anim.right_to_left, R.anim.left_to_left);
    }

    @Override
    protected void startToMain(int position) {
        // The tab position is forwarded unchanged to the shared helper.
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
