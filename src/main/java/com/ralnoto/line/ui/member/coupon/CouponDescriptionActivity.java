/*
 * Coupon description screen that fills only the base class's three navigation hooks. Each hook
 * forwards to NavigationHelper to open a home tab by position, the cart tab or the news center.
 */
package com.ralnoto.line.ui.member.coupon;

import com.ralnoto.line.navigation.NavigationHelper;
import com.ralnoto.ui.main.fragment.coupon.ABLECouponDescriptionActivity;

public class CouponDescriptionActivity extends ABLECouponDescriptionActivity {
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
