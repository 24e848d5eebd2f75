/*
 * Shows product search results in a pull-to-refresh list, with a switchable layout, a price sort
 * menu and a right-hand filter drawer. Searches go through a SearchLoader, which reports back
 * through onProductsLoaded, onNoMorePages, setAtEnd and onConditionsLoaded. Filter state lives in
 * the static ABLESearchActivityV2.searchCondition and is shared with other screens. The drawer and
 * the price grid edit that state, and every drawer close copies it into conditionList, priceMin
 * and priceMax, then starts a page-1 refresh. Subclasses supply openProductDetail, which a product
 * tap reaches through toProductDetailUI.
 */
package com.ralnoto.search;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.ralnoto.base.adapter.ProductDetailListener;
import com.ralnoto.base.adapter.product.SearchProductListRecyclerViewAdapter;
import com.ralnoto.base.adapter.product.ShoucangProductListRecyclerViewAdapter;
import com.ralnoto.base.event.FavoriteMarker;
import com.ralnoto.base.event.VoucherMarker;
import com.ralnoto.base.model.search.SearchConditionListRequestBean;
import com.ralnoto.base.model.search.SearchProductListBean;
import com.ralnoto.base.ui.ABLESearchActivity;
import com.ralnoto.base.util.ABLEStaticUtils;
import com.ralnoto.base.util.AppInfoUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.base.view.TitlebarFrameLayout;
import com.ralnoto.search.adapter.SearchFactorAdapter;
import com.ralnoto.search.model.SearchLoader;
import com.ralnoto.search.model.SearchPresenter;
import com.ralnoto.search.model.SearchView;
import com.ralnoto.search.bean.SearchConditionBean;
import com.ralnoto.search.view.SmoothCheckBoxView;
import com.ralnoto.search.view.listener.FactorCheckListener;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public abstract class ABLESearchResultActivity extends ABLESearchActivity implements View.OnClickListener, View.OnFocusChangeListener, AdapterView.OnItemClickListener, BGARefreshLayout.BGARefreshLayoutDelegate, ProductDetailListener, SearchView, FactorCheckListener {

    /**
     * Layout mode, toggled by type_iv: 1 is a two-column grid backed by productListAdapter, and 2
     * is a one-column list backed by shoucangAdapter.
     */
    private int listType = 1;

    private InputMethodManager inputMethodManager;

    private DrawerLayout drawerLayout;

    private EditText searchEditText;
    private TextView filterTextView;
    private ImageView filterPicImageView;
    private ImageView typeImageView;
    private TextView priceTitleTextView;
    private EditText priceMinEditText, priceMaxEditText;

    private BGARefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private SearchProductListRecyclerViewAdapter productListAdapter;
    private ShoucangProductListRecyclerViewAdapter shoucangAdapter;
    /**
     * Footer row inflated once in initViews and handed to whichever adapter reaches the last page,
     * through setAtEnd or refreshProductList.
     */
    private View footView;
    private TextView bottomDragTextView;
    private LinearLayout priceSortLayout;
    private LinearLayout priceLayout;
    private TextView priceSortTextView;
    private TextView priceDefaultTextView;
    private TextView priceAscTextView;
    private TextView priceDesTextView;
    private ImageView priceSortImageView;
    private ImageView priceDefaultImageView;
    private ImageView priceAscImageView;
    private ImageView priceDesImageView;

    private View emptyPageLayout;
    private ImageView emptyImageView;
    private TextView emptyTextView;

    private GridView priceGridView;
    private ListView factorListView;

    private Button resetButton;
    private Button sureButton;

    /**
     * Created lazily in refreshAdapters, and only when the shared condition data has at least one
     * price range with a PriceMin.
     */
    private com.ralnoto.search.adapter.PriceRangeAdapter priceAdapter;
    private SearchFactorAdapter factorAdapter;

    // 当前页
    private int currentPage;
    // 每页显示的数量
    private int pageSize;
    /**
     * Assigned in onCreate before initViews, because initViews starts a refresh and the refresh
     * callbacks call this loader.
     */
    private SearchLoader searchPresenter;

    // 搜索得到产品列表
    private SearchProductListBean productListBean;

    /**
     * Filter conditions sent with every search; empty until the first drawer close rebuilds it
     * from the shared condition data.
     */
    private ArrayList<SearchConditionListRequestBean> conditionList = new ArrayList<>();
    /**
     * Set only from the "keyword" intent extra; the search box itself never changes it here.
     */
    private String keyword = "";
    /**
     * Price bounds sent as text; an empty string leaves that side unbounded.
     */
    private String priceMin = "", priceMax = "";

    /**
     * 0 is the default order, 1 is price low to high and 2 is price high to low, matching the
     * texts in updatePriceSortUi; it is sent as a string such as "1".
     */
    private int priceSortType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the layout inflates with it.
        setTheme(R.style.able_AppTheme);
        setContentView(R.layout.activity_search_result);
        searchPresenter = new SearchPresenter(this);
        initViews();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open filter drawer, and leaves the screen only when the drawer is
        // already shut.
        if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawer(Gravity.RIGHT);
        } else {
            super.onBackPressed();
            overridePendingTransition(com.ralnoto.base.R.anim.smooth_left_to_right, com.ralnoto.base.R.anim.smooth_right_to_right);
        }
    }

    private void initViews() {
        initTitlebar((TitlebarFrameLayout) findViewById(R.id.public_search_result_title_layout));

        drawerLayout = (DrawerLayout) findViewById(R.id.search_drawer_layout);
        NavigationView searchNavigationView = (NavigationView) findViewById(R.id.search_navigation_view);

        findViewById(R.id.filter_layout).setOnClickListener(this);
        typeImageView = (ImageView) findViewById(R.id.type_iv);
        typeImageView.setOnClickListener(this);
        filterTextView = (TextView) findViewById(R.id.filter_tv);
        filterPicImageView = (ImageView) findViewById(R.id.filter_pic_iv);

        searchEditText = (EditText) findViewById(R.id.search_et);
        refreshLayout = (BGARefreshLayout) findViewById(R.id.search_bga);
        recyclerView = (RecyclerView) findViewById(R.id.search_recyclerView);
        footView = View.inflate(this, R.layout.foot_view_product_list, null);
        bottomDragTextView = (TextView) footView.findViewById(R.id.bottom_drag_tv);

        ScrollView searchNavigationScrollView = (ScrollView) findViewById(R.id.search_scrollView);
        // Top padding of one status-bar height keeps the drawer content below the status bar.
        searchNavigationScrollView.setPadding(0, ABLEStaticUtils.getStatusBarHeight(this), 0, 0);
        priceTitleTextView = (TextView) findViewById(R.id.search_price_title);
        priceGridView = (GridView) findViewById(R.id.search_price_grid_view);
        priceMinEditText = (EditText) findViewById(R.id.search_price_min);
        priceMaxEditText = (EditText) findViewById(R.id.search_price_max);
        factorListView = (ListView) findViewById(R.id.search_factor_list_view);
        sureButton = (Button) findViewById(R.id.search_sure_bt);
        resetButton = (Button) findViewById(R.id.search_rest_bt);
        sureButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);

        priceSortLayout = (LinearLayout) findViewById(R.id.price_sort_layout);
        priceSortLayout.setOnClickListener(this);
        priceSortTextView = (TextView) findViewById(R.id.price_sort_tv);
        priceSortImageView = (ImageView) findViewById(R.id.price_sort_iv);
        priceLayout = (LinearLayout) findViewById(R.id.price_layout);
        priceLayout.setOnClickListener(this);
        priceDefaultTextView = (TextView) findViewById(R.id.price_default);
        priceDefaultTextView.setOnClickListener(this);
        priceAscTextView = (TextView) findViewById(R.id.price_asc);
        priceAscTextView.setOnClickListener(this);
        priceDesTextView = (TextView) findViewById(R.id.price_des);
        priceDesTextView.setOnClickListener(this);
        priceDefaultImageView = (ImageView) findViewById(R.id.price_default_iv);
        priceAscImageView = (ImageView) findViewById(R.id.price_asc_iv);
        priceDesImageView = (ImageView) findViewById(R.id.price_des_iv);

        emptyPageLayout = findViewById(R.id.empty_page_layout);
        emptyImageView = (ImageView) findViewById(R.id.empty_page);
        emptyTextView = (TextView) findViewById(R.id.empty_tv);

        // Closing the drawer is what applies the filter; see drawerListener.
        drawerLayout.addDrawerListener(drawerListener);

        applyButtonStyle();

        String searchValue = getIntent().getStringExtra("keyword");
        if (!TextUtils.isEmpty(searchValue)) {
            keyword = searchValue;
            searchEditText.setText(searchValue);
        }
        // Focus on the search box closes this screen; see onFocusChange.
        searchEditText.setOnFocusChangeListener(this);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        priceGridView.setOnItemClickListener(this);
        // Typing a custom price clears any selected price range, so a range and a typed price
        // never apply together.
        priceMinEditText.addTextChangedListener(searchTextWatcher);
        priceMaxEditText.addTextChangedListener(searchTextWatcher);
        applyTexts();
        // Installs the refresh header and starts the first page-1 search.
        setupRefreshLayout(refreshLayout);
        // Builds the filter adapters now only if another screen has already loaded the conditions;
        // otherwise they are built in onConditionsLoaded.
        refreshAdapters();
    }

    private void applyButtonStyle() {
        sureButton.setBackgroundColor(Color.parseColor(AppInfoUtils.getButtonColor()));
        sureButton.setTextColor(AppInfoUtils.getButtonTextColor());
    }

    private void refreshAdapters() {
        if (ABLESearchActivityV2.searchCondition != null) {
            // The price grid gets an adapter only when the first range is present and has a
            // PriceMin, so a list of empty ranges leaves the grid without an adapter.
            if (ABLESearchActivityV2.searchCondition.data.priceRanges != null && ABLESearchActivityV2.searchCondition.data.priceRanges.size() > 0 && ABLESearchActivityV2.searchCondition.data.priceRanges.get(0) != null && !TextUtils.isEmpty(ABLESearchActivityV2.searchCondition.data.priceRanges.get(0).PriceMin)) {
                if (priceAdapter == null) {
                    priceAdapter = new com.ralnoto.search.adapter.PriceRangeAdapter(this);
                    priceGridView.setAdapter(priceAdapter);
                } else {
                    priceAdapter.notifyDataSetChanged();
                }
            }
            // Same rule for the factor list: its first condition must carry a PropName.
            if (ABLESearchActivityV2.searchCondition.data.condtionlist != null && ABLESearchActivityV2.searchCondition.data.condtionlist.size() > 0 && ABLESearchActivityV2.searchCondition.data.condtionlist.get(0) != null && !TextUtils.isEmpty(ABLESearchActivityV2.searchCondition.data.condtionlist.get(0).PropName)) {
                if (factorAdapter == null) {
                    factorAdapter = new SearchFactorAdapter(this, this);
                    factorListView.setAdapter(factorAdapter);
                } else {
                    factorAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    private void applyTexts() {
        searchEditText.setHint(LanguageDaoUtils.getStrByFlag(this, "PleaseEnterKeyWords"));
        filterTextView.setText(LanguageDaoUtils.getStrByFlag(this, "Filter"));
        priceSortTextView.setText(LanguageDaoUtils.getStrByFlag(this, "DefaultSort"));
        priceDefaultTextView.setText(LanguageDaoUtils.getStrByFlag(this, "DefaultSort"));
        priceAscTextView.setText(LanguageDaoUtils.getStrByFlag(this, "PricesFromLowTohHigh"));
        priceDesTextView.setText(LanguageDaoUtils.getStrByFlag(this, "PricesFromHighToLow"));
        bottomDragTextView.setText(LanguageDaoUtils.getStrByFlag(this, "InTheEnd"));
        resetButton.setText(LanguageDaoUtils.getStrByFlag(this, "Reset"));
        sureButton.setText(LanguageDaoUtils.getStrByFlag(this, "confirm"));
        priceTitleTextView.setText(LanguageDaoUtils.getStrByFlag(this, "PriceRange"));
        priceMinEditText.setHint(LanguageDaoUtils.getStrByFlag(this, "TheLowestPrice"));
        priceMaxEditText.setHint(LanguageDaoUtils.getStrByFlag(this, "TheHighestPrice"));
        emptyTextView.setText(LanguageDaoUtils.getStrByFlag(this, "No") + LanguageDaoUtils.getStrByFlag(this, "product"));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.backIv) {
            finish();
            overridePendingTransition(com.ralnoto.base.R.anim.smooth_left_to_right, com.ralnoto.base.R.anim.smooth_right_to_right);
        } else if (id == R.id.type_iv) {
            // Any open sort menu is closed first; the 1 ms rotation snaps its arrow from 180 back
            // to 0.
            if (priceLayout.getVisibility() == View.VISIBLE) {
                animateArrow(priceSortImageView, 180, 0, 1);
                priceLayout.setVisibility(View.GONE);
            }
            if (listType == 1) {
                listType = 2;
                typeImageView.setImageResource(R.drawable.list_type_2);
            } else {
                listType = 1;
                typeImageView.setImageResource(R.drawable.list_type_1);
            }
            // Only the adapter for the newly chosen mode is dropped, so refreshProductList
            // rebuilds it with the matching column count from the data already loaded. For
            // example, switching from 1 to 2 nulls shoucangAdapter and yields a one-column list.
            // The other adapter stays alive, and setAtEnd still updates it.
            if (productListBean != null && productListBean.data != null && productListBean.data.productListData != null) {
                if (listType == 1) {
                    productListAdapter = null;
                } else {
                    shoucangAdapter = null;
                }
                refreshProductList();
            }
        } else if (id == R.id.filter_layout) {
            if (priceLayout.getVisibility() == View.VISIBLE) {
                animateArrow(priceSortImageView, 180, 0, 1);
                priceLayout.setVisibility(View.GONE);
            }
            // With conditions already loaded the drawer opens at once; otherwise loadConditions
            // runs, and onConditionsLoaded opens the drawer once they arrive.
            if (ABLESearchActivityV2.searchCondition != null) {
                drawerLayout.openDrawer(Gravity.RIGHT);
            } else {
                searchPresenter.loadConditions(this);
            }
        } else if (id == R.id.search_rest_bt) {
            // The drawer can be swiped open before the conditions are loaded.
            if (ABLESearchActivityV2.searchCondition != null) {
                // Reset clears only the shared selection and the price boxes; no search runs until
                // the drawer closes.
                ABLESearchActivityV2.searchCondition.setRestData();
            }
            priceMinEditText.setText("");
            priceMaxEditText.setText("");
            if (priceAdapter != null) {
                priceAdapter.notifyDataSetChanged();
            }
            if (factorAdapter != null) {
                factorAdapter.notifyDataSetChanged();
            }
        } else if (id == R.id.search_sure_bt) {
            // Confirm just closes the drawer; onDrawerClosed then applies the filter and
            // refreshes.
            drawerLayout.closeDrawer(Gravity.RIGHT);
        } else if (id == R.id.price_sort_layout || id == R.id.price_layout) {
            if (priceLayout.getVisibility() == View.VISIBLE) {
                animateArrow(priceSortImageView, 180, 0, 1);
                priceLayout.setVisibility(View.GONE);
            } else {
                // Opening the sort menu turns the arrow from 0 to 180 over 500 ms. Closing it
                // snaps the arrow back in 1 ms.
                animateArrow(priceSortImageView, 0, 180, 500);
                priceLayout.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.price_default) {
            // Each sort choice records its type, hides the menu and then restarts the search
            // through updatePriceSortUi.
            priceSortType = 0;
            priceLayout.setVisibility(View.GONE);
            updatePriceSortUi();
        } else if (id == R.id.price_asc) {
            priceSortType = 1;
            priceLayout.setVisibility(View.GONE);
            updatePriceSortUi();
        } else if (id == R.id.price_des) {
            priceSortType = 2;
            priceLayout.setVisibility(View.GONE);
            updatePriceSortUi();
        }
    }

    private void updatePriceSortUi() {
        // beginRefreshing leads to onBGARefreshLayoutBeginRefreshing, which requests page 1 with
        // the new priceSortType. The list is also scrolled back to the top.
        animateArrow(priceSortImageView, 180, 0, 1);
        refreshLayout.beginRefreshing();
        recyclerView.scrollToPosition(0);
        // The chosen row turns red (#b7202e) and shows the check icon. The other two turn grey
        // (#686868) and get a white drawable in place of the check. The header text follows the
        // choice.
        if (priceSortType == 0) {
            priceDefaultTextView.setTextColor(Color.parseColor("#b7202e"));
            priceDefaultImageView.setImageResource(R.drawable.gou_icon);
            priceAscTextView.setTextColor(Color.parseColor("#686868"));
            priceAscImageView.setImageDrawable(new ColorDrawable(Color.WHITE));
            priceDesTextView.setTextColor(Color.parseColor("#686868"));
            priceDesImageView.setImageDrawable(new ColorDrawable(Color.WHITE));
            priceSortTextView.setText(LanguageDaoUtils.getStrByFlag(this, "DefaultSort"));
        }
        if (priceSortType == 1) {
            priceAscTextView.setTextColor(Color.parseColor("#b7202e"));
            priceAscImageView.setImageResource(R.drawable.gou_icon);
            priceDefaultTextView.setTextColor(Color.parseColor("#686868"));
            priceDefaultImageView.setImageDrawable(new ColorDrawable(Color.WHITE));
            priceDesTextView.setTextColor(Color.parseColor("#686868"));
            priceDesImageView.setImageDrawable(new ColorDrawable(Color.WHITE));
            priceSortTextView.setText(LanguageDaoUtils.getStrByFlag(this, "PricesFromLowTohHigh"));
        }
        if (priceSortType == 2) {
            priceDesTextView.setTextColor(Color.parseColor("#b7202e"));
            priceDesImageView.setImageResource(R.drawable.gou_icon);
            priceDefaultTextView.setTextColor(Color.parseColor("#686868"));
            priceDefaultImageView.setImageDrawable(new ColorDrawable(Color.WHITE));
            priceAscTextView.setTextColor(Color.parseColor("#686868"));
            priceAscImageView.setImageDrawable(new ColorDrawable(Color.WHITE));
            priceSortTextView.setText(LanguageDaoUtils.getStrByFlag(this, "PricesFromHighToLow"));
        }
    }

    private void animateArrow(ImageView arrow, int start, int end, int duration) {
        // Rotates about the view's centre. setFillAfter keeps the final angle after the animation
        // ends, so the arrow stays pointing up or down.
        RotateAnimation ra = new RotateAnimation(start, end, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        ra.setDuration(duration);
        ra.setRepeatCount(0);
        ra.setRepeatMode(RotateAnimation.REVERSE);
        ra.setFillAfter(true);
        arrow.startAnimation(ra);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focus on the search box posts a VoucherMarker event and closes this screen, rather than
        // letting the user edit the keyword here.
        if (hasFocus) {
            EventBus.getDefault().post(new VoucherMarker());
            finish();
            overridePendingTransition(R.anim.smooth_left_to_right, R.anim.smooth_right_to_right);
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A refresh always restarts at page 1 with 10 items. Note that priceMax is passed before
        // priceMin in this call.
        currentPage = 1;
        pageSize = 10;
        searchPresenter.searchProducts(this, conditionList, keyword, priceMax, priceMin, "" + priceSortType, currentPage, pageSize);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // The page number is advanced before the request, so after page 1 this asks for page 2.
        // The loader's boolean result goes straight back to the refresh layout.
        currentPage++;
        pageSize = 10;
        return searchPresenter.loadMoreProducts(this, productListBean, conditionList, keyword, priceMax, priceMin, "" + priceSortType, currentPage, pageSize);
    }

    @Override
    public void refreshFactorList(boolean isChecked) {
        // Called by the factor rows when a check changes, so the list redraws from the shared
        // condition data.
        factorAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Hides the keyboard that may be open from the price boxes.
        inputMethodManager.hideSoftInputFromWindow(priceMinEditText.getWindowToken(), 0);
        SmoothCheckBoxView smoothCheckBoxView = (SmoothCheckBoxView) view;
        // Toggles the tapped cell, clears every range and then stores the tapped cell's new state.
        // This makes selection single-choice: tapping a checked range unchecks it, and tapping
        // another moves the check.
        smoothCheckBoxView.checkBox.setChecked(!smoothCheckBoxView.checkBox.isChecked());
        for (int i = 0; i < ABLESearchActivityV2.searchCondition.data.priceRanges.size(); i++) {
            ABLESearchActivityV2.searchCondition.data.priceRanges.get(i).isChecked = false;
        }
        ABLESearchActivityV2.searchCondition.data.priceRanges.get(position).isChecked = smoothCheckBoxView.checkBox.isChecked();
        if (smoothCheckBoxView.checkBox.isChecked()) {
            // Picking a range empties the typed prices. Setting "" does not retrigger the range
            // clearing in searchTextWatcher, because it only acts on text of length 1 or more.
            priceMinEditText.setText("");
            priceMaxEditText.setText("");
        }
        priceAdapter.notifyDataSetChanged();
    }

    @Override
    public void onConditionsLoaded(SearchConditionBean conditionBean) {
        // Stores the conditions in the shared static field for later use, builds the drawer
        // adapters from them and opens the drawer that the filter tap requested.
        ABLESearchActivityV2.searchCondition = conditionBean;
        refreshAdapters();
        drawerLayout.openDrawer(Gravity.RIGHT);
        EventBus.getDefault().post(new FavoriteMarker());
    }

    /**
     * When isSuccess is true, the response replaces productListBean. When it is false, the
     * bean is replaced by an empty SearchProductListBean only if isFirstPage is true or the current
     * bean has no product data; otherwise the current bean is reused. The list counts as non-empty
     * only when its first item has a non-empty eshopProductId. The empty page is shown only when
     * that check fails and isFirstPage is true.
     */
    @Override
    public void onProductsLoaded(boolean isSuccess, boolean isFirstPage, SearchProductListBean response) {
        if (isSuccess) {
            productListBean = response;
        } else if (isFirstPage || productListBean == null || productListBean.data == null || productListBean.data.productListData == null) {
            productListBean = new SearchProductListBean();
        }
        if (productListBean.data != null && productListBean.data.productListData != null && productListBean.data.productListData.size() > 0 && !TextUtils.isEmpty(productListBean.data.productListData.get(0).eshopProductId)) {
            emptyPageLayout.setVisibility(View.GONE);
        } else {
            if (isFirstPage) {
                emptyPageLayout.setVisibility(View.VISIBLE);
            } else {
                emptyPageLayout.setVisibility(View.GONE);
            }
        }

        // The list is redrawn for both outcomes, including after a failed load that kept the
        // previous bean.
        refreshProductList();

        // Ends whichever indicator is running: the pull-down refresh for page 1, or load-more for
        // later pages.
        if (isFirstPage) {
            refreshLayout.endRefreshing();
        } else {
            refreshLayout.endLoadingMore();
        }
    }

    @Override
    public void onNoMorePages() {
        // Stops the load-more indicator when the loader reports that no further page exists.
        refreshLayout.endLoadingMore();
    }

    @Override
    public void setAtEnd(boolean atEnd) {
        // Both adapters are checked because switching layouts can leave both alive; each existing
        // one gets the footer or loses it.
        if (productListAdapter != null) {
            if (atEnd) {
                productListAdapter.setFootView(footView);
            } else {
                productListAdapter.setNoFootView();
            }
        }
        if (shoucangAdapter != null) {
            if (atEnd) {
                shoucangAdapter.setFootView(footView);
            } else {
                shoucangAdapter.setNoFootView();
            }
        }
    }

    @Override
    public void toProductDetailUI(String productId) {
        // Product taps from either adapter reach the subclass here.
        openProductDetail(productId);
    }

    private void setupRefreshLayout(BGARefreshLayout refreshLayout) {
        // This activity receives the refresh and load-more callbacks.
        refreshLayout.setDelegate(this);
        cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder refreshViewHolder = new cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder(this, true);
        // Header texts come from the language table, the same as the other labels.
        refreshViewHolder.setPullDownRefreshText(LanguageDaoUtils.getStrByFlag(this, "PullDownToRefresh"));
        refreshViewHolder.setReleaseRefreshText(LanguageDaoUtils.getStrByFlag(this, "RefreshRelease"));
        refreshViewHolder.setRefreshingText(LanguageDaoUtils.getStrByFlag(this, "Refreshing"));
        refreshViewHolder.setLoadingMoreText(LanguageDaoUtils.getStrByFlag(this, "loading"));
        //设置下拉刷新和上拉加载更多的风格
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        // 刷新数据
        refreshLayout.beginRefreshing();
    }

    private void refreshProductList() {
        if (listType == 1) {
            // Grid mode: the first load builds a two-column manager and an adapter over the page's
            // products. Later pages, including a page 1 from a new refresh, are passed to addDatas
            // on the existing adapter.
            if (productListAdapter == null) {
                GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
                recyclerView.setLayoutManager(gridLayoutManager);
                productListAdapter = new SearchProductListRecyclerViewAdapter(this, productListBean.data.productListData);
                productListAdapter.setProductDetailListener(this);
                recyclerView.setAdapter(productListAdapter);
            } else {
                productListAdapter.addDatas(productListBean.data.productListData);
            }
        } else {
            if (shoucangAdapter == null) {
                // List mode uses one column. A result with fewer than 2 total pages gets the
                // footer as soon as the adapter is built.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
                recyclerView.setLayoutManager(gridLayoutManager);
                shoucangAdapter = new ShoucangProductListRecyclerViewAdapter(this, productListBean.data.productListData);
                if (productListBean.data.totalPages < 2) {
                    shoucangAdapter.setFootView(footView);
                }
                shoucangAdapter.setProductDetailListener(this);
                recyclerView.setAdapter(shoucangAdapter);
            } else {
                // On later loads the footer appears once the response's own currentPage reaches
                // totalPages. For example, page 3 of 3 shows it.
                if (productListBean.data.currentPage >= productListBean.data.totalPages) {
                    shoucangAdapter.setFootView(footView);
                }
                shoucangAdapter.addDatas(productListBean.data.productListData);
            }
        }
        // Uses this screen's currentPage rather than the response's: with totalPages 2 and
        // currentPage 2, setAtEnd(true) puts the footer on every existing adapter. A list whose
        // first item has no eshopProductId is treated as empty and gets no footer here.
        if (productListBean != null && productListBean.data != null && productListBean.data.productListData != null && productListBean.data.productListData.size() > 0 && !TextUtils.isEmpty(productListBean.data.productListData.get(0).eshopProductId)) {
            if (productListBean.data.totalPages <= currentPage) {
                setAtEnd(true);
            }
        }
    }

    // 抽屉关闭时读取筛选条件和价格区间，然后重新刷新列表
    private void applyFilterAndClose() {

        // Runs on every drawer close, whether from confirm or a swipe. Hiding the keyboard and
        // clearing focus keeps the price boxes from holding input after the drawer shuts.
        inputMethodManager.hideSoftInputFromWindow(priceMinEditText.getWindowToken(), 0);

        priceMinEditText.clearFocus();
        priceMaxEditText.clearFocus();

        // The drawer can be swiped shut before conditions exist; the current filters are then left
        // unchanged and no search starts.
        if (ABLESearchActivityV2.searchCondition == null) {
            return;
        }
        // Rebuilt from whatever factors are checked in the shared data.
        conditionList = ABLESearchActivityV2.searchCondition.getCondtionListForJson();
        if (TextUtils.isEmpty(priceMinEditText.getText().toString()) && TextUtils.isEmpty(priceMaxEditText.getText().toString())) {
            // 没有选中的价格区间时清空价格条件
            priceMin = "";
            priceMax = "";
            // With both boxes empty, the bounds come from the checked range. Selection is
            // single-choice, so at most one range normally matches; if none is checked, both
            // bounds stay empty.
            for (int i = 0; i < ABLESearchActivityV2.searchCondition.data.priceRanges.size(); i++) {
                if (ABLESearchActivityV2.searchCondition.data.priceRanges.get(i).isChecked) {
                    priceMin = ABLESearchActivityV2.searchCondition.data.priceRanges.get(i).PriceMin;
                    priceMax = ABLESearchActivityV2.searchCondition.data.priceRanges.get(i).PriceMax;
                }
            }
        } else {
            String min = "";
            String max = "";
            // A single filled box gives a one-sided bound. For example, only max "300" gives
            // priceMin "" and priceMax "300".
            if (TextUtils.isEmpty(priceMinEditText.getText().toString())) {
                max = priceMaxEditText.getText().toString();
            } else if (TextUtils.isEmpty(priceMaxEditText.getText().toString())) {
                min = priceMinEditText.getText().toString();
            } else {
                // Both boxes hold text here. Values are compared as decimals, so fractions and
                // values beyond the int range are accepted.
                BigDecimal enteredMin = new BigDecimal(priceMinEditText.getText().toString());
                BigDecimal enteredMax = new BigDecimal(priceMaxEditText.getText().toString());
                // Reversed bounds are swapped and written back to the boxes. For example, min
                // "500" with max "100" becomes min "100" and max "500". Writing the text back
                // clears the range checks through searchTextWatcher.
                if (enteredMax.compareTo(enteredMin) < 0) {
                    min = enteredMax + "";
                    max = enteredMin + "";
                    priceMinEditText.setText(min);
                    priceMaxEditText.setText(max);
                } else {
                    min = enteredMin + "";
                    max = enteredMax + "";
                }
            }
            priceMin = min;
            priceMax = max;
        }
        drawerLayout.closeDrawer(Gravity.RIGHT);
        // Starts a page-1 search with the new conditionList and price bounds.
        refreshLayout.beginRefreshing();
    }

    private TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any non-empty text in either price box unchecks every range, so a typed price
            // replaces a picked range. Emptying a box leaves the ranges as they are.
            if (s.length() >= 1 && ABLESearchActivityV2.searchCondition != null) {
                for (int i = 0; i < ABLESearchActivityV2.searchCondition.data.priceRanges.size(); i++) {
                    ABLESearchActivityV2.searchCondition.data.priceRanges.get(i).isChecked = false;
                }
                if (priceAdapter != null) {
                    priceAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    private DrawerLayout.SimpleDrawerListener drawerListener = new DrawerLayout.SimpleDrawerListener() {
        @Override
        public void onDrawerOpened(View drawerView) {
            super.onDrawerOpened(drawerView);
        }

        @Override
        public void onDrawerClosed(View drawerView) {
            super.onDrawerClosed(drawerView);
            // Closing the drawer, by confirm or by a swipe, is the only place filter changes are
            // applied.
            applyFilterAndClose();
        }
    };

    /**
     * Called with the product id from a tapped item; each subclass decides how the product detail
     * is shown.
     */
    public abstract void openProductDetail(String productid);
}
