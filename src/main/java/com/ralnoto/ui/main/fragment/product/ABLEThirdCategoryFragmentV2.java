/*
 * Presents top-level categories as scrollable tabs paired with ViewPager pages, plus an overlay
 * grid that lists every category for quick jumps. Data comes first from the CategoryViewHelper
 * cache, then from the server. Each reply is parsed into classBean and cached raw, and
 * populateTabs rebuilds the tabs, the overlay grid and the pager adapter from it. A tab listener
 * and a page listener keep the tab strip and the pager in step. A CategoryMarker event on EventBus
 * refreshes the search hint and forces a reload that first clears the cache. Subclasses decide
 * what opening a category, the search and the scanner actually do.
 */
package com.ralnoto.ui.main.fragment.product;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnoto.base.basefragment.ABLEBaseFragment;
import com.ralnoto.base.event.CategoryMarker;
import com.ralnoto.base.log.LogUtils;
import com.ralnoto.base.model.product.LoveClassBean;
import com.ralnoto.base.network.CommonParams;
import com.ralnoto.base.network.RequestManager;
import com.ralnoto.base.util.ABLEStaticUtils;
import com.ralnoto.base.util.ABLEToastUtils;
import com.ralnoto.base.util.AppInfoUtils;
import com.ralnoto.base.util.FingerthGlideUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.base.view.TitlebarFrameLayout;
import com.ralnoto.ui.main.fragment.R;
import com.ralnoto.ui.main.fragment.adapter.ThirdCategoryVpAdapterV2;
import com.ralnoto.ui.main.fragment.adapter.callback.PairCallback;
import com.ralnoto.ui.main.fragment.category2.CategoryViewHelper;
import com.bumptech.glide.Glide;
import com.fingerth.commonadapter.recycleradapter.CommonRecyclerAdapter;
import com.fingerth.commonadapter.recycleradapter.Holder;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.Map;

/**
 * Implements PairCallback because the pager adapter is given this fragment and reports category
 * taps through onCategoryClick.
 */
public abstract class ABLEThirdCategoryFragmentV2 extends ABLEBaseFragment implements View.OnClickListener, PairCallback {
    private LinearLayout allMenuLayout;

    private ImageButton menuOpenButton;
    private ImageButton menuCloseButton;
    public TextView searchEditText;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private RecyclerView allRecyclerView;
    /**
     * Shared by populateTabs, setupAllMenu and setupViewPager. Each load replaces it with a new
     * bean instead of editing it.
     */
    private LoveClassBean classBean;

    @Override
    protected int getLayoutId() {
        // Registration happens when the base class asks for the layout, and onDestroy unregisters,
        // so CategoryMarker events are handled only between those two points.
        EventBus.getDefault().register(this);
        return R.layout.able_fragment_third_category;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        TitlebarFrameLayout titlebar = (TitlebarFrameLayout) rootView.findViewById(R.id.public_title_layout);
        applyTitlebarStyle(titlebar, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {
        // The head menu and the scan icon lead to the same scanner callback, and the search box
        // and search icon to the same search callback, as dispatched in onClick.
        rootView.findViewById(R.id.head_menu).setOnClickListener(this);
        rootView.findViewById(R.id.logo_saolyisao_iv).setOnClickListener(this);
        rootView.findViewById(R.id.logo_search_iv).setOnClickListener(this);

        searchEditText = (TextView) rootView.findViewById(R.id.search_et);
        searchEditText.setOnClickListener(this);

        tabLayout = (TabLayout) rootView.findViewById(R.id.tab_layout);
        viewPager = (ViewPager) rootView.findViewById(R.id.third_vp);

        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Color.parseColor throws IllegalArgumentException if the configured button color string
        // cannot be parsed.
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor(AppInfoUtils.getButtonColor()));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tab selection moves the pager to the same index.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // A page change selects the matching tab. getTabAt returns null for an index
                // outside the tab list, so the check avoids a crash while tabs and pages differ in
                // count.
                TabLayout.Tab selectedTab = tabLayout.getTabAt(position);
                if (selectedTab != null) {
                    selectedTab.select();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        allMenuLayout = (LinearLayout) rootView.findViewById(R.id.all_mume_layout);
        allMenuLayout.setOnClickListener(this);

        menuOpenButton = (ImageButton) rootView.findViewById(R.id.menu_open);
        // Hidden until a non-empty category list exists. It is made visible after a cache hit or a
        // non-empty server reply.
        menuOpenButton.setVisibility(View.INVISIBLE);
        menuOpenButton.setOnClickListener(this);

        menuCloseButton = (ImageButton) rootView.findViewById(R.id.menu_close);
        menuCloseButton.setOnClickListener(this);

        allRecyclerView = (RecyclerView) rootView.findViewById(R.id.all_recycler_view);

        setSearchHint();

        // The first load trusts the cache, so forceRefresh is false.
        loadCategoryList(false);
    }

    //类别列表回调
    protected abstract void openCategory(String classId, String typeName);

    //搜索点击回调
    protected abstract void openSearch();

    //扫码回调
    public abstract void openScanner();

    @Override
    public void onCategoryClick(String name, String classId) {
        // The callback delivers name before classId, and the call swaps them into openCategory's
        // classId-first order.
        openCategory(classId, name);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.head_menu || v.getId() == R.id.logo_saolyisao_iv) {
            openScanner();
        } else if (v.getId() == R.id.search_et || v.getId() == R.id.logo_search_iv) {
            openSearch();
        } else if (v.getId() == R.id.menu_open) {
            // Shows the overlay and spins the close button from 0 to 180 degrees.
            allMenuLayout.setVisibility(View.VISIBLE);
            rotateView(menuCloseButton, 0, 180);
        } else if (v.getId() == R.id.menu_close || v.getId() == R.id.all_mume_layout) {
            allMenuLayout.setVisibility(View.GONE);
        }
    }

    private void setSearchHint() {
        searchEditText.setHint(LanguageDaoUtils.getStrByFlag(getContext(), "PleaseEnterKeyWords"));
    }

    /**
     * With forceRefresh false, a non-empty cache is shown right away. With true, the cache is
     * overwritten with an empty string and the tabs are rebuilt from an empty bean before the
     * request.
     */
    private void loadCategoryList(boolean forceRefresh) {
        if (!forceRefresh) {
            LoveClassBean cachedBean = CategoryViewHelper.loadCategoryCache(getContext());
            if (cachedBean != null && cachedBean.data != null && cachedBean.data.list != null && cachedBean.data.list.size() > 0) {
                menuOpenButton.setVisibility(View.VISIBLE);
                classBean = cachedBean;
                populateTabs();
            }
        } else {
            CategoryViewHelper.saveCategoryCache(getContext(), "");
            classBean = new LoveClassBean();
            populateTabs();
        }

        Map<String, String> hashMap = CommonParams.getDeviceParams(getContext());
        // The request always runs, so a cached or emptied view is always followed by the server's
        // list.
        RequestManager.getInstance(getContext()).getRequest("https://api.shop-service.example/store/api/Class/GetCategoryListV5", hashMap, new RequestManager.JsonCallback() {
            @Override
            public void onResponse(final String result) {
                LogUtils.verbose("BaseCategory", "所有类别:" + result);
                classBean = null;

                try {
                    classBean = new Gson().fromJson(result, LoveClassBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //保存缓存
                CategoryViewHelper.saveCategoryCache(getContext(), result);

                // A non-empty list reveals the overlay button. Anything else hides it and swaps in
                // an empty bean before the tabs are rebuilt.
                if (classBean != null && classBean.data != null && classBean.data.list != null && classBean.data.list.size() > 0) {
                    menuOpenButton.setVisibility(View.VISIBLE);
                } else {
                    menuOpenButton.setVisibility(View.INVISIBLE);
                    classBean = new LoveClassBean();
                }
                populateTabs();
            }

        }, new RequestManager.UrlFailureCallback() {
            @Override
            public void failUrl(String url) {
                // On failure classBean and the tabs stay as they were. After a forced reload that
                // means the emptied state.
                ABLEToastUtils.showToast(getActivity(), LanguageDaoUtils.getStrByFlag(getContext(), "NetworkError"));
            }
        });
    }

    private void populateTabs() {
        // Keeping as many offscreen pages as there are categories means every page stays built
        // once created. With zero categories, ViewPager falls back to its default limit.
        viewPager.setOffscreenPageLimit(classBean.data.list.size());
        // Old tabs are removed first, so repeated loads never stack duplicate tabs.
        tabLayout.removeAllTabs();

        for (int index = 0; index < classBean.data.list.size(); ++index) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setCustomView(CategoryViewHelper.createCategoryView(getContext(), classBean.data.list.get(index)));
            tabLayout.addTab(tab);
        }

        // Returns the scrollable tab strip to its start after the rebuild.
        tabLayout.scrollTo(0, 0);

        // All three views are rebuilt from the same classBean, so the tab, overlay and page
        // indexes line up.
        setupAllMenu();
        setupViewPager();
    }

    private void setupAllMenu() {
        // The overlay lists categories three per row.
        RecyclerView.LayoutManager gridLayoutManager3 = new GridLayoutManager(getContext(), 3);
        allRecyclerView.setLayoutManager(gridLayoutManager3);
        CommonRecyclerAdapter adapter = new CommonRecyclerAdapter(getContext(), classBean.data.list) {
            @Override
            public int setLayoutId(int type) {
                return R.layout.item_category_all_mune_recycler_view;
            }

            @Override
            public void onBind(Holder holder, int position, final Object data) {
                LoveClassBean.ClassData item = (LoveClassBean.ClassData) data;
                bindItem(holder, position, item);
            }

            public void bindItem(final Holder holder, final int position, final LoveClassBean.ClassData item) {
                holder.setText(R.id.name, item.name);

                ImageView icon_iv = (ImageView) holder.getView(R.id.icon_iv);
                TextView icon_tv = (TextView) holder.getView(R.id.icon_tv);

                if (!TextUtils.isEmpty(item.iconPath)) {
                    if (item.iconPath.startsWith("http")) {
                        icon_tv.setVisibility(View.GONE);
                        icon_iv.setVisibility(View.VISIBLE);
                        // Loads the larger suffixed image, fitted inside the view, with the
                        // smaller suffixed image as a thumbnail.
                        Glide.with(context)
                                .load(item.iconPath + "_110x110.ashx")
                                .apply(FingerthGlideUtils.getDefaultOptions().fitCenter())
                                .thumbnail(Glide.with(context).load(item.iconPath + "_40x40.ashx"))
                                .into(icon_iv);
                    } else {
                        icon_iv.setVisibility(View.GONE);
                        icon_tv.setVisibility(View.VISIBLE);

                        Typeface fontFace = null;
                        // A path starting with "f" selects the Font Awesome asset, and any other
                        // non-URL path selects the Glyphicons asset. The path's hex digits become
                        // the character entity.
                        if (item.iconPath.startsWith("f")) {
                            fontFace = Typeface.createFromAsset(context.getAssets(), "fonts/fontawesome-webfont.ttf");
                        } else {
                            fontFace = Typeface.createFromAsset(context.getAssets(), "fonts/glyphicons-halflings-regular.ttf");
                        }

                        icon_tv.setTypeface(fontFace);
                        icon_tv.setTextColor(Color.BLACK);
                        icon_tv.setTextSize(ABLEStaticUtils.sp2px(context, 7f));
                        icon_tv.setText(Html.fromHtml("&#x" + item.iconPath + ";"));
                    }
                }

                LinearLayout category_layout = (LinearLayout) holder.getView(R.id.category_layout);

                category_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Moves the tab indicator and the pager to the tapped index without
                        // animation, then hides the overlay. The index works because the overlay,
                        // tabs and pages share one list.
                        tabLayout.setScrollPosition(position, 0f, false);
                        viewPager.setCurrentItem(position, false);

                        allMenuLayout.setVisibility(View.GONE);
                    }
                });
            }
        };

        allRecyclerView.setAdapter(adapter);
    }

    private void setupViewPager() {
        // The pager adapter receives the whole bean and this fragment, which handles its category
        // taps.
        viewPager.setAdapter(new ThirdCategoryVpAdapterV2(getActivity(), classBean, this));
    }

    private void rotateView(ImageView view, int fromDegrees, int toDegrees) {
        // Pivots on the view's own centre. fillAfter keeps the final angle after the 500 ms
        // animation ends.
        RotateAnimation animation = new RotateAnimation(fromDegrees, toDegrees, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(500);
        animation.setRepeatCount(0);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }

    /**
     * Posted events cause a full forced reload: the hint text is fetched again, and the category
     * cache is cleared before refetching.
     */
    @Subscribe
    public void onEvent(CategoryMarker marker) {
        setSearchHint();
        loadCategoryList(true);
    }
}
