/*
 * Routes the message center's three entries to the transaction, news-list and coupon message
 * screens. Each opens with a right-to-left slide and leaves the center open beneath it. The
 * bottom-navigation hooks delegate to NavigationHelper with this activity as context, as the other
 * screens in this package do.
 */
package com.ralnoto.line.ui.member.message;

import android.content.Intent;

import com.ralnoto.line.R;
import com.ralnoto.line.navigation.NavigationHelper;
import com.ralnoto.ui.member.news.ABLENewsCenterActivity;

public class NewsCenterActivity extends ABLENewsCenterActivity {
    /**
     * 去交易消息界面
     */
    @Override
    public void openTransaction() {
        startActivity(new Intent(NewsCenterActivity.this, TransactionNewsActivity.class));
        overridePendingTransition(R.anim.right_to_left, R.anim.left_to_left);
    }

    /**
     * 去新闻公告界面
     */
    @Override
    public void openMessage() {
        startActivity(new Intent(NewsCenterActivity.this, NewsListActivity.class));
        overridePendingTransition(R.anim.right_to_left, R.anim.left_to_left);
    }

    /**
     * 去优惠券和代金券消息界面
     */
    @Override
    public void openCoupon() {
        startActivity(new Intent(NewsCenterActivity.this, CouponNewsActivity.class));
        overridePendingTransition(R.anim.right_to_left, R.anim.left_to_left);
    }

    @Override
    protected void startToMain(int position) {
        // The tab position chosen in the inherited navigation bar is passed through unchanged.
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
