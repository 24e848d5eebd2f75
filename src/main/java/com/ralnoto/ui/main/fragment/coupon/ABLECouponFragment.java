/*
 * Shows the user's coupons as three tabs (Unused, Used, Expired) in a ViewPager backed by
 * CouponAdapter. The fragment registers with EventBus when its layout is requested and unregisters
 * in onDestroyView. Between those two calls, several event types rebuild the pager, and a category
 * event also reloads the tab titles. An "action" argument of "activity" hides the header and skips
 * the immersion bar. The page last selected is restored each time the pager is rebuilt. Subclasses
 * decide how a coupon's detail is opened.
 */
package com.ralnoto.ui.main.fragment.coupon;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnoto.base.basefragment.ABLEBaseFragment;
import com.ralnoto.base.event.CategoryMarker;
import com.ralnoto.base.event.LogisticsMarker;
import com.ralnoto.base.event.NoticeMarker;
import com.ralnoto.base.event.ProductMarker;
import com.ralnoto.base.event.TextHolder;
import com.ralnoto.base.model.member.CouponV5Bean;
import com.ralnoto.base.util.AppInfoUtils;
import com.ralnoto.base.util.dialog.UseCouponQrCodeUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.base.view.TitlebarFrameLayout;
import com.ralnoto.ui.main.fragment.R;
import com.ralnoto.ui.main.fragment.adapter.coupon.CouponAdapter;
import com.ralnoto.ui.main.fragment.adapter.coupon.CouponListAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class ABLECouponFragment extends ABLEBaseFragment implements CouponListAdapter.CouponItemListener {

    TextView headTitle;
    TabLayout tabLayout;
    ViewPager viewPager;
    RelativeLayout rootLayout;

    /**
     * Read from the fragment arguments. Only the value "activity" changes behaviour.
     */
    public String action;
    private String[] titles;
    /**
     * Updated by the page listener and reapplied each time setupViewPager rebuilds the adapter.
     */
    private int currentPage = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If no arguments were set, the resulting exception is caught and action stays null, so
        // the header and immersion bar are kept.
        try {
            action = getArguments().getString("action");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        // Registration is tied to layout creation so that it pairs with the unregister in
        // onDestroyView.
        EventBus.getDefault().register(this);
        return R.layout.able_fragment_coupon;
    }

    @Override
    protected void initImmersionBar() {
        if (!TextUtils.equals("activity", action)) {
            super.initImmersionBar();
            applySearchBarStyle((TitlebarFrameLayout) rootView.findViewById(R.id.public_title_layout));
        }
    }

    @Override
    protected void initView() {

        if (TextUtils.equals("activity", action)) {
            rootView.findViewById(R.id.coupon_head_layout).setVisibility(View.GONE);
        }

        headTitle = (TextView) rootView.findViewById(R.id.cart_fragment_head_title);
        tabLayout = (TabLayout) rootView.findViewById(R.id.coupon_tab_layout);
        viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
        // A limit of 2 with three tabs keeps every page alive whichever tab is shown.
        viewPager.setOffscreenPageLimit(2);
        rootLayout = (RelativeLayout) rootView.findViewById(R.id.coupon_view_root);

        // loadTitles must run before setupViewPager, because the adapter is built from titles.
        setupTabs();
        loadTitles();
        setupViewPager();
    }

    private void setupTabs() {
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor(AppInfoUtils.getButtonColor()));
        tabLayout.setTabTextColors(Color.GRAY, Color.parseColor(AppInfoUtils.getButtonColor()));
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Each call builds a fresh adapter, so pages reload their contents. The TabLayout is then
     * relinked to show the adapter's titles.
     */
    private void setupViewPager() {
        // 创建Adapter
        CouponAdapter pagerAdapter = new CouponAdapter(getContext(), titles, this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(2);
        // 给ViewPage对应上TabLayout
        tabLayout.setupWithViewPager(viewPager);
        // Passing false jumps straight to the remembered page without a scroll animation.
        viewPager.setCurrentItem(currentPage, false);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                currentPage = i;

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }


    @Override
    public void onUseNowClick(CouponV5Bean.CouponItems couponItems) {
        //打开UseNow的dialog
        if (couponItems.hasPos == 1) {
            UseCouponQrCodeUtils.getInstance().showConfirmDialog(getActivity(), couponItems.barcode);
        }
    }

    @Override
    public void onUseDescClick(CouponV5Bean.CouponItems couponItems, int vpPosition) {
        // Passes the pager index along; the detail activity shows its use button only for index 0.
        openCouponDetail(couponItems, vpPosition);

    }

    public abstract void openCouponDetail(CouponV5Bean.CouponItems item, int vpPosition);


    private void loadTitles() {
        headTitle.setText(LanguageDaoUtils.getStrByFlag(getContext(), "coupon"));
        // The order of the array sets the tab order: index 0 Unused, 1 Used, 2 Expired.
        titles = new String[]{LanguageDaoUtils.getStrByFlag(getContext(), "Unused"),
                LanguageDaoUtils.getStrByFlag(getContext(), "Used"),
                LanguageDaoUtils.getStrByFlag(getContext(), "Expired")};
    }

    @Subscribe
    public void onEvent(TextHolder textHolder) {
        setupViewPager();
    }


    @Subscribe
    public void onEvent(NoticeMarker marker) {
        setupViewPager();
    }


    @Subscribe
    public void onEvent(CategoryMarker categoryMarker) {
        // A category event may change the language strings, so titles are reloaded before the
        // adapter is rebuilt. The other events only rebuild the pager.
        loadTitles();
        setupViewPager();
    }


    @Subscribe
    public void onEvent(LogisticsMarker m) {
        setupViewPager();
    }


    @Subscribe
    public void onEvent(ProductMarker productMarker) {
        setupViewPager();
    }

}
