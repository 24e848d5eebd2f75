/*
 * Provides back navigation and coupon-use navigation for the coupon message list.
 */
package com.ralnoto.line.ui.member.message;

import android.content.Intent;

import com.ralnoto.base.event.QuantityHolder;
import com.ralnoto.line.R;
import com.ralnoto.line.ui.main.HomeActivity;
import com.ralnoto.line.ui.start.StartActivity;
import com.ralnoto.ui.member.news.ABLECouponNewsActivity;

import org.greenrobot.eventbus.EventBus;

public class CouponNewsActivity extends ABLECouponNewsActivity {

    /**
     * 返回上一页，首页不存在时打开启动页
     */
    @Override
    public void goBack() {
        // When HomeActivity.getInstance() reports no home screen, the start screen is launched
        // first so a screen remains after this one finishes.
        if (HomeActivity.getInstance() == null) {
            startActivity(new Intent(this, StartActivity.class));
        }
        finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_right);
    }

    /**
     * 去首页使用优惠券
     */
    @Override
    public void openDetail(int position) {
        // The position argument is unused. Every item posts the same QuantityHolder(3) to the
        // default EventBus before home is started and this list is closed.
        EventBus.getDefault().post(new QuantityHolder(3));
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }
}
