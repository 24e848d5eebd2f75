/*
 * Base activity with swipe-back from SwipeBaseActivity that restarts the app when recreated from
 * saved state and requests portrait when created in landscape.
 */
package com.ralnoto.base.ui;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.CallSuper;

import com.ralnoto.base.util.ABLEStaticUtils;
import com.jude.swipbackhelper.activity.SwipeBaseActivity;

/**
 * 支持侧滑返回的基类Activity
 */
public abstract class ThemeSwipeBaseActivity extends SwipeBaseActivity{

    @Override
    @CallSuper
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 页面被系统回收后恢复时重启应用
        if (savedInstanceState != null) {
            ABLEStaticUtils.rebootApp(this);
        }
        // 横屏时强制切换为竖屏
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
