/*
 * Base activity for swipe-back screens that fixes their startup order: reboot check, portrait
 * lock, layout from getLayoutId, then initImmersionBar, initListeners, initViews, initData and
 * initAfterViews. Subclasses supply the layout, views and data steps and may override the others.
 * On devices where OSUtils.isEMUI3_1() holds, a settings observer switches the bar style as the
 * navigation bar setting changes, and onDestroy removes it.
 */
package com.ralnoto.base.ui;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;

import com.ralnoto.base.R;
import com.ralnoto.base.util.ABLEStaticUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.gyf.barlibrary.OSUtils;
import com.jude.swipbackhelper.activity.SwipeBaseActivity;

public abstract class ABLEFragmentActivity extends SwipeBaseActivity {

    public ImmersionBar immersionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null saved state means the activity is being recreated by the system; unless the
        // intent carries reboot_app set to "reboot_app", the app is restarted through
        // ABLEStaticUtils.rebootApp.
        if (savedInstanceState != null&& !TextUtils.equals(getIntent().getStringExtra("reboot_app"), "reboot_app")) {
            ABLEStaticUtils.rebootApp(this);
        }

        // A screen started in landscape requests portrait.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(getLayoutId());
        // Must run before the hooks below, and before onDestroy, which calls immersionBar.destroy()
        // without a null check.
        initImmersionBar();
        //适当的注册一些监听器,view.setOnClickListener(this)等
        initListeners();
        // 只管初始化View
        initViews();
        //把数据加载放在初始化数据，开启线程去加载数据
        initData();
        // Runs last, after every other setup hook, for work that needs views, listeners and data
        // setup in place.
        initAfterViews();

        // Watches the navigation bar minimized setting only when OSUtils.isEMUI3_1() holds; the observer
        // is unregistered in onDestroy.
        if(OSUtils.isEMUI3_1()){
            getContentResolver()
                    .registerContentObserver(Settings.System.getUriFor("navigationbar_is_min"),
                            true, navigationBarObserver);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
        overridePendingTransition(R.anim.left_to_right,
                R.anim.right_to_right);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses the same check as registration so only an observer that was registered is removed.
        if(OSUtils.isEMUI3_1()){
            getContentResolver().unregisterContentObserver(navigationBarObserver);
        }
        immersionBar.destroy();
    }

    /**
     * Subclasses that override this must still assign immersionBar, because onDestroy and the
     * navigation bar observer call it.
     */
    protected void initImmersionBar(){
        immersionBar = ImmersionBar.with(this);
        immersionBar.init();
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected void initListeners() {
        return;
    };

    protected abstract void initData();

    protected void initAfterViews() {
        return;
    }

    /**
     * The Handler is made when the activity object is constructed, so onChange is delivered on
     * that thread's looper.
     */
    private ContentObserver navigationBarObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            if (Settings.System.getInt(getContentResolver(), "navigationbar_is_min", 0) == 1) {
                //...开启沉浸模式
                immersionBar.transparentNavigationBar().init();
            } else {
                //...退出沉浸模式
                immersionBar.statusBarColor(android.R.color.black)
                        .fullScreen(false).init();
            }
        }
    };

}
