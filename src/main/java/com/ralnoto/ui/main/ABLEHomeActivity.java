/*
 * Hosts the home tabs, built by the subclass, in one container, with a bottom bar rebuilt from the
 * theme modules of the stored app info. Tab changes come from bar taps and from EventBus events,
 * and every path goes through selectTab. selectTab checks the index and sends coupon and
 * membership-card tabs to login when no member is stored; otherwise it switches the tab or pops
 * its stack. The update presenter follows the resume and destroy steps.
 */
package com.ralnoto.ui.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.ralnoto.base.event.CategoryMarker;
import com.ralnoto.base.event.CountHolder;
import com.ralnoto.base.event.EnabledHolder;
import com.ralnoto.base.event.LanguageMarker;
import com.ralnoto.base.event.PlainMarker;
import com.ralnoto.base.event.QuantityHolder;
import com.ralnoto.base.event.TextHolder;
import com.ralnoto.base.model.setting.LogoBeanV5;
import com.ralnoto.base.ui.ABLEFragmentActivity;
import com.ralnoto.base.ui.ABLELinkWebActivity;
import com.ralnoto.base.util.AppInfoUtils;
import com.ralnoto.base.util.MemberInfoUtilsV5;
import com.ralnoto.ui.main.home.HomeTabController;
import com.ralnoto.ui.main.menu.MenuItem2;
import com.ralnoto.ui.main.update.UpdatePresenter;
import com.ralnoto.ui.main.update.UpdateView;
import com.ralnoto.ui.main.view.HomeBottomItemView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Home screen base: one tab per theme module in a shared container, the bottom bar, the version
 * check on every resume, the splash ad target, and tab switches asked for through EventBus.
 */
public abstract class ABLEHomeActivity extends ABLEFragmentActivity implements UpdateView, HomeBottomItemView.OnItemClickListener {

    /**
     * Set in initViews and cleared in onDestroy only while it still points to this activity, so
     * destroying an older instance does not clear a newer one.
     */
    private static ABLEHomeActivity instance;

    public HomeTabController tabManager;
    private LinearLayout bottomLayout;
    private UpdatePresenter updatePresenter;

    /**
     * The home screen that is alive, or null when there is none.
     */
    public static ABLEHomeActivity getInstance() {
        return instance;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.able_activity_home;
    }

    @Override
    protected void initViews() {
        instance = this;
        tabManager = new HomeTabController(this, R.id.home_container);
        bottomLayout = (LinearLayout) findViewById(R.id.home_bottom_layout);
        // Registered here and unregistered in onDestroy, so events only reach a live home screen.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        // Tabs must exist before the bar reads currentIndex and before an ad target opens a
        // screen.
        initTabs();
        refreshBottomBar();
        openAdTarget(getIntent());
        // onResume and onDestroy both call this presenter, so it has to be created before them.
        updatePresenter = new UpdatePresenter(this);
        updatePresenter.onCreate(this);
    }

    /**
     * The running home screen (singleTask) brought back by a new start: the splash ad's target too.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        openAdTarget(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        updatePresenter.onResume(this);
    }

    @Override
    protected void onDestroy() {
        updatePresenter.onDestroy(this);
        EventBus.getDefault().unregister(this);
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // With no tabs the default back handling runs; otherwise back is handed to the current
        // tab's stack.
        if (tabManager.tabs.isEmpty()) {
            super.onBackPressed();
            return;
        }
        tabManager.popBackStack(tabManager.currentIndex);
    }

    /**
     * Shows the tab with the given tab id (TabEntry.tabId), if there is one.
     */
    public void selectTabById(int tabId) {
        // Linear search on tabId; an id with no tab is ignored.
        for (int i = 0; i < tabManager.tabs.size(); i++) {
            if (tabManager.tabs.get(i).tabId == tabId) {
                selectTab(i);
                return;
            }
        }
    }

    /**
     * Pushes a new fragment onto the stack of the tab with the given tab id.
     */
    public void showFragment(Fragment current, int tabId, Class<? extends Fragment> targetClazz, Bundle bundle) {
        tabManager.replaceFragment(current, tabId, targetClazz, bundle);
    }

    @Override
    public void onItemClick(MenuItem2 item) {
        selectTab(item.position);
    }

    /**
     * The coupon and membership card tabs show the member's own data, so without a member they
     * send the user to login instead.
     */
    private void selectTab(int index) {
        // Event payloads carry raw indexes, so out-of-range values are dropped here.
        if (index < 0 || index >= tabManager.tabs.size()) {
            return;
        }
        LogoBeanV5 info = AppInfoUtils.getAppInfo(this);
        // The same index is used for the theme modules and for the tabs, so both lists must be in
        // the same order.
        String type = info.data.modules.get(index).type;
        if (("COUPON".equals(type) || "MEMBERSHIPCARD".equals(type))
                && TextUtils.isEmpty(MemberInfoUtilsV5.getMemberId(this))) {
            openLoginForTab(index);
            return;
        }
        // Tapping the tab already shown pops its stack only when it holds more than its root
        // fragment; otherwise nothing changes except the bar refresh.
        if (index != tabManager.currentIndex) {
            tabManager.switchTab(index);
        } else if (tabManager.tabs.get(index).fragments.size() > 1) {
            tabManager.popBackStack(index);
        }
        // The bar is rebuilt so the selected item follows currentIndex; the login branch above
        // returns before this.
        refreshBottomBar();
    }

    /**
     * Rebuilds the bottom bar from the theme modules, the current tab shown as selected.
     */
    private void refreshBottomBar() {
        LogoBeanV5 info = AppInfoUtils.getAppInfo(this);
        bottomLayout.removeAllViews();
        // With fewer than two modules the bar is left empty.
        if (info == null || info.data == null || info.data.modules == null || info.data.modules.size() < 2) {
            return;
        }
        if (!TextUtils.isEmpty(info.data.bottomBgResource)) {
            // bottomBgResource must be a color string that Color.parseColor accepts, such as
            // "#RRGGBB".
            bottomLayout.setBackgroundColor(Color.parseColor(info.data.bottomBgResource));
        }
        for (int i = 0; i < info.data.modules.size(); i++) {
            HomeBottomItemView itemView = new HomeBottomItemView(this);
            itemView.bind(new MenuItem2(info.data.modules.get(i), i, 0, i == tabManager.currentIndex), this);
            // Width 0 with weight 1 gives every item an equal share of the bar.
            bottomLayout.addView(itemView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /**
     * Opens what the tapped splash ad points at (extras from the launcher).
     */
    private void openAdTarget(Intent intent) {
        String action = intent.getStringExtra("action");
        // A normal launch has no action extra and opens nothing.
        if (action == null) {
            return;
        }
        switch (action) {
            case "PDETAIL":
                // Ids arrive as int extras and are passed on as strings, so a missing id becomes
                // "0".
                openProductDetail(String.valueOf(intent.getIntExtra("eshopProductId", 0)));
                break;
            case "PLIST":
                openProductList("", String.valueOf(intent.getIntExtra("classId", 0)));
                break;
            case "URL":
                Intent web = new Intent(this, ABLELinkWebActivity.class);
                web.putExtra("link", intent.getStringExtra("url"));
                startActivity(web);
                break;
        }
    }

    /**
     * QuantityHolder and CountHolder both carry a tab index for selectTab.
     */
    @Subscribe
    public void onEvent(QuantityHolder holder) {
        selectTab(holder.getQuantity());
    }

    @Subscribe
    public void onEvent(CountHolder holder) {
        selectTab(holder.getCount());
    }

    @Subscribe
    public void onEvent(PlainMarker marker) {
        // The subclass's back handling runs first, then the bar is rebuilt.
        handleBack();
        refreshBottomBar();
    }

    @Subscribe
    public void onEvent(LanguageMarker marker) {
        refreshBottomBar();
    }

    @Subscribe
    public void onEvent(CategoryMarker marker) {
        refreshBottomBar();
    }

    @Subscribe
    public void onEvent(EnabledHolder holder) {
        // True means a login, false a logout.
        if (holder.isEnabled()) {
            onLogin();
        } else {
            onLogout();
        }
    }

    @Subscribe
    public void onEvent(TextHolder holder) {
        // An empty text is taken as a logout, and any other text as a login.
        if (TextUtils.isEmpty(holder.getText())) {
            onLogout();
        } else {
            onLogin();
        }
    }

    protected abstract void handleBack();

    protected abstract void openLoginForTab(int index);

    protected abstract void initTabs();

    protected abstract void openProductDetail(String productId);

    protected abstract void openProductList(String typeName, String classId);

    protected abstract void onLogin();

    protected abstract void onLogout();
}
