/*
 * Shows a paged, pull-to-refresh, two-column product grid, with an optional looping banner header,
 * for several listing modes chosen from the launching Intent. onCreate resolves the mode and title
 * from the Intent, binds the views, localizes the texts and starts a refresh. The refresh layout's
 * delegate calls ask ProductListPresenter for data, and the presenter answers through the
 * ProductListView callbacks, which fill the adapter, the banner or the empty page. State such as
 * pageIndex, productListBeanV5 and bannerBean is shared between these callbacks. Subclasses decide
 * where a product or banner click navigates.
 */
package com.ralnoto.ui.product;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.ralnoto.base.adapter.ProductDetailListener;
import com.ralnoto.base.adapter.listview.BannerClickListener;
import com.ralnoto.base.adapter.listview.ProductListV3BannerVpAdapter;
import com.ralnoto.base.adapter.product.ProductListRecyclerViewAdapter;
import com.ralnoto.base.log.LogUtils;
import com.ralnoto.base.model.product.ProductListBannerBean;
import com.ralnoto.base.model.product.ProductListBeanV5;
import com.ralnoto.base.ui.ABLENavigationActivity;
import com.ralnoto.base.util.ABLEStaticUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.base.view.TitlebarFrameLayout;
import com.ralnoto.ui.product.mvp.productlist.ProductListPresenter;
import com.ralnoto.ui.product.mvp.productlist.ProductListPresenterImpl;
import com.ralnoto.ui.product.mvp.productlist.ProductListView;

/**
 * Taps on grid items and banner items all end in the two abstract navigation methods, so
 * subclasses only need to supply those targets.
 */
public abstract class ABLEProductListActivityV3 extends ABLENavigationActivity implements ViewPager.OnPageChangeListener, BGARefreshLayout.BGARefreshLayoutDelegate, ProductDetailListener, BannerClickListener, ProductListView {

    private static final String TAG = "ABLEProductListActivityV3";

    public static final int PAGE_TYPE_PRODUCT_LIST = 0;//產品列表
    public static final int PAGE_TYPE_HOME_RECOMMENDED = 1;//首頁推薦
    public static final int PAGE_TYPE_MAY_LIKE = 2;//您可能也喜歡的產品
    public static final int PAGE_TYPE_MAY_LIKE_RECOMMENDED = 3;//推薦產品
    /**
     * One of the PAGE_TYPE_* constants. It is fixed in initViews and sent with every presenter
     * request.
     */
    private int PAGE_TYPE = PAGE_TYPE_PRODUCT_LIST;
    private ProductListPresenter presenter;
    /**
     * Virtual page range for the banner pager. setBanner starts the pager at a multiple of the
     * banner count near its middle.
     */
    private final static int mCount = 1000000;
    private LinearLayout pointGroup;
    /**
     * pageIndex is the 1-based page number last requested. pageSize is reset to 10 before each
     * request.
     */
    private int pageIndex, pageSize;
    private RecyclerView recyclerView;
    private View empty_page_layout;
    private ImageView empty_page;
    private TextView empty_tv, bottom_drag_tv;
    private View headerView, footView;
    private String classId;
    private String title;
    private ProductListRecyclerViewAdapter adapter;
    private ProductListBeanV5 productListBeanV5;
    private ProductListBannerBean bannerBean;
    private String productId;//PAGE_TYPE_MAY_LIKE 用的productID參數
    private String datatype;//PAGE_TYPE_MAY_LIKE用的推薦類別

    BGARefreshLayout bga;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_product_list_v3);

        // The presenter must exist before initBGARefreshLayout, because beginRefreshing there
        // starts a request through it.
        presenter = new ProductListPresenterImpl(this);
        // initViews has to run before setLang, which writes into bottom_drag_tv and empty_tv.
        // Those views are only bound in initViews.
        initViews();
        setLang();
        initBGARefreshLayout(bga);
    }

    private void initViews() {
        Intent intent = getIntent();
        // The flags are checked in order, so the first true one decides the mode. An Intent with
        // no flag falls through to the plain product list.
        if (intent.getBooleanExtra("isProductListUI", false)) {//专场
            PAGE_TYPE = PAGE_TYPE_PRODUCT_LIST;
            classId = intent.getStringExtra("classId");
            title = intent.getStringExtra("typeName");
        } else if (intent.getBooleanExtra("isHomeRecommended", false)) {//首頁推薦
            PAGE_TYPE = PAGE_TYPE_HOME_RECOMMENDED;
            classId = intent.getStringExtra("classId");
            title = intent.getStringExtra("typeName");
        } else if (intent.getBooleanExtra("isMayLike", false)) {//您可能也喜歡的產品

            // The may-like branch reads ProductId and datatype and leaves classId null. datatype
            // "1" selects the recommended mode and "2" the may-like mode. Any other value keeps
            // the default PAGE_TYPE_PRODUCT_LIST, shown under the generic product title.
            productId = intent.getStringExtra("ProductId");
            datatype = intent.getStringExtra("datatype");
            if (TextUtils.equals(datatype, "1")) {//推薦產品
                PAGE_TYPE = PAGE_TYPE_MAY_LIKE_RECOMMENDED;
                title = LanguageDaoUtils.getStrByFlag(this, "RecommendedProducts");//推荐产品
            } else if (TextUtils.equals(datatype, "2")) {//您可能也喜歡的產品
                title = LanguageDaoUtils.getStrByFlag(this, "MayLikeTheProduct");//您可能也喜歡的產品
                PAGE_TYPE = PAGE_TYPE_MAY_LIKE;
            } else {
                title = LanguageDaoUtils.getStrByFlag(this, "product");//产品
            }

        } else {//其他
            PAGE_TYPE = PAGE_TYPE_PRODUCT_LIST;
            classId = intent.getStringExtra("classId");
            title = intent.getStringExtra("typeName");
        }

        bga = (BGARefreshLayout) findViewById(R.id.bga);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        empty_page_layout = findViewById(R.id.empty_page_layout);
        empty_page = (ImageView) findViewById(R.id.empty_page);
        empty_tv = (TextView) findViewById(R.id.empty_tv);

        // A missing or empty typeName from the Intent falls back to the localized "product"
        // string, so the title bar is never blank.
        if (TextUtils.isEmpty(title)) { //防止title不显示问题。
            title = LanguageDaoUtils.getStrByFlag(this, "product");//产品
        }
        TitlebarFrameLayout titlebarFrameLayout = (TitlebarFrameLayout) findViewById(R.id.public_title_layout);
        if (TextUtils.equals("534", "630")) {
            setEventPicBar(titlebarFrameLayout, title, R.drawable.bsx_shop_cart, R.drawable.bsx_shop_cart_black, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startToCart();
                }
            });
        } else {
            setNavigationBar(titlebarFrameLayout, title);
        }

        // Tapping the title bar scrolls the grid back to its first item.
        titlebarFrameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (recyclerView != null) {
                    recyclerView.smoothScrollToPosition(0);
                }
            }
        });

        // Only the plain product list gets a header view. setBanner and setAdapter both rely on
        // it, so banners can only be shown in this mode.
        if (PAGE_TYPE == PAGE_TYPE_PRODUCT_LIST) {//產品列表
            headerView = View.inflate(this, R.layout.header_view_product_list, null);
        }
        // The footer is inflated once and reused. onShowFootViewListener attaches or detaches it
        // as the presenter reports the end of the list.
        footView = View.inflate(this, R.layout.foot_view_product_list, null);
        bottom_drag_tv = (TextView) footView.findViewById(R.id.bottom_drag_tv);
    }

    private void setLang() {
        bottom_drag_tv.setText(LanguageDaoUtils.getStrByFlag(this, "InTheEnd"));//到底了~
        empty_tv.setText(LanguageDaoUtils.getStrByFlag(this, "No") + LanguageDaoUtils.getStrByFlag(this, "product"));
    }

    private void initBGARefreshLayout(BGARefreshLayout bga) {
        bga.setDelegate(this);
        // The texts for each refresh state are localized through LanguageDaoUtils. beginRefreshing
        // then triggers the first load through onBGARefreshLayoutBeginRefreshing.
        BGANormalRefreshViewHolder viewHolder = new BGANormalRefreshViewHolder(this, true);
        viewHolder.setPullDownRefreshText(LanguageDaoUtils.getStrByFlag(this, "PullDownToRefresh"));//下拉可以刷新
        viewHolder.setReleaseRefreshText(LanguageDaoUtils.getStrByFlag(this, "RefreshRelease"));//释放立即刷新
        viewHolder.setRefreshingText(LanguageDaoUtils.getStrByFlag(this, "Refreshing"));//刷新中...
        viewHolder.setLoadingMoreText(LanguageDaoUtils.getStrByFlag(this, "loading"));//加载中...
        bga.setRefreshViewHolder(viewHolder);
        bga.beginRefreshing();
    }

    /**
     * 下拉刷新数据
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bga) {
        // A pull-down always restarts from page 1. The request passes no pageIndex, and an empty
        // string as its fifth argument.
        pageIndex = 1;
        pageSize = 10;
        presenter.onGetProductListData(this, PAGE_TYPE, classId, productId, "", datatype);
    }

    /**
     * 上拉加载数据
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bga) {
        // The page count goes up before the request; a failed load-more steps it back, and a
        // pull-down refresh resets it to 1.
        pageIndex++;
        pageSize = 10;
        // The presenter receives the current productListBeanV5 together with the paging values,
        // and its boolean is returned to the refresh layout unchanged.
        return true == presenter.onLoadingMoreData(this, PAGE_TYPE, classId, productListBeanV5, productId, "", datatype, pageIndex, pageSize);
    }

    /**
     * adapter 点击 item 跳 productDetail(或webview)
     * banner 点击 item 跳 productDetail(或webview)
     */
    @Override
    public void toProductDetailUI(String id) {
        toProductDetail(id);
    }

    @Override
    public void onClickBannerProductDetailWebView(String productDetailUrl) {
        toProductDetailWebView(productDetailUrl);
    }

    @Override
    public void onClickBannerProductDetail(String productId) {
        toProductDetail(productId);
    }

    protected abstract void toProductDetail(String productId);//跳转产品内页

    protected abstract void toProductDetailWebView(String productDetailUrl);//跳转产品内页

    /**
     * banner Vp 滑动事件
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Dots exist only when there is more than one banner item, so a child count of 0 skips the
        // update. position % size maps the virtual pager index to a dot. For example, with 3
        // banners, page 499998 gives dot 0 and page 500000 gives dot 2.
        int pageCount = pointGroup.getChildCount();
        if (pageCount > 1) {
            for (int i = 0; i < pageCount; i++) {
                View pointChild = pointGroup.getChildAt(i);
                pointChild.setSelected(false);
            }
            View pointChild = pointGroup.getChildAt(position % (bannerBean.data.size()));
            pointChild.setSelected(true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * presenter 回调
     */
    @Override
    public void onGetBannerDataSuccessfulListener(ProductListBannerBean bean) {//获取banner数据成功
        bannerBean = bean;
        setBanner();
    }

    @Override
    public void onRefreshDataSuccessfulListener(ProductListBeanV5 bean, boolean hasBanner) {//获取数据成功
        // The result is stored before the emptiness check, so a later load-more appends to this
        // object.
        productListBeanV5 = bean;
        // A failure in endRefreshing is only printed, so the list and empty-page update below
        // still run.
        try {
            bga.endRefreshing();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The list counts as non-empty only if it has at least one item and that first item has a
        // non-empty eshopProductId. Otherwise the empty-page image is shown and the adapter is
        // left unchanged.
        if (productListBeanV5 != null && productListBeanV5.data != null && productListBeanV5.data.productListData != null && productListBeanV5.data.productListData.size() > 0 && !TextUtils.isEmpty(productListBeanV5.data.productListData.get(0).eshopProductId)) {
            empty_page_layout.setVisibility(View.GONE);
            setAdapter(hasBanner);
        } else {
            empty_page_layout.setVisibility(View.VISIBLE);
            empty_page.setImageResource(R.drawable.empty_page_product);
        }
    }

    @Override
    public void onRefreshDataErrorListener() {//获取数据失败
        try {
            bga.endRefreshing();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onShowFootViewListener(boolean isShow) {//底部填充view
        // This does nothing until setAdapter has created the adapter.
        if (adapter != null) {
            if (isShow) {
                adapter.setFootView(footView);
            } else {
                adapter.setNoFootView();
            }
        }
    }

    @Override
    public void onLoadingMoreSuccessfulListener(ProductListBeanV5 bean) {//加载更多数据成功
        try {
            bga.endLoadingMore();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // New items are appended to the list held by productListBeanV5. That object has to come
        // from an earlier successful refresh, because this line reads its data.
        productListBeanV5.data.productListData.addAll(bean.data.productListData);
        setAdapter(false);
    }

    @Override
    public void onLoadingMoreErrorListener() {//加载更多数据失败
        try {
            bga.endLoadingMore();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The page number goes back down, so the next load-more asks for the same page again.
        pageIndex--;
    }

    @Override
    public void onLoadingMoreNoMoreListener() {//加载更多数据没有数据
        try {
            bga.endLoadingMore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 填充Adapter数据
     */
    private void setAdapter(boolean hasBanner) {
        LogUtils.verbose(TAG, "產品list的數據：適配器");
        if (adapter == null) {
            // The first call builds a two-column grid around the current product list. Later calls
            // reuse the adapter and pass it the list through addDatas.
            GridLayoutManager manager = new GridLayoutManager(this, 2);
            recyclerView.setLayoutManager(manager);
            adapter = new ProductListRecyclerViewAdapter(this, productListBeanV5.data.productListData);
            // The header holds the banner, so it is attached only when hasBanner is true. headerView
            // is inflated only for PAGE_TYPE_PRODUCT_LIST and is null on the other page types.
            if (hasBanner) {
                adapter.setHeaderView(headerView);
            }
            adapter.setProductDetailListener(this);
            recyclerView.setAdapter(adapter);



        } else {
            // A refresh that brings a banner after the adapter already exists attaches the header
            // only if it is not attached yet.
            if (hasBanner && adapter.getHeaderView() == null) {
                adapter.setHeaderView(headerView);
            }
            adapter.addDatas(productListBeanV5.data.productListData);
        }


    }

    /**
     * Banner代碼： vp 循環
     */
    private void setBanner() {
        LogUtils.verbose(TAG, "產品list的banner++++++++zhanshi");
        // This needs headerView, so it only works in the plain product list mode, and it needs at
        // least one banner item for the modulo below.
        ViewPager mViewPager = (ViewPager) headerView.findViewById(R.id.product_list_vp);
        pointGroup = (LinearLayout) headerView.findViewById(R.id.pointGroup);

        // The dots are rebuilt before the adapter is set. This keeps pointGroup's children in step
        // with the new bannerBean when onPageSelected runs.
        setIndexView();
        mViewPager.setAdapter(new ProductListV3BannerVpAdapter(this, bannerBean, this));
        mViewPager.addOnPageChangeListener(this);
        // With mCount at 1,000,000, index is 500,000. For 3 banners, 500000 % 3 is 2, so the pager
        // starts at 499,998, which maps to the first banner and to the dot marked selected in
        // setIndexView.
        int index = mCount / 2;
        mViewPager.setCurrentItem(index - index % (bannerBean.data.size()), false);
    }

    // 设置圆圈
    private void setIndexView() {
        // Each dot is 10dp square, and every dot after the first has a 10dp left gap.
        int wh = ABLEStaticUtils.dp2px(this, 10);
        // The old dots are cleared so that repeated banner callbacks do not stack duplicates. A
        // single banner leaves the group empty.
        pointGroup.removeAllViews();
        int pageCount = bannerBean.data.size();
        if (pageCount > 1) {
            for (int i = 0; i < pageCount; i++) {// 有多少个图片添加多少个圆圈
                // 每次都初始化一个view
                View pointview = new View(this);
                // 给point赋选择器
                pointview.setBackgroundResource(R.drawable.point_style);

                if (i == 0) { // 默认点中 第一个
                    pointview.setSelected(true);
                }
                // 初始化布局参数
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(wh, wh);
                if (i > 0) { // 不是第一个加距离
                    params.leftMargin = wh;
                }
                pointview.setLayoutParams(params);
                // 添加到线性布局中
                pointGroup.addView(pointview);
            }
        }
    }
}
