/*
 * Abstract base for a category screen fragment. It inflates the category layout, binds the title
 * bar, search field and back icon to abstract hooks, and sets up pull-to-refresh with localized
 * texts before asking the subclass for its first data. The fragment subscribes to EventBus when
 * its layout id is requested and unsubscribes in onDestroy. A CategoryMarker event calls
 * updateTitle(true), which empties two cached preference entries and starts refreshing again.
 * Whether the fragment has arguments decides both the title text and the search style, and
 * subclasses supply data loading and navigation.
 */
package com.ralnoto.ui.main.fragment.product.base;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.ralnoto.base.basefragment.ABLEBaseFragment;
import com.ralnoto.base.event.CategoryMarker;
import com.ralnoto.base.util.ABLESharedPreferencesUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.base.view.TitlebarFrameLayout;
import com.ralnoto.ui.main.fragment.R;
import com.ralnoto.ui.main.fragment.bean.CateGoryFirstParentIdBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseCategory extends ABLEBaseFragment implements View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {
    public CateGoryFirstParentIdBean parentIdBean;

    @Override
    protected int getLayoutId() {
        // Subscription starts here, when the base fragment asks for the layout, so onEvent can
        // fire from then until onDestroy unsubscribes.
        EventBus.getDefault().register(this);
        return R.layout.able_fragment_category_v2;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // The flag is true only for a fragment created without arguments, the same test
        // updateTitle uses to pick its title.
        applySearchStyle((TitlebarFrameLayout) rootView.findViewById(R.id.public_title_layout), getArguments() == null);
    }

    @Override
    protected void initView() {
        rootView.findViewById(R.id.head_menu).setOnClickListener(this);
        rootView.findViewById(R.id.logo_saolyisao_iv).setOnClickListener(this);
        rootView.findViewById(R.id.logo_search_iv).setOnClickListener(this);
        searchEt = (TextView) rootView.findViewById(R.id.search_et);
        searchEt.setOnClickListener(this);
        refreshLayout = (BGARefreshLayout) rootView.findViewById(R.id.bga);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        categoryRootView = (LinearLayout) rootView.findViewById(R.id.category_fragment_root_view);
        rootView.findViewById(R.id.backIv).setOnClickListener(this);
        backTv = (TextView) rootView.findViewById(R.id.backTv);
        backTv.setOnClickListener(this);
        // Views are looked up before this because setSearchHint and updateTitle write to searchEt
        // and backTv. Refresh is set up before loadInitialData, so the refresh holder exists by
        // the time the subclass starts loading.
        setSearchHint();

        // Passing false keeps the cached category data on first display; only the event path
        // clears it.
        updateTitle(false);
        setupRefresh(refreshLayout);
        loadInitialData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void setSearchHint() {
        searchEt.setHint(LanguageDaoUtils.getStrByFlag(getContext(), "PleaseEnterKeyWords"));
    }

    /**
     * Without arguments the title is the localized product string; otherwise it is the
     * serviceTypeName argument, so a bundle with serviceTypeName set shows that name. With
     * shouldClearCache, both cache entries are overwritten with empty strings before refreshing
     * restarts, in either branch.
     */
    public void updateTitle(boolean shouldClearCache) {
        Bundle bundle = getArguments();
        if (bundle == null) {
            backTv.setText(LanguageDaoUtils.getStrByFlag(getContext(), "product"));
            if (shouldClearCache) {
                ABLESharedPreferencesUtils.setSharedPreferences(getContext(), "able_category_fragment_cache", "data_cache", "");
                ABLESharedPreferencesUtils.setSharedPreferences(getContext(), "able_Second_category_fragment_cache", "Second_data_cache", "");
                restartRefresh();
            }
        } else {
            String title = bundle.getString("serviceTypeName");
            backTv.setText(title);
            if (shouldClearCache) {
                ABLESharedPreferencesUtils.setSharedPreferences(getContext(), "able_category_fragment_cache", "data_cache", "");
                ABLESharedPreferencesUtils.setSharedPreferences(getContext(), "able_Second_category_fragment_cache", "Second_data_cache", "");
                restartRefresh();
            }
        }
    }

    public BGANormalRefreshViewHolder refreshViewHolder;
    public TextView searchEt;
    public BGARefreshLayout refreshLayout;

    public RecyclerView recyclerView;
    public LinearLayout categoryRootView;
    public TextView backTv;


    public void setupRefresh(BGARefreshLayout refreshLayout) {
        refreshLayout.setDelegate(this);
        // The false argument turns off the load-more footer, in line with
        // onBGARefreshLayoutBeginLoadingMore returning false.
        refreshViewHolder = new BGANormalRefreshViewHolder(getActivity(), false);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        refreshViewHolder.setPullDownRefreshText(LanguageDaoUtils.getStrByFlag(getContext(), "PullDownToRefresh"));
        refreshViewHolder.setReleaseRefreshText(LanguageDaoUtils.getStrByFlag(getContext(), "RefreshRelease"));
        refreshViewHolder.setRefreshingText(LanguageDaoUtils.getStrByFlag(getContext(), "Refreshing"));
        // Refreshing begins as soon as the holder and its three texts are in place.
        refreshLayout.beginRefreshing();
    }

    /**
     * Does nothing until setupRefresh has created the holder, so an event that arrives earlier
     * only clears the caches. The texts are read again from LanguageDaoUtils before each restart.
     */
    private void restartRefresh() {
        if(refreshViewHolder != null) {
            refreshViewHolder.setPullDownRefreshText(LanguageDaoUtils.getStrByFlag(getContext(), "PullDownToRefresh"));
            refreshViewHolder.setReleaseRefreshText(LanguageDaoUtils.getStrByFlag(getContext(), "RefreshRelease"));
            refreshViewHolder.setRefreshingText(LanguageDaoUtils.getStrByFlag(getContext(), "Refreshing"));
            refreshLayout.beginRefreshing();
        }
    }

    @Override
    public void onClick(View v) {
        // The menu and scan icons share onMenuClick, the search field and search icon share
        // onSearchClick, and the back icon reaches goBack through handleBack.
        if (v.getId() == R.id.head_menu || v.getId() == R.id.logo_saolyisao_iv) {
            onMenuClick();
        } else if (v.getId() == R.id.search_et || v.getId() == R.id.logo_search_iv) {
            onSearchClick();
        } else if (v.getId() == R.id.backIv) {
            handleBack();
        }
    }

    private void handleBack() {
        goBack();
    }

    protected abstract void openSubCategories(Bundle bundle);

    protected abstract void openProductList(String classId, String typeName);

    protected abstract void goBack();

    public abstract void onMenuClick();

    protected abstract void onSearchClick();

    protected abstract void loadInitialData();

    /**
     * Any CategoryMarker, whatever its content, resets the title and clears both caches.
     */
    @Subscribe
    public void onEvent(CategoryMarker mark) {
        updateTitle(true);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // Returning false means pull-up load-more never starts.
        return false;
    }
}
