/*
 * Shows the member's orders in a five-tab pager. onCreate builds the title bar, the tab colours,
 * the localized tab titles and the pager, then registers on the default EventBus. Each
 * SearchMarker event rebuilds every page and stays on the tab the user had open. onDestroy
 * unregisters. The row actions go through openPayment and openOrderDetail to the hooks that
 * subclasses implement.
 */
package com.ralnoto.ui.member.order;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.ralnoto.base.event.SearchMarker;
import com.ralnoto.base.ui.ABLENavigationActivity;
import com.ralnoto.base.util.AppInfoUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.base.view.TitlebarFrameLayout;
import com.ralnoto.ui.member.R;
import com.ralnoto.ui.member.adapter.OrderListPagerAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Order list: one tab per order status (all, unpaid, to ship, shipping, completed), each page
 * loading the list for status position + 1. The "orderState" extra picks the starting tab.
 * Subclasses open the order detail and the payment screens.
 */
public abstract class ABLEOrderListActivity extends ABLENavigationActivity {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private String[] titles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_order_list);
        initViews();
        // Registration comes after initViews because onEvent reads viewPager, which is only
        // assigned there.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the register in onCreate, so a destroyed screen does not
        // rebuild a pager nobody sees.
        EventBus.getDefault().unregister(this);
    }

    private void initViews() {
        String title = getIntent().getStringExtra("title");
        setNavigationBar((TitlebarFrameLayout) findViewById(R.id.public_title_layout),
                TextUtils.isEmpty(title) ? LanguageDaoUtils.getStrByFlag(this, "MyOrder") : title);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so
        // getButtonColor must return a form such as "#RRGGBB".
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor(AppInfoUtils.getButtonColor()));
        tabLayout.setTabTextColors(Color.GRAY, Color.parseColor(AppInfoUtils.getButtonColor()));
        // MODE_FIXED spreads all five tabs over the width with no scrolling.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // The array index is the tab position, and the "orderState" extra is an index into this
        // array, so the order of the titles must match the status order.
        titles = new String[]{
                LanguageDaoUtils.getStrByFlag(this, "Viewallorders"),
                LanguageDaoUtils.getStrByFlag(this, "BuyerDidNotPay"),
                LanguageDaoUtils.getStrByFlag(this, "Tobeshipped"),
                LanguageDaoUtils.getStrByFlag(this, "Deliveryof"),
                LanguageDaoUtils.getStrByFlag(this, "OrderCompleted")};
        // Without the extra the screen opens on tab 0, all orders.
        showOrderPages(getIntent().getIntExtra("orderState", 0));
    }

    /**
     * A new adapter reloads every page; the given tab is shown.
     */
    private void showOrderPages(int position) {
        viewPager.setAdapter(new OrderListPagerAdapter(this, titles));
        // This is called after setAdapter so that the tabs are rebuilt from the new adapter's
        // titles.
        tabLayout.setupWithViewPager(viewPager);
        // Passing false jumps straight to the tab with no scroll animation across the pages
        // between.
        viewPager.setCurrentItem(position, false);
    }

    /**
     * Posted after an order was cancelled, deleted or paid.
     */
    @Subscribe
    public void onEvent(SearchMarker searchMarker) {
        // The current item is read before the adapter is replaced, so a reload after a cancel or
        // payment keeps the user on the same tab.
        showOrderPages(viewPager.getCurrentItem());
    }

    /**
     * The pay button of an order row.
     */
    public void openPayment(String orderMoney, String orderId) {
        toPayment(orderMoney, orderId);
    }

    /**
     * A tap on an order row.
     */
    public void openOrderDetail(String orderId) {
        toOrderDetail(orderId);
    }

    public abstract void toOrderDetail(String orderId);

    public abstract void toPayment(String orderMoney, String orderId);
}
