/*
 * Runs the shopping cart screen as the view half of a CartPresenter. User actions (pull to
 * refresh, select all, manage, delete, move to favorites, settle) go to the presenter, and its
 * answers come back through the CartView callbacks. The loaded cart is kept in shopCartBean. Each
 * callback or EventBus event changes it in place through CartSalesHelper, then refreshes the list
 * adapter and the settlement bar (selected count, select-all box, price, title). With no logged-in
 * member, or once the cart becomes empty, the cart area is hidden and a paged two-column
 * recommendation list is loaded instead. Subclasses decide how to open product detail and order
 * confirmation.
 */
package com.ralnoto.ui.main.fragment.cart;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;

import com.ralnoto.base.adapter.ProductDetailListener;
import com.ralnoto.base.adapter.product.SearchProductListRecyclerViewAdapter;
import com.ralnoto.base.event.TextHolder;
import com.ralnoto.base.event.CartSalesEvent;
import com.ralnoto.base.event.NameHolder;
import com.ralnoto.base.event.CartQuantityEvent;
import com.ralnoto.base.event.CartPositionEvent;
import com.ralnoto.base.event.PaymentMarker;
import com.ralnoto.base.event.LogisticsMarker;
import com.ralnoto.base.event.CategoryMarker;
import com.ralnoto.base.event.DeliveryMarker;
import com.ralnoto.base.basefragment.ABLEBaseFragment;
import com.ralnoto.base.log.LogUtils;
import com.ralnoto.base.model.cart.ShopCartUpdateBean;
import com.ralnoto.base.model.cart.ShopCartV5Bean;
import com.ralnoto.base.model.member.ConfirmOrderProductIdsModel;
import com.ralnoto.base.model.member.MultipleCollectionSalesModel;
import com.ralnoto.base.model.search.SearchProductListBean;
import com.ralnoto.base.util.ABLEToastUtils;
import com.ralnoto.base.util.AppInfoUtils;
import com.ralnoto.base.util.MemberInfoUtilsV5;
import com.ralnoto.base.util.background.BgUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.base.view.check.SmoothCheckBox;
import com.ralnoto.ui.main.fragment.R;
import com.ralnoto.ui.main.fragment.adapter.shopcart.ShopCartAdapter;
import com.ralnoto.ui.main.fragment.cart2.CartPresenter;
import com.ralnoto.ui.main.fragment.cart2.CartView;
import com.ralnoto.ui.main.fragment.cart.sales.CartSalesHelper;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * desc   : 購物車
 */

public abstract class ABLECartFragmentV2 extends ABLEBaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate, View.OnClickListener, ProductDetailListener, SmoothCheckBox.OnCheckedChangeListener, CartView {

    /**
     * Reached from the recommendation adapter through toProductDetailUI and from a NameHolder
     * event; the subclass supplies the navigation.
     */
    protected abstract void gotoProductDetail(String productId);

    /**
     * Called only from the settle button, when edit mode is off and the helper returns at least
     * one selected product.
     */
    protected abstract void gotoConfirmOrder(ArrayList<ConfirmOrderProductIdsModel> orderList);

    private BGARefreshLayout refreshLayout;
    private LinearLayout couponLayout;
    private TextView titleTv;
    private ImageButton backButton;
    private TextView rightButton;//管理按鈕
    private View shopcartLayout;//購物車 Layout
    private TextView emptyTv;//沒有資料
    /**
     * True while the management bar is shown; onClick uses it to block settling, and every path
     * that finds the cart empty sets it back to false.
     */
    private boolean editMode = false;//true：編輯狀態
    /**
     * Together with a null check on refreshHolder, keeps the delegate and view holder from being
     * set up more than once on the main refresh layout.
     */
    private boolean refreshInited = false;
    /*購物車列表下拉刷新樣式*/
    private BGANormalRefreshViewHolder refreshHolder;
    private RecyclerView cartRecyclerView;
    /**
     * Null until the first onCartLoaded; after that, delete, select, quantity and invalid-clear
     * handlers change this same object rather than reloading it.
     */
    private ShopCartV5Bean shopCartBean;
    private ShopCartAdapter cartAdapter;
    private View managementLayout;
    //管理Layout
    private TextView collectionTv;
    private TextView deleteTv;
    private View totalLayout;
    //结算Layout
    private SmoothCheckBox selectAllCheckBox;//全選checkbox
    private Button nextButton;
    /*是否已初始化推薦列表上拉加載*/
    private boolean loadMoreInited = false;
    /*推薦列表上拉加載樣式*/
    private BGANormalRefreshViewHolder loadMoreHolder;
    private BGARefreshLayout recommendRefreshLayout;
    private RecyclerView recommendRecyclerView;
    private SearchProductListRecyclerViewAdapter productAdapter;
    /**
     * Page most recently requested for recommendations; onRecommendLoaded resets it to 1 for the
     * first page, and the load-more delegate increments it before comparing with totalPages.
     */
    private int pageIndex = 1;
    /**
     * Holds the first recommendation page, and later pages are appended to its productListData, so
     * it grows into the full list shown.
     */
    private SearchProductListBean searchProductBean;
    /**
     * Built when the first recommendation page arrives; onLoadMoreChanged attaches it only once
     * every page has loaded.
     */
    private View footView;
    private TextView headTv;
    private TextView selectAllTv;
    private TextView priceTv;

    /*View Presenter*/
    private CartPresenter presenter;

    /*送過來的頁面動作*/
    private String action;

    /*Fragment传值*/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // With no arguments set, getArguments returns null and the resulting exception is
            // caught, so action stays null and the back button is hidden.
            action = getArguments().getString("action");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        // Registration here is paired with the unregister in onDestroyView. The presenter is also
        // created here, and initView relies on it through onEmptyCart and the refresh callback.
        EventBus.getDefault().register(this);

        presenter = new CartPresenter(ABLECartFragmentV2.this);

        return R.layout.able_fragment_cart_v2;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        applyBackStyle(rootView.findViewById(R.id.public_title_layout));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {
        couponLayout = rootView.findViewById(R.id.coupon_layout);
        titleTv = (TextView) rootView.findViewById(R.id.cart_fragment_head_title);
        shopcartLayout = rootView.findViewById(R.id.shopcart_layout);
        totalLayout = rootView.findViewById(R.id.total_layout);
        emptyTv = rootView.findViewById(R.id.cart_none_tv);
        backButton = rootView.findViewById(R.id.backIv);
        backButton.setOnClickListener(this);
        // TextUtils.equals accepts null, so a missing action simply falls to the hidden branch.
        if (TextUtils.equals("activity", action)) {
            backButton.setVisibility(View.VISIBLE);
        } else {
            backButton.setVisibility(View.GONE);
        }
        rightButton = (TextView) rootView.findViewById(R.id.cart_fragment_head_btn_right);
        rightButton.setOnClickListener(this);
        refreshLayout = (BGARefreshLayout) rootView.findViewById(R.id.bga);
        //尋找 RecyclerView
        recommendRefreshLayout = (BGARefreshLayout) rootView.findViewById(R.id.rec_bga);
        // The recommendation layout is used only for pull-up paging; its pull-down callback below
        // ends immediately as well.
        recommendRefreshLayout.setPullDownRefreshEnable(false);
        recommendRecyclerView = (RecyclerView) rootView.findViewById(R.id.rec_recycler_view);

        managementLayout = rootView.findViewById(R.id.management_layout);
        collectionTv = (TextView) rootView.findViewById(R.id.management_collection_tv);
        collectionTv.setOnClickListener(this);
        deleteTv = (TextView) rootView.findViewById(R.id.management_delete_tv);
        deleteTv.setOnClickListener(this);
        cartRecyclerView = (RecyclerView) rootView.findViewById(R.id.shopcart_rv);
        selectAllCheckBox = rootView.findViewById(R.id.total_select_all_checkbox);
        selectAllTv = rootView.findViewById(R.id.total_select_tv);
        nextButton = (Button) rootView.findViewById(R.id.total_btn_next);
        nextButton.setOnClickListener(this);
        priceTv = rootView.findViewById(R.id.total_price);

        //依照後台資料設定按鈕樣式
        initButtonStyle();
        initTexts();

        //沒有登入時不載入購物車資料
        if (TextUtils.isEmpty(MemberInfoUtilsV5.getMemberId(getActivity()))) {
            onEmptyCart();
        } else {
            //初始化下拉刷新
            initRefreshLayout(refreshLayout);
        }

        // User taps on the select-all box reach the presenter through this listener. Code that
        // sets the box state uses setCheckedNoListener so it does not call back into checkAll.
        selectAllCheckBox.setOnCheckedChangeListener(this);
    }

    /*設置下拉刷新*/
    private void initRefreshLayout(BGARefreshLayout refreshLayout) {
        // The setup runs once, but the four texts are applied again on every call so a language
        // change shows up on the next refresh. beginRefreshing then fires
        // onBGARefreshLayoutBeginRefreshing, which asks the presenter for the cart.
        if (!refreshInited || refreshHolder == null) {
            // 为BGARefreshLayout 设置代理
            refreshLayout.setDelegate(this);
            // 设置下拉刷新和上拉加载更多的风格
            refreshHolder = new BGANormalRefreshViewHolder(getActivity(), false);
            refreshLayout.setRefreshViewHolder(refreshHolder);
            refreshInited = true;
        }
        refreshHolder.setPullDownRefreshText(LanguageDaoUtils.getStrByFlag(getContext(), "PullDownToRefresh"));
        refreshHolder.setReleaseRefreshText(LanguageDaoUtils.getStrByFlag(getContext(), "RefreshRelease"));
        refreshHolder.setRefreshingText(LanguageDaoUtils.getStrByFlag(getContext(), "Refreshing"));
        refreshHolder.setLoadingMoreText(LanguageDaoUtils.getStrByFlag(getContext(), "loading"));

        refreshLayout.beginRefreshing();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        //隐藏Coupon
        couponLayout.setVisibility(View.GONE);
        // The presenter answers with onCartLoaded or onEmptyCart, and hideLoading stops the
        // spinner.
        presenter.loadCart(getActivity());
    }

    @Override
    public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
        // The presenter answers with onAllChecked on success or onCheckAllRevert to restore the
        // box.
        presenter.checkAll(getActivity(), isChecked);
    }

    @Override
    public void toProductDetailUI(String productId) {
        //跳轉商品詳情頁面
        gotoProductDetail(productId);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cart_fragment_head_btn_right) {
            // The mode is switched by the management bar's visibility; editMode and the right
            // button text are kept in step with it in both branches.
            if (managementLayout.getVisibility() == View.GONE) {
                //將管理改為完成
                managementLayout.setVisibility(View.VISIBLE);
                rightButton.setText(LanguageDaoUtils.getStrByFlag(getContext(), "carryOut"));
                ///轉換為管理模式狀態
                editMode = true;
                //按鈕不可点击
                nextButton.setTextColor(Color.parseColor("#DDDDDD"));
            } else {
                //將完成改為管理
                rightButton.setText(LanguageDaoUtils.getStrByFlag(getContext(), "Management"));
                managementLayout.setVisibility(View.GONE);
                ///轉換為正常狀態
                editMode = false;
                //按鈕可以点击
                nextButton.setTextColor(AppInfoUtils.getButtonTextColor());
            }
        } else if (v.getId() == R.id.management_collection_tv) {
            //移入收藏
            String productsJson = CartSalesHelper.getInstance().getSelectedProductsJson(shopCartBean);
            if (TextUtils.isEmpty(productsJson)) {
                ABLEToastUtils.showToast(getContext(), LanguageDaoUtils.getStrByFlag(getContext(), "noProducts"));
                return;
            }

            presenter.collectThenDelete(getActivity(), shopCartBean, productsJson);
        } else if (v.getId() == R.id.management_delete_tv) {
            // The result arrives in onItemsDeleted with the ids that were removed.
            presenter.deleteSelected(getActivity(), shopCartBean);
        } else if (v.getId() == R.id.total_btn_next) {
            if (editMode) {
                //編輯狀態不可結算
                return;
            }

            // Only selected items end up here; an empty list shows the same no-products toast as
            // the favorites action.
            ArrayList<ConfirmOrderProductIdsModel> orderList = CartSalesHelper.getInstance().getSelectedProducts(shopCartBean);
            LogUtils.verbose("ABLECartFragmentV2", orderList.toString());
            if (orderList.size() <= 0) {
                ABLEToastUtils.showToast(getContext(), LanguageDaoUtils.getStrByFlag(getContext(), "noProducts"));
            } else {
                gotoConfirmOrder(orderList);
            }
        }
    }

    @Override
    public void hideLoading() {
        // Stops only the cart's pull-down spinner; the recommendation layout ends its own loading
        // in onRecommendLoaded.
        refreshLayout.endRefreshing();
    }

    @Override
    public void onCartLoaded(ShopCartV5Bean shopCartBean) {
        // Replaces the held cart, shows the cart and settlement areas, and shows the manage button
        // only when the helper finds items.
        this.shopCartBean = shopCartBean;
        shopcartLayout.setVisibility(View.VISIBLE);
        totalLayout.setVisibility(View.VISIBLE);
        //数据大于0才显示
        if (CartSalesHelper.getInstance().isCartEmpty(shopCartBean)) {
            rightButton.setVisibility(View.GONE);
        } else {
            rightButton.setVisibility(View.VISIBLE);
        }
        refreshCartList();
        // The server marks select-all as the integer 1; any other value counts as not all
        // selected.
        updateSettlement(shopCartBean.data.isAllSelect == 1, shopCartBean.data.getSelectNum());
    }

    /*Cart列表無商品*/
    @Override
    public void onEmptyCart() {
        // Resets the title, hides both cart areas and leaves edit mode, so a later non-empty load
        // starts in normal mode.
        titleTv.setText(LanguageDaoUtils.getStrByFlag(getContext(), "cart"));
        //隱藏管理按鈕
        rightButton.setVisibility(View.GONE);

        shopcartLayout.setVisibility(View.GONE);
        totalLayout.setVisibility(View.GONE);

        //初始化編輯狀態
        managementLayout.setVisibility(View.GONE);
        rightButton.setText(LanguageDaoUtils.getStrByFlag(getContext(), "Management"));
        editMode = false;
        //空購物車顯示商品列表
        presenter.loadRecommend(getActivity(), 1);
    }

    /*刪除後*/
    @Override
    public void onItemsDeleted(ShopCartUpdateBean bean, String[] salesArray) {
        // The deleted sales are removed from the local bean instead of reloading the cart, then
        // the list is redrawn from it.
        CartSalesHelper.getInstance().removeSalesByIds(shopCartBean, salesArray);
        LogUtils.verbose("ABLECartFragmentV2", "刪除：" + shopCartBean.toString());
        refreshCartList();

        //刪除後購物車為空時，显示没有商品了
        if (CartSalesHelper.getInstance().isCartEmpty(shopCartBean)) {
            onEmptyCart();
        } else {
            updateSettlement(bean.data.isAllSelect == 1, bean.data.getSelectNum());
        }

        //数据为0，就为不可编辑状态
        if (CartSalesHelper.getInstance().isCartEmpty(shopCartBean)) {
            rightButton.setVisibility(View.GONE);
            //初始化編輯狀態
            managementLayout.setVisibility(View.GONE);
            rightButton.setText(LanguageDaoUtils.getStrByFlag(getContext(), "Management"));
            editMode = false;
        }
    }

    @Override
    public void onUpdated(ShopCartUpdateBean updateBean) {
        //清空失效商品後在列表移除
        shopCartBean.data.invalidList.clear();
        LogUtils.verbose("ABLECartFragmentV2", "刪除（清空失效產品）：" + shopCartBean.toString());
        refreshCartList();
        //清空無效商品後購物車為空時，显示没有商品了
        if (CartSalesHelper.getInstance().isCartEmpty(shopCartBean)) {
            onEmptyCart();
        } else {
            // needRefresh is false here, so clearing invalid items does not request the price
            // again.
            updateCartState(updateBean.data.isAllSelect == 1, updateBean.data.getSelectNum(), false);
        }
    }

    @Override
    public void onAllChecked(ShopCartUpdateBean updateBean, final boolean allSelected) {
        // Marks every sale in the local bean with the confirmed state before redrawing and
        // updating the bar.
        CartSalesHelper.getInstance().selectAllSales(shopCartBean, allSelected);
        LogUtils.verbose("ABLECartFragmentV2", "全選監聽：" + shopCartBean.toString());
        refreshCartList();
        updateSettlement(updateBean.data.isAllSelect == 1, updateBean.data.getSelectNum());
    }

    @Override
    public void onCheckAllRevert(final boolean allSelected) {
        //延遲1.5秒切換全選按鈕
        new Thread() {
            @Override
            public void run() {
                SystemClock.sleep(1500);
                // getActivity() is read after the delay and is null once the fragment is
                // detached.
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                // Views may only be changed on the UI thread, so the change is posted back to the
                // activity.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        selectAllCheckBox.setCheckedNoListener(!allSelected);
                    }
                });
            }
        }.start();
    }

    @Override
    public void onPriceLoaded(String price) {
        // An empty price clears the label rather than showing a total with no amount.
        if (TextUtils.isEmpty(price)) {
            priceTv.setText("");
        } else {
            // The localized label is followed by the price inside a font tag, and Html.fromHtml
            // renders it as coloured text.
            priceTv.setText(Html.fromHtml(LanguageDaoUtils.getStrByFlag(getContext(), "total") + "：<font color='#EE0000'> " +
                    price + "</font>"));
        }
    }

    @Override
    public void onPriceError() {
        priceTv.setText("");
    }

    /*加载推荐列表*/
    @Override
    public void onRecommendLoaded(boolean isSuccess, int currentPage, SearchProductListBean searchProductBean) {
        // A failed load changes nothing, so the list keeps its current pages.
        if (isSuccess) {
            // The first page rebuilds the header, footer, two-column grid and adapter, and
            // restarts paging from 1.
            if (currentPage == 1) {
                this.searchProductBean = searchProductBean;
                pageIndex = 1;
                initRecommendLoadMore();
                View headView = View.inflate(getContext(), R.layout.header_view_none_cart_recommend, null);
                headTv = headView.findViewById(R.id.head_tv);
                headTv.setText(LanguageDaoUtils.getStrByFlag(getContext(), "RecommendedProducts"));

                footView = View.inflate(getContext(), R.layout.foot_view_product_list, null);
                footView.setBackgroundColor(Color.WHITE);
                TextView bottomDragTv = (TextView) footView.findViewById(R.id.bottom_drag_tv);
                bottomDragTv.setText(LanguageDaoUtils.getStrByFlag(getContext(), "InTheEnd"));

                GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
                recommendRecyclerView.setLayoutManager(layoutManager);
                // The adapter starts with the first page's list; later pages are appended to that
                // same list in the else branch.
                productAdapter = new SearchProductListRecyclerViewAdapter(getContext(), searchProductBean.data.productListData);
                productAdapter.setHeaderView(headView);
                productAdapter.setProductDetailListener(this);
                recommendRecyclerView.setAdapter(productAdapter);
            } else {
                try {
                    // Stops the load-more indicator that the delegate's true return started; any
                    // exception is only logged.
                    recommendRefreshLayout.endLoadingMore();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                this.searchProductBean.data.productListData.addAll(searchProductBean.data.productListData);
                if (productAdapter != null) {
                    // The accumulated list, first page included, is passed to the adapter.
                    productAdapter.addDatas(this.searchProductBean.data.productListData);
                }
            }
        }
    }

    /*改變加载更多 footView*/
    @Override
    public void onLoadMoreChanged(boolean allLoaded) {
        // The footer is swapped only once an adapter exists, so a call before the first page has
        // no effect.
        if (productAdapter != null) {
            if (allLoaded) {
                productAdapter.setFootView(footView);
            } else {
                productAdapter.setNoFootView();
            }
        }
    }

    /**
     * 初始化推薦列表上拉加載
     */
    private void initRecommendLoadMore() {
        // The delegate and holder are set up once; the texts are re-applied on every first-page
        // load.
        if (!loadMoreInited || loadMoreHolder == null) {
            recommendRefreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
                @Override
                public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                    // Pull-down is disabled on this layout, and any refresh that does start is
                    // ended at once.
                    recommendRefreshLayout.endRefreshing();
                }

                @Override
                public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                    // Only pages when the held list is non-empty and its first item has a product
                    // id.
                    boolean hasData = searchProductBean != null && searchProductBean.data != null && searchProductBean.data.productListData != null && searchProductBean.data.productListData.size() > 0 && (!TextUtils.isEmpty(searchProductBean.data.productListData.get(0).eshopProductId));
                    if (hasData) {
                        // The page number goes up before the bound check. With totalPages 3 and
                        // pageIndex 3, it becomes 4, 4 > 3, and false is returned so no load
                        // starts.
                        pageIndex++;
                        if (pageIndex > searchProductBean.data.totalPages) {
                            return false;
                        }
                        presenter.loadRecommend(getActivity(), pageIndex);
                    }
                    return true;
                }
            });

            loadMoreHolder = new BGANormalRefreshViewHolder(getActivity(), true);
            recommendRefreshLayout.setRefreshViewHolder(loadMoreHolder);
            loadMoreInited = true;
        }
        loadMoreHolder.setPullDownRefreshText(LanguageDaoUtils.getStrByFlag(getContext(), "PullDownToRefresh"));
        loadMoreHolder.setReleaseRefreshText(LanguageDaoUtils.getStrByFlag(getContext(), "RefreshRelease"));
        loadMoreHolder.setRefreshingText(LanguageDaoUtils.getStrByFlag(getContext(), "Refreshing"));
        loadMoreHolder.setLoadingMoreText(LanguageDaoUtils.getStrByFlag(getContext(), "loading"));
    }

    /*刷新Cart列表資料*/
    private void refreshCartList() {
        // The adapter and layout manager are created once; later calls give the existing adapter a
        // fresh display list built from shopCartBean.
        if (cartAdapter == null) {
            cartAdapter = new ShopCartAdapter(getContext(), CartSalesHelper.getInstance().getDisplaySales(shopCartBean));
            cartRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            cartRecyclerView.setAdapter(cartAdapter);
        } else {
            cartAdapter.addDatas(CartSalesHelper.getInstance().getDisplaySales(shopCartBean));
        }
    }

    @Subscribe
    public void onEvent(TextHolder textHolder) {
        // The login check is repeated here, so a login or logout seen by this event switches
        // between the empty state and a cart reload.
        if (TextUtils.isEmpty(MemberInfoUtilsV5.getMemberId(getActivity()))) {
            onEmptyCart();
        } else {
            shopcartLayout.setVisibility(View.VISIBLE);
            initRefreshLayout(refreshLayout);
        }
    }

    /**
     * Reloads the cart by starting the pull-down refresh again.
     */
    @Subscribe
    public void onEvent(PaymentMarker paymentMarker) {
        initRefreshLayout(refreshLayout);
    }

    /**
     * Same reload as the PaymentMarker event.
     */
    @Subscribe
    public void onEvent(LogisticsMarker logisticsMarker) {
        initRefreshLayout(refreshLayout);
    }

    /**
     * 刷新页面文字并重新加载购物车
     *
     * @param categoryMarker
     */
    @Subscribe
    public void onEvent(CategoryMarker categoryMarker) {
        // Texts are re-read first so the titles and buttons change language, then the cart
        // reloads.
        initTexts();
        initRefreshLayout(refreshLayout);
    }

    /**
     * 选中的商品修改
     *
     * @param salesEvent
     */
    @Subscribe
    public void onEvent(CartSalesEvent salesEvent) {
        // The local item's selection is updated, and the settlement bar uses the server totals
        // carried in the event.
        CartSalesHelper.getInstance().setSalesSelected(shopCartBean, salesEvent.salesItem, salesEvent.checked);
        LogUtils.verbose("ABLECartFragmentV2", "是否選中：" + shopCartBean.toString());
        updateSettlement(salesEvent.updateData.isAllSelect == 1, salesEvent.updateData.getSelectNum());
    }

    /**
     * 商品数量修改
     *
     * @param quantityEvent
     */
    @Subscribe
    public void onEvent(CartQuantityEvent quantityEvent) {
        // Changes the local item's quantity; the bar and price are refreshed from the server data
        // in the event.
        CartSalesHelper.getInstance().setSalesQuantity(shopCartBean, quantityEvent.salesItem, quantityEvent.quantity);
        LogUtils.verbose("ABLECartFragmentV2", "修改數量：" + shopCartBean.toString());
        updateSettlement(quantityEvent.updateData.isAllSelect == 1, quantityEvent.updateData.getSelectNum());
    }

    /**
     * 清空失效商品
     *
     * @param deliveryMarker
     */
    @Subscribe
    public void onEvent(DeliveryMarker deliveryMarker) {
        // Success comes back through onUpdated, which clears invalidList locally.
        presenter.deleteInvalid(getActivity(), shopCartBean);
    }

    /**
     * 购物车进入商品详情的eventbus
     *
     * @param nameHolder
     */
    @Subscribe
    public void onEvent(NameHolder nameHolder) {
        // The event's name field is used as the product id.
        gotoProductDetail(nameHolder.name);
    }

    /*商品操作 收藏、刪除*/
    @Subscribe
    public void onEvent(CartPositionEvent event) {
        // Position 0 moves a single item to favorites and then deletes it, and 1 only deletes it;
        // any other value is ignored.
        switch (event.position) {//0：收藏商品，1：刪除商品
            case 0:
                //收藏商品
                ArrayList<MultipleCollectionSalesModel> modelList = new ArrayList<>();
                // The favorites request takes a JSON array with one entry keyed by eshopProductId,
                // while deletion uses posChildProductId.
                modelList.add(new MultipleCollectionSalesModel(event.salesItem.eshopProductId));
                String salesArray = new Gson().toJson(modelList);
                //收藏後刪除商品
                presenter.collectThenDeleteIds(getActivity(), salesArray, event.salesItem.posChildProductId);
                break;
            case 1:
                //刪除商品
                presenter.deleteProducts(getActivity(), event.salesItem.posChildProductId);
                break;
            default:
                break;
        }

    }

    /**
     * Nothing happens after a favorite succeeds; the list change comes through the delete
     * callbacks.
     */
    @Override
    public void onCollectSuccess() {

    }

    /**
     * Always asks for the price again; onUpdated calls updateCartState directly to skip that.
     */
    private void updateSettlement(boolean isAllSelected, int selectNum) {
        updateCartState(isAllSelected, selectNum, true);
    }

    /*修改购物车状态*/
    private void updateCartState(boolean isAllSelected, int selectNum, boolean needRefresh) {
        // The localized settle label is followed by the count, so with 3 selected it reads
        // label(3).
        nextButton.setText(LanguageDaoUtils.getStrByFlag(getContext(), "Settlement") + "(" + selectNum + ")");
        // Set without the listener so that showing the server state does not send another checkAll
        // request.
        selectAllCheckBox.setCheckedNoListener(isAllSelected);
        if (needRefresh) {
            presenter.loadPrice(getActivity());
        }

        //动态标题
        int displayCount = CartSalesHelper.getInstance().getDisplayCount(shopCartBean);
        if (displayCount > 0) {
            titleTv.setText(LanguageDaoUtils.getStrByFlag(getContext(), "cart") + "(" + displayCount + ")");
        } else {
            titleTv.setText(LanguageDaoUtils.getStrByFlag(getContext(), "cart"));
        }
    }

    /**
     * 根据后台样式设置按钮颜色
     */
    private void initButtonStyle() {
        // Button colour strings from AppInfoUtils are parsed with Color.parseColor; delete uses a
        // fixed red for both background and text.
        nextButton.setBackgroundColor(Color.parseColor(AppInfoUtils.getButtonColor()));
        nextButton.setTextColor(AppInfoUtils.getButtonTextColor());
        collectionTv.setBackground(BgUtils.getMeLoginBgV3(getContext(),
                Color.parseColor(AppInfoUtils.getButtonColor()), 15));
        deleteTv.setBackground(BgUtils.getMeLoginBgV3(getContext(),
                Color.RED, 15));
        collectionTv.setTextColor(Color.parseColor(AppInfoUtils.getButtonColor()));
        deleteTv.setTextColor(Color.RED);
    }

    /**
     * 刷新页面文字
     */
    private void initTexts() {
        // Besides the texts, this hides the management bar and sets the right button back to its
        // manage label.
        titleTv.setText(LanguageDaoUtils.getStrByFlag(getContext(), "cart"));
        managementLayout.setVisibility(View.GONE);
        rightButton.setText(LanguageDaoUtils.getStrByFlag(getContext(), "Management"));
        collectionTv.setText(LanguageDaoUtils.getStrByFlag(getContext(), "MoveIntoFavorites"));
        deleteTv.setText(LanguageDaoUtils.getStrByFlag(getContext(), "delete"));
        selectAllTv.setText(LanguageDaoUtils.getStrByFlag(getContext(), "selectAll"));
        emptyTv.setText(LanguageDaoUtils.getStrByFlag(getContext(), "EmptyCart"));
        // headTv exists only after the first recommendation page has been inflated.
        if (headTv != null)
            headTv.setText(LanguageDaoUtils.getStrByFlag(getContext(), "RecommendedProducts"));
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false means the main cart layout never starts a load-more.
        return false;
    }

}
