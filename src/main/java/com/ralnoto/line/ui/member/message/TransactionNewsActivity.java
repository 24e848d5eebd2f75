/*
 * Handles back navigation and order opening for the transaction message list.
 */
package com.ralnoto.line.ui.member.message;

import android.content.Intent;

import com.ralnoto.line.R;
import com.ralnoto.line.ui.main.HomeActivity;
import com.ralnoto.line.ui.member.order.OrderDetailActivity;
import com.ralnoto.line.ui.start.StartActivity;
import com.ralnoto.ui.member.news.ABLETransactionNewsActivity;

public class TransactionNewsActivity extends ABLETransactionNewsActivity {

    /**
     * 返回上一页，首页不存在时打开启动页
     */
    @Override
    public void goBack() {
        // With no home screen instance, the start screen is launched before this list finishes, so
        // closing it still leaves a screen to land on.
        if (HomeActivity.getInstance() == null) {
            startActivity(new Intent(this, StartActivity.class));
        }
        finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_right);
    }


    /**
     * 跳转到订单详情
     *
     * @param orderNo
     */
    @Override
    public void openOrderDetail(String orderNo) {
        Intent intent = new Intent(TransactionNewsActivity.this, OrderDetailActivity.class);
        // Sent under "orderNo" while the order screens use "orderId"; OrderDetailActivity accepts
        // both keys.
        intent.putExtra("orderNo", orderNo);
        // The list stays open beneath the order detail, so back returns here.
        startActivity(intent);
        overridePendingTransition(R.anim.right_to_left, R.anim.left_to_left);
    }
}
