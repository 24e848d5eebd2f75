/*
 * Routes the order detail screen's actions. It can reopen itself for a given order, open the
 * delivery note, payment or a product's detail, and send bottom-navigation shortcuts through
 * NavigationHelper. The order id travels under "orderId" to every order screen it starts.
 */
package com.ralnoto.line.ui.member.order;

import android.content.Intent;

import com.ralnoto.line.R;
import com.ralnoto.line.navigation.NavigationHelper;
import com.ralnoto.line.ui.pay.PaymentActivity;
import com.ralnoto.line.ui.product.ProductDetailActivity;
import com.ralnoto.ui.member.order.ABLEOrderDetailActivityV3;

public class OrderDetailActivity extends ABLEOrderDetailActivityV3 {

    /**
     * 重新打开当前订单详情
     */
    @Override
    public void reloadOrderDetail(String currentOrderId) {
        // Reloading launches a fresh copy of this activity rather than refreshing in place, so the
        // new instance starts over with only the "orderId" extra.
        Intent intent = new Intent(OrderDetailActivity.this, OrderDetailActivity.class);
        intent.putExtra("orderId", currentOrderId);
        // Finishing before starting keeps a single detail screen for this order on the back stack,
        // and the fade pair makes the swap look like a refresh.
        finish();
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * 去送货单
     */
    @Override
    public void toDeliveryNote(String orderId) {
        Intent intent = new Intent(OrderDetailActivity.this, DeliveNoteActivity.class);
        intent.putExtra("orderId", orderId);
        startActivity(intent);
        // Zero as the exit animation gives this screen no transition of its own while the delivery
        // note fades in.
        overridePendingTransition(R.anim.fade_in, 0);
    }

    /**
     * 去支付
     */
    @Override
    public void toPayment(String orderMoney, String orderId) {
        Intent intent = new Intent(OrderDetailActivity.this, PaymentActivity.class);
        intent.putExtra("orderMoney", orderMoney);
        intent.putExtra("orderId", orderId);
        startActivity(intent);
        overridePendingTransition(R.anim.right_to_left, R.anim.left_to_left);
    }

    /**
     * 跳转到产品详情
     */
    @Override
    public void toProductDetail(String productId) {
        Intent intent = new Intent(OrderDetailActivity.this, ProductDetailActivity.class);
        // Product detail reads a capitalized "ProductId" key, unlike the camel-case keys used for
        // orders.
        intent.putExtra("ProductId", productId);
        // No transition override here, so the platform's default animation applies.
        startActivity(intent);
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
