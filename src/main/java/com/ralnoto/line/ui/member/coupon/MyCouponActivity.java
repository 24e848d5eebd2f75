/*
 * Hosts CouponFragment inside the shared my-coupon screen and wires the navigation hooks to
 * NavigationHelper.
 */
package com.ralnoto.line.ui.member.coupon;

import android.os.Bundle;

import com.ralnoto.line.R;
import com.ralnoto.line.navigation.NavigationHelper;
import com.ralnoto.line.ui.main.fragment.CouponFragment;
import com.ralnoto.ui.member.coupon.ABLEMyCouponActivity;

public class MyCouponActivity extends ABLEMyCouponActivity {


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

    @Override
    public void initContent() {
        CouponFragment fragment = new CouponFragment();
        Bundle bundle = new Bundle();
        // The arguments bundle carries "action" set to "activity" and is attached before the
        // transaction, so the fragment has it once created.
        bundle.putString("action", "activity");
        fragment.setArguments(bundle);
        // replace removes any fragment already in coupon_frame_layout, so repeated initContent
        // calls leave one CouponFragment; commit schedules the change rather than running it at
        // once.
        getSupportFragmentManager().beginTransaction().replace(R.id.coupon_frame_layout, fragment).commit();
    }
}
