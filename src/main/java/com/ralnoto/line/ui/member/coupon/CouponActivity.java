/*
 * Coupon screen that supplies only the three navigation hooks, each forwarding to NavigationHelper
 * for a home tab by position, the cart or news.
 */
package com.ralnoto.line.ui.member.coupon;

import com.ralnoto.line.navigation.NavigationHelper;
import com.ralnoto.ui.member.coupon.ABLECouponActivity;

public class CouponActivity extends ABLECouponActivity {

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
