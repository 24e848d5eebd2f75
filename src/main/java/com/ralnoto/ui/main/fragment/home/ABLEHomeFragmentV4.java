/*
 * Builds the home screen from a stored list of layout modules, turning each module into its own
 * view inside one vertical container, with pull-to-refresh and load-more. The presenter is created
 * in getLayoutId. initView then asks it for the cached layout and starts an automatic refresh,
 * which fetches the layout again. The presenter answers through the HomeLayoutListener callbacks,
 * which re-read the layout from HomeFragmentLayoutDataUtils and rebuild every module view in
 * renderModules. Load-more pages the products of the last module, counting pages in pageIndex.
 * Subclasses decide what the menu and search clicks do.
 */
package com.ralnoto.ui.main.fragment.home;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnoto.base.basefragment.ABLEBaseFragment;
import com.ralnoto.base.event.CategoryMarker;
import com.ralnoto.base.event.GiftMarker;
import com.ralnoto.base.event.LogisticsMarker;
import com.ralnoto.base.model.setting.HomeLayoutDataBean;
import com.ralnoto.base.util.AppInfoUtils;
import com.ralnoto.base.util.HomeFragmentLayoutDataUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.base.view.TitlebarFrameLayout;
import com.ralnoto.ui.main.fragment.R;
import com.ralnoto.ui.main.fragment.homelayout.HomeLayoutListener;
import com.ralnoto.ui.main.fragment.homelayout.HomeLayoutPresenter;
import com.ralnoto.ui.main.fragment.homelayout.HomeLayoutView;
import com.ralnoto.ui.main.fragment.view.HomeBannerView;
import com.ralnoto.ui.main.fragment.view.HomeHorizontalButtonView;
import com.ralnoto.ui.main.fragment.view.HomeImagesView;
import com.ralnoto.ui.main.fragment.view.HomeProductListHorizontalView;
import com.ralnoto.ui.main.fragment.view.HomeProductListVerticalView;
import com.ralnoto.ui.main.fragment.view.page.PageCallback;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Also acts as the refresh and load-more listener, the click listener for the title bar and the
 * callback target that each module view receives in bind.
 */
public abstract class ABLEHomeFragmentV4 extends ABLEBaseFragment implements View.OnClickListener, HomeLayoutListener, PageCallback, OnLoadMoreListener, OnRefreshListener {
    private TextView searchEditText;
    private LinearLayout contentLayout;
    private RefreshLayout refreshLayout;
    /**
     * Assigned in getLayoutId, so it has to exist before initView calls loadCachedLayout on it.
     */
    private HomeLayoutView presenter;
    /**
     * Replaced on every presenter callback; renderModules and onLoadMore both walk its
     * data.content list.
     */
    private HomeLayoutDataBean layoutData;
    //loadMore专用
    private HomeProductListVerticalView verticalProductView;
    /**
     * Next page to request on load-more, starting at 2; for example, after a refresh the first
     * load-more asks for page 2 and the second for page 3.
     */
    private int pageIndex = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        // Registered here, before initView runs, and paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        this.presenter = new HomeLayoutPresenter(this);
        return R.layout.able_fragment_home_v4;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        applySearchBarStyle((TitlebarFrameLayout) rootView.findViewById(R.id.public_title_layout));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {
        rootView.findViewById(R.id.head_menu).setOnClickListener(this);
        rootView.findViewById(R.id.logo_saolyisao_iv).setOnClickListener(this);
        rootView.findViewById(R.id.logo_search_iv).setOnClickListener(this);
        rootView.findViewById(R.id.bsx_logo_search_iv).setOnClickListener(this);
        this.searchEditText = (TextView) rootView.findViewById(R.id.search_et);
        this.searchEditText.setOnClickListener(this);
        this.refreshLayout = (RefreshLayout) rootView.findViewById(R.id.refreshLayout);
        this.contentLayout = (LinearLayout) rootView.findViewById(R.id.content_layout);
        // Cached layout comes first, so saved modules can appear before the network fetch; the
        // result arrives in onCachedLayoutChecked.
        this.presenter.loadCachedLayout(getActivity());

        this.refreshLayout.setEnableHeaderTranslationContent(false);
        MaterialHeader header = new MaterialHeader(getContext()).setShowBezierWave(false);
        // The button colour string must be in a format Color.parseColor accepts, or it throws
        // IllegalArgumentException; the footer uses the same colour below.
        header.setPrimaryColors(Color.parseColor(AppInfoUtils.getBtnColor()));
        refreshLayout.setRefreshHeader(header);
        BallPulseFooter footer = new BallPulseFooter(getContext()).setSpinnerStyle(com.scwang.smartrefresh.layout.constant.SpinnerStyle.Scale);
        footer.setPrimaryColors(Color.parseColor(AppInfoUtils.getBtnColor()));
        refreshLayout.setRefreshFooter(footer);

        // The fragment is its own refresh and load-more listener.
        this.refreshLayout.setOnRefreshListener(this);
        this.refreshLayout.setOnLoadMoreListener(this);
        // Triggers onRefresh, which fetches the layout and resets pageIndex.
        refreshLayout.autoRefresh();
        this.updateSearchHint();
    }

    private void updateSearchHint() {
        this.searchEditText.setHint(LanguageDaoUtils.getStrByFlag(getContext(), "PleaseEnterKeyWords"));
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        this.presenter.fetchLayout(getActivity());
        // Paging restarts at 2 whenever the module list is fetched again.
        pageIndex = 2;
    }

    /**
     * Load-more callback. With no layout or no modules yet it just ends the footer after 2000 ms.
     * Otherwise it pages the products of the last module in the list.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        if (layoutData == null || layoutData.data == null || layoutData.data.content == null || layoutData.data.content.isEmpty()) {
            // The argument is a delay in milliseconds before the footer's loading state ends.
            refreshlayout.finishLoadMore(2000);
        } else {
            // Post-increment sends the current page and then advances the counter; the id is that
            // of the last module in the content list.
            presenter.loadModuleProducts(getActivity(), layoutData.data.content.get(layoutData.data.content.size() - 1).id, pageIndex++);
        }

    }

    protected abstract void onSearchRequested();

    public abstract void onMenuRequested();

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The menu and the scan icon share one action, and the search field and both search icons
        // share the other.
        if (id == R.id.head_menu || id == R.id.logo_saolyisao_iv) {
            ABLEHomeFragmentV4.this.onMenuRequested();
        } else if (id == R.id.search_et || id == R.id.logo_search_iv || id == R.id.bsx_logo_search_iv) {
            ABLEHomeFragmentV4.this.onSearchRequested();
        }
    }

    @Override
    public void onCachedLayoutChecked(boolean isSuccess, boolean isRefresh) {
        // A failed cache check leaves the views currently on screen untouched.
        if (!isSuccess) {
            return;
        }
        this.layoutData = HomeFragmentLayoutDataUtils.getLayoutData(getContext());
        this.renderModules(isRefresh);
    }

    @Override
    public void onLayoutFetched(boolean isSuccess, boolean isRefresh) {
        // Refresh ends after 500 ms whether or not the fetch succeeded; the views are then rebuilt
        // from whatever layout is stored.
        refreshLayout.finishRefresh(500);
        this.layoutData = HomeFragmentLayoutDataUtils.getLayoutData(getContext());
        this.renderModules(isRefresh);
    }

    @Override
    public void onModuleProductsLoaded(boolean isSuccess, boolean isRefresh, HomeLayoutDataBean data) {
        // The first call ends the footer after 500 ms; the second reports isSuccess to the refresh
        // layout as the load-more result.
        refreshLayout.finishLoadMore(500);
        refreshLayout.finishLoadMore(isSuccess);
        // The returned bean replaces the layout, so the next onLoadMore takes its module id from
        // this data's last entry.
        this.layoutData = data;
        if (isRefresh && verticalProductView != null) {
            // The unlimited vertical list receives the last module in the content list, the same
            // module that onLoadMore paged.
            verticalProductView.setRefresh(layoutData.data.content.get(layoutData.data.content.size() - 1));
        }
    }

    protected void renderModules(boolean isRefresh) {
        // Passes isRefresh to the refresh layout as the load-more success flag.
        refreshLayout.finishLoadMore(isRefresh);
        // Every old module view is removed first, so missing layout data leaves the container
        // empty.
        this.contentLayout.removeAllViews();
        if (this.layoutData == null || this.layoutData.data == null || this.layoutData.data.content == null) {
            return;
        }

        for (int i = 0; i < this.layoutData.data.content.size(); ++i) {
            // moduleType must not be null, because a switch on a null String throws
            // NullPointerException; a type not listed here adds no view.
            switch (this.layoutData.data.content.get(i).moduleType) {
                case "BANNER": {
                    // Banner, button and image modules are added only when their data list has at
                    // least one entry.
                    if (this.layoutData.data.content.get(i).bannerData != null && this.layoutData.data.content.get(i).bannerData.size() > 0) {
                        HomeBannerView homeBannerView = new HomeBannerView(this.getContext());
                        homeBannerView.bind(this.layoutData.data.content.get(i), this);
                        this.contentLayout.addView(homeBannerView);
                    }
                    break;
                }
                case "BUTTONS": {
                    if (this.layoutData.data.content.get(i).buttonsData != null && this.layoutData.data.content.get(i).buttonsData.size() > 0) {
                        HomeHorizontalButtonView homeHorizontalButtonView = new HomeHorizontalButtonView(this.getContext());
                        homeHorizontalButtonView.bind(this.layoutData.data.content.get(i), this);
                        this.contentLayout.addView(homeHorizontalButtonView);
                    }
                    break;
                }
                case "IMAGE": {
                    if (this.layoutData.data.content.get(i).imagesData != null && this.layoutData.data.content.get(i).imagesData.size() > 0) {
                        HomeImagesView homeImagesView = new HomeImagesView(this.getContext());
                        homeImagesView.bind(this.layoutData.data.content.get(i), this);
                        this.contentLayout.addView(homeImagesView);
                    }
                    break;
                }
                case "PRODUCT": {
                    // productListType must not be null. Both horizontal sizes share one view, and
                    // any product type not listed falls to the default branch.
                    switch (this.layoutData.data.content.get(i).productListType.productType) {
                        case "Horizontal_BIG":
                        case "Horizontal_SMALL": {
                            HomeProductListHorizontalView horizontalView = new HomeProductListHorizontalView(this.getContext());
                            horizontalView.bind(this.layoutData.data.content.get(i), this);
                            this.contentLayout.addView(horizontalView);
                            break;
                        }
                        case "Vertical_UNLIMITED": {
                            // The reference is kept so that onModuleProductsLoaded can push paged
                            // products into this view.
                            verticalProductView = new HomeProductListVerticalView(this.getContext());
                            verticalProductView.bind(this.layoutData.data.content.get(i), this);
                            this.contentLayout.addView(verticalProductView);
                            break;
                        }
                        case "Vertical_MORE":
                        default: {
                            HomeProductListVerticalView homeProductListVerticalView = new HomeProductListVerticalView(this.getContext());
                            homeProductListVerticalView.bind(this.layoutData.data.content.get(i), this);
                            this.contentLayout.addView(homeProductListVerticalView);
                            break;
                        }
                    }
                }
            }
        }

    }

    @Subscribe
    public void onEvent(CategoryMarker categoryMarker) {
        // Clears the stored layout before refetching, so a failed fetch does not render the old
        // category layout again; the hint is read again from the language store.
        HomeFragmentLayoutDataUtils.setLayoutData(getContext(), "", null);
        this.updateSearchHint();
        this.presenter.fetchLayout(getActivity());
        pageIndex = 2;
    }

    /**
     * Subscribed but takes no action.
     */
    @Subscribe
    public void onEvent(GiftMarker giftMarker) {
    }

    /**
     * Subscribed but takes no action.
     */
    @Subscribe
    public void onEvent(LogisticsMarker logisticsMarker) {
    }

}
