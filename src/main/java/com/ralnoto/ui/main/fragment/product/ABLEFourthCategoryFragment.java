/*
 * Shows top-level categories as tab views and, for the selected tab, its child categories in a
 * RecyclerView with an optional banner header. getLayoutId creates the CategoryModel and registers
 * with EventBus, and initView then requests categories. CategoryModel answers with
 * onCategoriesLoaded or onCategoriesFailed. Loaded data rebuilds the tabs and shows tab 0, and
 * later selections arrive as SortOrderHolder events that mark the tab and call showTab. Other
 * events reload the categories, open a child category or run a banner action, with the navigation
 * left to abstract methods.
 */
package com.ralnoto.ui.main.fragment.product;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.ralnoto.base.basefragment.ABLEBaseFragment;
import com.ralnoto.base.event.BannerHolder;
import com.ralnoto.base.event.CategoryMarker;
import com.ralnoto.base.event.ChildCategoryHolder;
import com.ralnoto.base.event.SortOrderHolder;
import com.ralnoto.base.model.category.CategoryBSXBean;
import com.ralnoto.base.util.ABLEStaticUtils;
import com.ralnoto.base.util.ABLEToastUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.base.view.ProductCategoryFourthTabView;
import com.ralnoto.base.view.TitlebarFrameLayout;
import com.ralnoto.ui.main.fragment.R;
import com.ralnoto.ui.main.fragment.category.CategoryCallback;
import com.ralnoto.ui.main.fragment.category.CategoryModel;
import com.ralnoto.ui.main.fragment.adapter.category.CategoryFourthRecyclerViewAdapter;
import com.ralnoto.ui.main.fragment.view.CategoryFourthBannerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class ABLEFourthCategoryFragment extends ABLEBaseFragment implements View.OnClickListener, CategoryCallback {
    private LinearLayout tabLayout;
    private RecyclerView recyclerView;
    /**
     * The header with the banner container is inflated once and then reused across tabs, with or
     * without being attached to the adapter.
     */
    private View headerView;

    private CategoryFourthRecyclerViewAdapter adapter;
    private LinearLayout bannerContainer;

    /**
     * The last loaded result. showTab reads it for every tab switch.
     */
    private CategoryBSXBean categoryData;
    private CategoryModel presenter;

    @Override
    protected int getLayoutId() {
        // getLayoutId serves as the setup point, so the model exists before initView calls
        // requestCategories. The EventBus registration made here is undone in onDestroy.
        presenter = new CategoryModel(this);
        EventBus.getDefault().register(this);
        return R.layout.able_fragment_fourth_category;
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
        tabLayout = (LinearLayout) rootView.findViewById(R.id.tab_layout);
        recyclerView = ((RecyclerView) rootView.findViewById(R.id.recyclerView));
        rootView.findViewById(R.id.bsx_logo_search_iv).setOnClickListener(this);
        requestCategories();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.bsx_logo_search_iv) {
            openSearch();
        }
    }

    @Override
    public void onCategoriesLoaded(CategoryBSXBean categoryData) {
        // The result is stored even when null, which makes later showTab calls return early.
        this.categoryData = categoryData;
        if (categoryData != null && categoryData.data != null && categoryData.data.list != null) {
            List<CategoryBSXBean.ListBean> list = categoryData.data.list;
            int size = list.size();
            // An empty list leaves the existing tabs untouched. Otherwise all tabs are rebuilt,
            // each with its index and a flag for the last one.
            if (size > 0) {
                tabLayout.removeAllViews();
                for (int i = 0; i < size; i++) {
                    ProductCategoryFourthTabView item = new ProductCategoryFourthTabView(getContext());
                    item.setTabInfo(list.get(i).name, i, i == size - 1);
                    tabLayout.addView(item);
                }
                showFirstTab();
            }
        }
    }

    protected abstract void openProductDetail(String eshopProductID);

    protected abstract void openCategory(String categoryId, String categoryName);

    public abstract void openUrl(String url);

    protected abstract void openSearch();

    @Override
    public void onCategoriesFailed() {
        ABLEToastUtils.showToast(getContext(), LanguageDaoUtils.getStrByFlag(getContext(), "NetworkError"));
    }

    private void requestCategories() {
        presenter.loadCategories(getActivity());
    }

    private void showFirstTab() {
        showTab(0);
    }


    private void showTab(int categoryIndex) {
        // Returns when there is no data or the index is past the end of the list.
        if (categoryData == null || categoryData.data == null || categoryData.data.list == null || categoryData.data.list.size() <= categoryIndex) {
            return;
        }
        boolean bannerAvaiable = false;
        // The header is inflated when the tab has a banner list, but it is attached only if that
        // list has at least one entry.
        if (categoryData.data.list.get(categoryIndex).banner != null && categoryData.data.list.get(categoryIndex).banner.bannerList != null) {
            if (headerView == null) {
                headerView = View.inflate(getContext(), R.layout.header_view_category_fourth, null);
                bannerContainer = (LinearLayout) headerView.findViewById(R.id.vp_layout);
            }
            if (categoryData.data.list.get(categoryIndex).banner.bannerList.size() > 0) {
                bannerAvaiable = true;
                // An existing banner view is reused by giving it the new tab's banner. The
                // container height is set only when the first banner view is created: screen width
                // times banner scale, for example 1080 × 0.4 = 432 px, with -1 meaning
                // MATCH_PARENT for the width.
                if (bannerContainer.getChildCount() > 0) {
                    ((CategoryFourthBannerView) bannerContainer.getChildAt(0)).setLayoutModuleType(categoryData.data.list.get(categoryIndex).banner);
                } else {
                    bannerContainer.setLayoutParams(new LinearLayout.LayoutParams(-1, (int) (ABLEStaticUtils.getSysWidth(getActivity()) * categoryData.data.list.get(categoryIndex).banner.getScale())));

                    CategoryFourthBannerView bannerView = new CategoryFourthBannerView(getContext());
                    bannerView.setLayoutModuleType(categoryData.data.list.get(categoryIndex).banner);
                    bannerContainer.addView(bannerView);
                }
            }
        }

        // A null or empty child list is replaced inside the loaded data itself, so the adapter
        // always receives a non-null list.
        if (categoryData.data.list.get(categoryIndex).child == null || categoryData.data.list.get(categoryIndex).child.size() < 1) {
            categoryData.data.list.get(categoryIndex).child = new ArrayList<CategoryBSXBean.ChildBean>();
        }
        // The adapter is created on the first showTab only. Later tabs reuse it, adjust its header
        // and pass the new children through addDatas.
        if (adapter == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(linearLayoutManager);
            adapter = new CategoryFourthRecyclerViewAdapter(getContext(), categoryData.data.list.get(categoryIndex).child);
            if (bannerAvaiable) {
                adapter.setHeaderView(headerView);
            }
            recyclerView.setAdapter(adapter);
        } else {
            // The header is attached when a banner is available and none is set, and detached when
            // the tab has no banner. An attached header is kept when the new tab also has one.
            if (adapter.getHeaderView() == null) {
                if (bannerAvaiable) {
                    adapter.setHeaderView(headerView);
                } else {
                    adapter.setHeaderView(null);
                }
            } else {
                if (!bannerAvaiable) {
                    adapter.setHeaderView(null);
                }
            }
            adapter.addDatas(categoryData.data.list.get(categoryIndex).child);
        }
    }

    /**
     * Runs on the main thread. sortOrder is used as the tab index: only the tab at that index is
     * marked selected, and its content is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SortOrderHolder orderHolder) {
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            ProductCategoryFourthTabView tabView = (ProductCategoryFourthTabView) tabLayout.getChildAt(i);
            tabView.setTitleIsSelected(i == orderHolder.sortOrder);
        }
        showTab(orderHolder.sortOrder);
    }

    @Subscribe
    public void onEvent(CategoryMarker marker) {
        // Any CategoryMarker event reloads the whole category list from the model.
        requestCategories();
    }

    @Subscribe
    public void onEvent(ChildCategoryHolder categoryHolder) {
        // The numeric classID is turned into text by concatenation before openCategory is called.
        openCategory(categoryHolder.child.classID + "", categoryHolder.child.name);
    }

    @Subscribe
    public void onEvent(BannerHolder bannerHolder) {
        // Only the "PDETAIL" and "URL" action names lead anywhere, and any other name is ignored.
        switch (bannerHolder.banner.action.name) {
            case "PDETAIL":
                openProductDetail(bannerHolder.banner.action.eshopProductId + "");
                break;
            case "URL":
                openUrl(bannerHolder.banner.action.url);
                break;
        }
    }
}
