/*
 * Shows one product's detail page and lets the shopper pick specs, set a quantity, add to cart,
 * buy now, favourite, share and browse related products. The product id from the launching Intent
 * is passed to the presenter, and the presenter answers through the ProductDetailView callbacks
 * here (detail, coupons, specs, child products, like and recommend lists, favourite state). Those
 * callbacks store the beans in fields that the click handlers later read, so most actions do
 * nothing until the detail bean has arrived. Two WebViews show the summary and the detail HTML,
 * with injected scripts that resize images and open a tapped image in the zoom viewer. Subclasses
 * supply navigation to login, to order confirmation and to the recommendation list.
 */
package com.ralnoto.ui.product;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnoto.base.adapter.couponcombination.CouponActionListener;
import com.ralnoto.base.event.CheckoutMarker;
import com.ralnoto.base.event.MessageMarker;
import com.ralnoto.base.event.ShippingMarker;
import com.ralnoto.base.model.ProductCouponBean;
import com.ralnoto.base.model.cart.ShopCartBean;
import com.ralnoto.base.model.member.ConfirmOrderProductIdsModel;
import com.ralnoto.base.model.product.ProductChildBean;
import com.ralnoto.base.model.product.ProductDetailBean;
import com.ralnoto.base.model.product.PropertyBean;
import com.ralnoto.base.model.product.RecommendOrLikeBean;
import com.ralnoto.base.ui.ABLELinkWebActivity;
import com.ralnoto.base.ui.ABLENormalActivity;
import com.ralnoto.base.ui.ZoomInImageActivity;
import com.ralnoto.base.util.ABLEStaticUtils;
import com.ralnoto.base.util.ABLEToastUtils;
import com.ralnoto.base.util.AppInfoUtils;
import com.ralnoto.base.util.MemberInfoUtilsV5;
import com.ralnoto.base.util.SysShareUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.base.util.image.ImageCacheUtils;
import com.ralnoto.base.util.image.ImageUtils;
import com.ralnoto.base.view.TitlebarFrameLayout;
import com.ralnoto.base.view.product.CouponCombinationView;
import com.ralnoto.base.view.product.ProductPropertyPopupWindow;
import com.ralnoto.base.view.product.ProductPropertySelectListener;
import com.ralnoto.ui.product.adapter.ProductTopViewpagerAdapter;
import com.ralnoto.ui.product.mvp.detail.ProductDetailPresenter;
import com.ralnoto.ui.product.mvp.detail.ProductDetailPresenterImpl;
import com.ralnoto.ui.product.mvp.detail.ProductDetailView;
import com.ralnoto.ui.product.view.ProductListHorizontalViewV2;
import com.ralnoto.ui.product.view.ProductListVerticalView;
import com.ralnoto.ui.product.view.interfac.SubLayoutViewOnClickListener;
import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;

import java.lang.reflect.Method;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 类描述：商品详情
 */
public abstract class ABLEProductDetailActivityV6 extends ABLENormalActivity implements AppBarLayout.OnOffsetChangedListener, PopupMenu.OnMenuItemClickListener, View.OnClickListener, CouponActionListener, ProductPropertySelectListener, ProductTopViewpagerAdapter.ProductBannarOnItemOnclickListener, ProductDetailView, SubLayoutViewOnClickListener {
	private static final String TAG = "ABLEProductDetailActivityV3";
	/**
	 * Request code that onActivityResult matches to accept a spec chosen for one item of a
	 * combination coupon.
	 */
	public static final int TO_SELCET_PROPERT = 273;
	private Toolbar myToolbar;
	private ImageButton toobar_menu;
	ViewPager viewPager;
	private TextView currentTv;
	private TextView countTv;
	//一共多少
	private int mCount;
	TextView productDetailName;
	TextView productDetailDisPrice;//优惠价
	TextView productDetailOldPrice;//原价
	RelativeLayout productDetailPriceLayout;
	View product_detail_price_layout_line;
	TextView productDetailSelectPropertyValue;
	RelativeLayout productDetailSelectPropertyLayout;
	private CouponCombinationView couponCombinationView;
	private FrameLayout couponCombinationParentLayout;
	WebView productDetailDesc;
	WebView productDetailDes;
	TextView productDetailBottomBtnAddCart;
	TextView productDetailBottomBtnBuyNow;
	LinearLayout productDetailBottomLayout;
	RelativeLayout buyNumRelative;
	ImageButton buyNumBtnMinus;
	EditText buyNumEdit;
	ImageButton buyNumBtnPlus;
	FrameLayout popupBg;
	View rootUi;
	/**
	 * Created on first display in onShowpropertyPopupWindowListener and reused afterwards, so it
	 * keeps the beans that were current when it was built.
	 */
	private ProductPropertyPopupWindow productPropertySelectPopupWindow;
	//产品Id
	private String productId;
	//商品详情实体类
	private ProductDetailBean pdb;
	//规格（属性）实体类
	private PropertyBean propertyBean;
	//子商品（规格，属性组合）实体类
	private ProductChildBean childBean;
	//优惠实体类
	private ProductCouponBean productCouponBean;
	//POS产品ID
	private String pOSProductId;
	//展示网页
	private WebSettings webSettings1;
	/**
	 * Kept as fields because the WebViewClients read them again in onPageFinished to switch on
	 * image loading.
	 */
	private WebSettings webSettings2;
	//缺省图
	private ImageView view_bg;
	/**
	 * Created in onCreate before initView, because initView immediately asks it for product data.
	 */
	private ProductDetailPresenter presenter;
	private LinearLayout more_product_layout;
	//底部浏览更多商品
	private LinearLayout buttom_more_layout;
	private TextView bottom_more_tv;
	//收藏图标
	private ImageView shouchang_iv;
	//收藏文字
	private TextView shouchang_tv;
	//分享
	private TextView share_tv;
	private TextView no_product_bottom_tv;
	private TextView product_detail_inventory;
	private TextView buyNumNodes;
	private TextView quantityPurchaseNodes;
	//规格，属性
	private PropertyBean.ChildsData[] selectPropertyArr;
	private ProductTopViewpagerAdapter productTopViewpagerAdapter;
	/**
	 * Applies the theme before inflating the layout so the inflated views pick it up, then builds
	 * the presenter and views and registers for EventBus events, which onDestroy unregisters.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(R.style.Transparent_white);
		setContentView(R.layout.able_activity_product_detail_v6);
		presenter = new ProductDetailPresenterImpl(this);
		initView();
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Reads the product id, requests its data, binds every view and click listener, and finishes
	 * by applying button colours and localized labels.
	 */
	protected void initView(){
		productId = getIntent().getStringExtra("ProductId");
		presenter.onGetProductData(this, productId, null);
		AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
		// The app bar is made a square as wide as the screen, so the image pager above the content
		// is width by width pixels.
		CoordinatorLayout.LayoutParams layoutParams = new CoordinatorLayout.LayoutParams(ABLEStaticUtils.getSysWidth(this), ABLEStaticUtils.getSysWidth(this));
		appBarLayout.setLayoutParams(layoutParams);
		//ToolBar
		myToolbar = (Toolbar) findViewById(R.id.my_toolbar);
		if (TextUtils.equals("534", "630")){
			TitlebarFrameLayout titlebarFrameLayout = (TitlebarFrameLayout) findViewById(R.id.public_title_layout);
			titlebarFrameLayout.setVisibility(View.VISIBLE);
			setEventPicBar(titlebarFrameLayout,"", R.drawable.bsx_shop_cart,  R.drawable.bsx_shop_cart_black, new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					startToCart();
				}
			});
			myToolbar.setVisibility(View.GONE);
		}else{
			// On this path the Toolbar acts as the action bar; the back arrow closes the page with
			// a slide animation, and the app bar offset listener swaps icon colours while
			// scrolling.
			setSupportActionBar(myToolbar);
			myToolbar.setNavigationIcon(R.mipmap.back_arrow_white);
			//設定狀態欄
			ImmersionBar.with(this).titleBar(myToolbar).statusBarDarkFont(true).init();
			myToolbar.setNavigationOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					finish();
					overridePendingTransition(R.anim.left_to_right,R.anim.right_to_right);
				}
			});
			//替換圖標
			appBarLayout.addOnOffsetChangedListener(this);
			toobar_menu = (ImageButton) findViewById(R.id.toolbar_menu);
			toobar_menu.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A new PopupMenu is inflated on every tap; items 0 and 1 get localized titles
					// and icons, and onMenuItemClick tells them apart by id.
					PopupMenu popupMenu = new PopupMenu(ABLEProductDetailActivityV6.this, v);
					popupMenu.setOnMenuItemClickListener(ABLEProductDetailActivityV6.this);
					popupMenu.inflate(R.menu.able_menu_currency);
					Menu menu = popupMenu.getMenu();
					menu.getItem(0).setTitle(LanguageDaoUtils.getStrByFlag(ABLEProductDetailActivityV6.this, "home"));
					menu.getItem(0).setIcon(R.drawable.menu_home);
					menu.getItem(1).setTitle(LanguageDaoUtils.getStrByFlag(ABLEProductDetailActivityV6.this, "cart"));
					menu.getItem(1).setIcon(R.drawable.menu_cart);
					// PopupMenu hides item icons by default; the reflective call to
					// MenuBuilder.setOptionalIconsVisible turns them on, and if it fails the stack
					// trace is printed and the menu is shown without icons.
					if (menu.getClass() == MenuBuilder.class) {
						try {
							Method m = menu.getClass().getDeclaredMethod("setOptionalIconsVisible", boolean.class);
							m.setAccessible(true);
							m.invoke(menu, true);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					popupMenu.show();
				}
			});
		}

		buyNumNodes = (TextView) findViewById(R.id.buy_num_nodes);
		quantityPurchaseNodes = (TextView) findViewById(R.id.quantity_purchase_nodes_tv);
		//缺省图
		view_bg = (ImageView) findViewById(R.id.view_bg);
		//是否有预加载的图片
		if(ImageCacheUtils.getBitmapFile(this,productId).exists()){
			// A cached image file stored under this product id is shown as a placeholder until the
			// real images arrive; setDataUI hides view_bg once a non-empty image list is bound.
			Glide.with(this)
					.load(ImageCacheUtils.getBitmapFile(this,productId))
					.apply(com.bumptech.glide.request.RequestOptions.placeholderOf(R.color.white).centerCrop())
					.thumbnail(0.3f)
					.into(view_bg);
		}else {
			// Without a cached file, a loading spinner drawable fills the placeholder instead.
			Glide.with(this)
					.load(R.drawable.loading_spinner)
					.thumbnail(0.3f)
					.into(view_bg);
		}
		RelativeLayout rv = (RelativeLayout) findViewById(R.id.vp_layout  );
		// The pager container gets the same square size as the app bar so the images fill it.
		CollapsingToolbarLayout.LayoutParams vp_layoutLayoutParams = new CollapsingToolbarLayout.LayoutParams(ABLEStaticUtils.getSysWidth(this), ABLEStaticUtils.getSysWidth(this));
		rv.setLayoutParams(vp_layoutLayoutParams);
		//ViewPager
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		currentTv = (TextView) findViewById(R.id.current_tv);
		countTv = (TextView) findViewById(R.id.count_tv);
		productDetailName = (TextView) findViewById(R.id.product_detail_name);
		productDetailDisPrice = (TextView) findViewById(R.id.product_detail_dis_price);
		productDetailOldPrice = (TextView) findViewById(R.id.product_detail_old_price);
		productDetailPriceLayout = (RelativeLayout) findViewById(R.id.product_detail_price_layout);
		product_detail_price_layout_line = findViewById(R.id.product_detail_price_layout_line);
		productDetailSelectPropertyValue = (TextView) findViewById(R.id.product_detail_select_property_value);
		productDetailSelectPropertyLayout = (RelativeLayout) findViewById(R.id.product_detail_select_property_layout);
		productDetailSelectPropertyLayout.setOnClickListener(this);
		//产品介绍H5
		productDetailDesc = (WebView) findViewById(R.id.product_detail_desc);
		//加入购物车
		productDetailBottomBtnAddCart = (TextView) findViewById(R.id.product_detail_bottom_btn_add_cart);
		//立即购买
		productDetailBottomBtnBuyNow = (TextView) findViewById(R.id.product_detail_bottom_btn_buy_now);
		//底部按钮组
		productDetailBottomLayout = (LinearLayout) findViewById(R.id.product_detail_bottom_layout);
		//选择购物数量
		buyNumRelative = (RelativeLayout) findViewById(R.id.buy_num_relative);
		//减少购买数量按钮
		buyNumBtnMinus = (ImageButton) findViewById(R.id.buy_num_btn_minus);
		buyNumBtnMinus.setOnClickListener(this);
		//添加购买数量按钮
		buyNumBtnPlus = (ImageButton) findViewById(R.id.buy_num_btn_plus);
		buyNumBtnPlus.setOnClickListener(this);
		//弹出窗口背景
		popupBg = (FrameLayout) findViewById(R.id.popup_bg);
		//购买数量
		buyNumEdit = (EditText) findViewById(R.id.buy_num_edit);
		//根Ui
		rootUi = findViewById(R.id.root_ui);
		//组合优惠区域
		couponCombinationParentLayout = (FrameLayout) findViewById(R.id.coupon_combination_parent_layout);
		//商品详情
		productDetailDes = (WebView) findViewById(R.id.product_detail_des);
		//更多商品
		more_product_layout = (LinearLayout) findViewById(R.id.more_product_layout);
		//更多布局
		buttom_more_layout = (LinearLayout) findViewById(R.id.buttom_more_layout);
		//底部浏览更多
		bottom_more_tv = (TextView) findViewById(R.id.bottom_more_tv);
		bottom_more_tv.setOnClickListener(this);
		//收藏按钮
		findViewById(R.id.shouchang_layout ).setOnClickListener(this);
		//分享
		findViewById(R.id.share_layout ).setOnClickListener(this);
		//收藏
		shouchang_iv = (ImageView) findViewById(R.id.shouchang_iv );
		//收藏文字
		shouchang_tv = (TextView) findViewById(R.id.shouchang_tv );
		//分享
		share_tv = (TextView) findViewById(R.id.share_tv);
		product_detail_inventory = (TextView) findViewById(R.id.product_detail_inventory);
		//底部提示
		no_product_bottom_tv = (TextView) findViewById(R.id.no_product_bottom_tv);
		// Runs after all views are bound, because both methods write to the bottom buttons and
		// labels found above.
		setIcon();
		setLang();
	}

	/**
	 * Only the text colour is set here; background colours depend on whether the product can be
	 * sold and are set in setDataUI.
	 */
	private void setIcon(){
		productDetailBottomBtnAddCart.setTextColor(AppInfoUtils.getButtonTextColor());
		productDetailBottomBtnBuyNow.setTextColor(AppInfoUtils.getButtonTextColor());
	}

	/**
	 * Returns true only for the home and cart items, meaning the click was handled; any other item
	 * returns false.
	 */
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_home) {
			startToMain(0);
			return true;
		} else if (id == R.id.action_cart) {
			startToCart();
			return true;
		}
		return false;
	}

	/**
	 * Switches the back arrow and menu button to dark icons once the app bar has scrolled more
	 * than two thirds of the screen width.
	 */
	@Override
	public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
		// Example: screen width 1080 gives 720; at offset -721 the sum is -1, so dark icons are
		// used, and at -700 the sum is 20, so white icons stay.
		if (ABLEStaticUtils.getSysWidth(this) * 2 / 3 + verticalOffset < 0) {
			myToolbar.setNavigationIcon(R.mipmap.back_arrow_black);
			toobar_menu.setImageResource(R.drawable.toobar_menu_black);
		} else {
			myToolbar.setNavigationIcon(R.mipmap.back_arrow_white);
			toobar_menu.setImageResource(R.drawable.toobar_menu_white);
		}
	}

	/**
	 * 在子视图的立即购买点击触发
	 */
	@Override
	public void onClickBuyNowInPropertySelectPopupWindow(PropertyBean.ChildsData[] selectPropertyArr, int count) {
		// The chosen specs are stored so the direct add-to-cart path in onClick can pass the same
		// selection later; the leading true tells the presenter the call comes from the popup.
		this.selectPropertyArr = selectPropertyArr;
		presenter.onBuyNow(true, this, productId, count, selectPropertyArr, pdb, propertyBean, childBean, couponCombinationView, productCouponBean);
	}

	/**
	 * 在子视图的加入购物车点击触发
	 */
    @Override
	public void onClickAddCartInPropertySelectPopupWindow(PropertyBean.ChildsData[] selectPropertyArr, int count) {
		// Same as buy now, but the presenter gets no product detail or spec beans, only the child
		// products and coupon data.
		this.selectPropertyArr = selectPropertyArr;
		presenter.onAddShopCart(true, this, productId, count, selectPropertyArr, childBean, couponCombinationView, productCouponBean);
	}

	/**
	 * 子视图上的图片
	 */
	@Override
	public void onClickPicPopupWindow(ImageView imgView, String[] urls) {
		// Uses the images the popup passes in; if none are given it falls back to the product's
		// own list, and if that is empty too nothing opens.
		if (urls != null && urls.length >= 1) {
			showPicPopupWindow(imgView, urls);
		} else {
			if (pdb.data.imgPathList != null && pdb.data.imgPathList.length > 0) {
				showPicPopupWindow(imgView, pdb.data.imgPathList);
			}
		}
	}

	/**
	 * 选择规格后返回的数据
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful result carrying TO_SELCET_PROPERT is handled; any other result is
		// ignored.
		if (resultCode == RESULT_OK) {
			if (requestCode == TO_SELCET_PROPERT) {
				// A missing position gives -1, which skips the update so no coupon item is
				// changed.
				int splitPosition = data.getIntExtra("position", -1);
				String content = data.getStringExtra("propretyValue");
				String posChildProductId = data.getStringExtra("posChildProductId");
				if (splitPosition > -1) {
					// Writes the chosen spec text and child product id into that coupon item and
					// redraws the coupon view from the changed bean.
					productCouponBean.data.pList.get(splitPosition).propertyStr = content;
					productCouponBean.data.pList.get(splitPosition).POSChildProductId = posChildProductId;
					couponCombinationView.updateCoupon(productCouponBean);
				}
			}
		}
	}

	/**
	 * 点击图片展示大图
	 *
	 * @param position 图片位置
	 */
	@Override
	public void productBannarOnItemOnclick(int position) {
		// Opens the zoom viewer on the full image list starting at the tapped index; an empty list
		// does nothing.
		if (pdb.data.imgPathList != null && pdb.data.imgPathList.length > 0) {
			Intent intent = new Intent(this, ZoomInImageActivity.class);
			intent.putExtra("ImgPath", pdb.data.imgPathList);
			intent.putExtra("currentIndex", position);
			startActivity(intent);
			overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		}
	}

    /**
     * Routes every click registered in this class; the favourite, share, spec and purchase
     * branches all need pdb, and most stop early for the two codes that mark the product
     * unavailable.
     */
    @Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.bottom_more_tv) {//浏览更多
			toProductRecommendList(productId,"1");
		} else if (id == R.id.shouchang_layout) {//收藏
			// Favouriting needs a signed-in member, so an empty member id leads to the login
			// screen first.
			if (TextUtils.isEmpty(MemberInfoUtilsV5.getMemberId(this))) {
				toLogin();
				return;
			}
			if (pdb != null && pdb.data != null) {
				if (pdb.code==200101){
					return;
				}
				String isCollection;
				// Sends the opposite of the current state: like 1 sends "0" to remove the
				// favourite, any other value sends "1" to add it.
				if (pdb.data.like == 1) {//当前收藏状态为true
					isCollection = "" + 0;
				} else {//false
					isCollection = "" + 1;
				}
				presenter.onCollection(this, productId, isCollection);
			}
		} else if (id == R.id.share_layout) {//分享
			if (pdb != null && pdb.data != null ) {
				if (pdb.code==200101){
					return;
				}
				// Shares text shaped like 【name】 followed by two spaces and the product page URL,
				// with a localized chooser title.
				SysShareUtils.shareText(this, "【" + pdb.data.getProductName() + "】  " + pdb.data.productDetailWebUrl, LanguageDaoUtils.getStrByFlag(this, "pleaseChoose"));
			}
		} else if (id == R.id.buy_num_btn_minus) {
			minusNumNone();
		} else if (id == R.id.buy_num_btn_plus) {
			plusNumNone();
		} else if (id == R.id.product_detail_select_property_layout) {
			if (pdb != null && pdb.data != null) {
				if (pdb.code==200101||pdb.code==200102){
					return;
				}
			}
			// Unlike the purchase buttons, this branch still opens the spec popup when pdb has not
			// loaded yet.
			presenter.onShowpropertyPopupWindow(this, pOSProductId, propertyBean, childBean);
		} else if (id == R.id.product_detail_bottom_btn_add_cart) {
			if (pdb != null && pdb.data != null) {
				if (pdb.code==200101||pdb.code==200102){
					return;
				}
				// Products with specs must be chosen in the popup first, whose buttons call back
				// into onClickAddCartInPropertySelectPopupWindow.
				if (propertyBean != null && propertyBean.data!=null && propertyBean.data.size() > 0) {
					presenter.onShowpropertyPopupWindow(this, pOSProductId, propertyBean, childBean);
				} else {
					// Without specs the item goes straight to the cart with the typed quantity;
					// false tells the presenter this did not come from the popup.
					presenter.onAddShopCart(false, this, productId, getBuyNum(), selectPropertyArr, childBean, couponCombinationView, productCouponBean);
				}
			}
		} else if (id == R.id.product_detail_bottom_btn_buy_now) {
			if (pdb != null && pdb.data != null) {
				if (pdb.code==200101||pdb.code==200102){
					return;
				}
				if (propertyBean!=null && propertyBean.data!=null && propertyBean.data.size() > 0) {
					presenter.onShowpropertyPopupWindow(this, pOSProductId, propertyBean, childBean);
				} else {
					// Buy now without specs needs login and then builds a one-item order directly
					// rather than going through the presenter.
					if (TextUtils.isEmpty(MemberInfoUtilsV5.getMemberId(this))) {
						toLogin();
						return;
					}
					// Uses the first child product's POS id; if there are no child products or the
					// first has no id, nothing happens.
					if (childBean != null && childBean.data != null && childBean.data.size() > 0&&childBean.data.get(0)!=null) {
						if(!TextUtils.isEmpty(childBean.data.get(0).POSChildProductId)){
							ArrayList<ConfirmOrderProductIdsModel> list = new ArrayList<>();
							list.add(new ConfirmOrderProductIdsModel(childBean.data.get(0).POSChildProductId, getBuyNum(), pdb.data.eshopProductId));
							startConfirmOrder(list);
						}
					}
				}
			}
		}
	}

	/**
	 * 更多商品
	 *
	 * @param productId 商品ID
	 */
	@Override
	public void onItemClick(String productId) {
		onProductClick(productId);
	}

	/**
	 * 推荐商品和猜你喜欢商品
	 */
	@Override
	public void onMoreClick() {
		//点击更多,跳转列表页面,type为猜你喜欢
		toProductRecommendList(productId,"2");
	}

	/**
	 * 获取商品详情返回数据
	 *	code=200101: 未上架或者下架  提示：已下架或不存在
	 *	code=200102: 已删除 提示：已删除
	 * @param pdb 实体类
	 */
	@Override
	public void onProductDetailBeanListener(ProductDetailBean pdb) {
		// For the two unavailable codes, a banner 55dp tall sits at the bottom with a 55dp bottom
		// margin and shows the server message; any other code hides it.
		switch (pdb.code){
			case 200101:
			case 200102:
				FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ABLEStaticUtils.dp2px(ABLEProductDetailActivityV6.this, 55));
				layoutParams.bottomMargin = ABLEStaticUtils.dp2px(this, 55);
				layoutParams.gravity = Gravity.BOTTOM;
				no_product_bottom_tv.setLayoutParams(layoutParams);
				no_product_bottom_tv.setVisibility(View.VISIBLE);
				no_product_bottom_tv.setText(pdb.message);
				break;
			default:
				no_product_bottom_tv.setVisibility(View.GONE);
				break;
		}
		// The bean is stored even for unavailable products, so setDataUI and the click handlers
		// can check its code.
		this.pdb=pdb;
		// Kept separately because the spec popup is opened with this POS id rather than productId.
		pOSProductId = this.pdb.data.posProductId;
		setDataUI();
		// The like-list request starts only after the detail bean is in place.
		presenter.onGetProductByLike(this,productId);
	}

	/**
	 * 获取商品的组合优惠券集合
	 *
	 * @param productCouponBean 这个组合优惠券实体类
	 */
	@Override
	public void onGetCouponDataSuccessfulListener(ProductCouponBean productCouponBean) {
		this.productCouponBean = productCouponBean;
		// Clears any earlier coupon view, so a repeated callback replaces the block instead of
		// stacking a second one.
		couponCombinationParentLayout.removeAllViews();
		// This field stays null until this callback runs, and the purchase calls pass whatever
		// value it holds at that time.
		couponCombinationView = new CouponCombinationView(this);
		couponCombinationView.bindData(productCouponBean, this);
		couponCombinationParentLayout.addView(couponCombinationView);
	}

	/**
	 * 获取商品规格数据
	 */
	@Override
	public void onSelectPropertyDataListener(boolean flag, PropertyBean bean, String appendString) {
		// flag true means the product has specs: the spec row appears and the quantity row is
		// hidden, because the quantity is then chosen in the popup.
		if (flag) {
			propertyBean = bean;
			String property =  LanguageDaoUtils.getStrByFlag(this, "Property");
			if (TextUtils.isEmpty(appendString)) {
				property =  LanguageDaoUtils.getStrByFlag(this, "Property");
			} else {
				// The label is plural when the joined spec names hold more than one part; for
				// example "Color/Size" splits into two items and selects "Properties".
				String[] items = appendString.split("/");
				if (items.length > 1) {
					property =  LanguageDaoUtils.getStrByFlag(this, "Properties");
				}
			}
			productDetailSelectPropertyValue.setText(LanguageDaoUtils.getStrByFlag(this, "Select") + " " + appendString + " " + property);
			productDetailSelectPropertyLayout.setVisibility(View.VISIBLE);
			buyNumRelative.setVisibility(View.GONE);
		} else {
			productDetailSelectPropertyLayout.setVisibility(View.GONE);
			// Without specs, the quantity stepper appears only for a product that can be sold.
			if (pdb != null && pdb.data != null && pdb.data.isSell == 1) {
				buyNumRelative.setVisibility(View.VISIBLE);
				// 设置 商品最少购买数量
				if (!TextUtils.isEmpty(pdb.data.quantityPurchase)) {
					quantityPurchaseNodes.setVisibility(View.VISIBLE);
					quantityPurchaseNodes.setText("(" + pdb.data.quantityPurchase + ")");
				}else {
					quantityPurchaseNodes.setVisibility(View.GONE);
				}
				// The starting quantity is quantityMin when it is above zero, otherwise 1.
				if (pdb.data.quantityMin > 0) {
					buyNumEdit.setText("" + pdb.data.quantityMin);
				} else {
					buyNumEdit.setText("" + 1);
				}
				// A maximum is honoured only when quantityMin is above zero; otherwise max becomes
				// -1, which means no upper limit in the stepper logic.
				int min = (pdb != null && pdb.data != null && pdb.data.quantityMin > 0) ? pdb.data.quantityMin : 1;
				int max = (pdb != null && pdb.data != null && pdb.data.quantityMin > 0) ? pdb.data.quantityMax : -1;
				if(!isFinishing()){
					// If the minimum already reaches the maximum, for example min 3 and max 3, the
					// plus button starts in its pressed look because no step up is possible.
					if (max > 0 && min >= max) {
						Glide
								.with(this)
								.load(R.drawable.detail_sku_sn_plus_press)
								.thumbnail(0.3f)
								.into(buyNumBtnPlus);
					} else {
						Glide
								.with(this)
								.load(R.drawable.detail_sku_sn_plus_normal)
								.thumbnail(0.3f)
								.into(buyNumBtnPlus);
					}
				}
			} else {
				buyNumRelative.setVisibility(View.GONE);
			}

		}
	}

	/**
	 * 获取子商品（规格，属性组合）集合数据
	 */
	@Override
	public void onGetChiLdProductsDataListener(ProductChildBean childBean) {
		// Stored for the purchase calls and the spec popup; the stock label is shown here only for
		// products without specs.
		this.childBean = childBean;
		if (propertyBean != null && propertyBean.data!=null && propertyBean.data.size() > 0) {
			product_detail_inventory.setText("");
		} else {
			// Stock is shown only when the app setting showQuantity is 1 and is read from the
			// first child product.
			if (AppInfoUtils.getAppInfo(this).data.showQuantity==1) {
				String stock;
				// The plural word is used when the count is above 1 or below -1, so 1, 0 and -1
				// take the singular form.
				if (childBean.data.get(0).Inventory>1||childBean.data.get(0).Inventory<-1){
					stock= LanguageDaoUtils.getStrByFlag(this, "Pieces");
				}else {
					stock= LanguageDaoUtils.getStrByFlag(this, "piece");
				}
				product_detail_inventory.setText("(" + LanguageDaoUtils.getStrByFlag(this, "stock") + "："+ childBean.data.get(0).Inventory+" "+stock + ")");
			} else {
				product_detail_inventory.setText("");
			}
		}
	}

	@Override
	public void onShowpropertyPopupWindowListener() {
		// The popup is built only on first use and only while the activity is not finishing.
		if (productPropertySelectPopupWindow == null) {
			if (!isFinishing()) {
				productPropertySelectPopupWindow = new ProductPropertyPopupWindow(this, rootUi, pdb, propertyBean,childBean, this);
			}
		}
		productPropertySelectPopupWindow.show();
	}

	/**
	 * 弹窗中商品规格属性选中后，隐藏栏展示
	 */
	@Override
	public void onPropertySelected(String appendString) {
		productDetailSelectPropertyValue.setText(LanguageDaoUtils.getStrByFlag(this, "Selected") + " " + appendString);
	}

	/**
	 * 立即购买
	 */
	@Override
	public void onStartToBuyNowShippingListener(String childProductId, int buyNum, String eshopProductId) {
		// Wraps the one child product and quantity into a list, the form startConfirmOrder takes.
		ArrayList<ConfirmOrderProductIdsModel> list = new ArrayList<>();
		list.add(new ConfirmOrderProductIdsModel(childProductId, buyNum, eshopProductId));
		startConfirmOrder(list);
	}

	@Override
	public void onToLogin() {
		toLogin();
	}

	/**
	 * 获取猜你喜欢商品
	 * @param bean 返回实体类
	 */
	@Override
	public void onGetProductByLikeListener(boolean flag, RecommendOrLikeBean bean) {
		// Clears the shared container before adding the like list, even when flag is false.
		more_product_layout.removeAllViews();
		if (flag){//更多或猜你喜欢显示
			//猜你喜欢
			ProductListHorizontalViewV2 productListHorizontalViewV2 = new ProductListHorizontalViewV2(this);
			productListHorizontalViewV2.setLayoutModuleType(bean, this);
			more_product_layout.addView(productListHorizontalViewV2);
		}
	}

	/**
	 * 获取推荐商品
	 * @param bean 返回实体类
	 */
	@Override
	public void onGetProductByRecommendListener(boolean flag, RecommendOrLikeBean bean) {
		// Appends below whatever the like callback left in the same container without clearing it;
		// the see-more row is shown only when there is more than one page.
		if (flag){//更多或猜你喜欢显示
			//猜你喜欢
			ProductListVerticalView productListVerticalView = new ProductListVerticalView(this);
			productListVerticalView.setLayoutModuleType(bean, this);
			more_product_layout.addView(productListVerticalView);
			if (bean.data.totalPages>1){
				buttom_more_layout.setVisibility(View.VISIBLE);
			}else {
				buttom_more_layout.setVisibility(View.GONE);
			}
		}else {
			buttom_more_layout.setVisibility(View.GONE);
		}
	}

	/**
	 * 收藏
	 * @param like 收藏状态
	 */
	@Override
	public void onCollectionListener(int like) {
		// Posts a ShippingMarker and saves the new state into pdb so the next favourite tap sends
		// the opposite value.
		EventBus.getDefault().post(new ShippingMarker());
		pdb.data.like=like;
		switch (like) {
			case 0:
				shouchang_iv.setImageResource(R.drawable.collect_nomarl1);
				shouchang_tv.setText(LanguageDaoUtils.getStrByFlag(this, "Collection"));
				break;
			case 1:
				// Only adding a favourite shows a toast; removing it just resets the icon and
				// label.
				ABLEToastUtils.showToast(this, LanguageDaoUtils.getStrByFlag(this, "Collection") + LanguageDaoUtils.getStrByFlag(this, "success"));
				shouchang_iv.setImageDrawable(ImageUtils.getThemeHook(this, R.drawable.collect_select1));
				shouchang_tv.setText(LanguageDaoUtils.getStrByFlag(this, "Collected"));
				break;
		}
	}

	/**
	 * 动态设置UI
	 */
	private void setDataUI () {
		// Fills the page from pdb; it runs once per detail callback and reads pdb.data without a
		// null check.
		productDetailName.setText(pdb.data.getProductName());
		//简单介绍
		if (!TextUtils.isEmpty(pdb.data.summary)) {
			productDetailDes.setVisibility(View.VISIBLE);
			// The WebView is configured before loadUrl so its client and JavaScript bridge are in
			// place for the first page.
			setWebview1();
			productDetailDes.loadUrl(pdb.data.summary);
		}
		product_detail_price_layout_line.setVisibility(View.VISIBLE);
		productDetailPriceLayout.setVisibility(View.VISIBLE);

		// Three cases: no gray price and no show price hides the price row; only a show price
		// fills it with an empty old price; both fill it, with the old price struck through.
		if (TextUtils.isEmpty(pdb.data.grayPrice)){
			if (TextUtils.isEmpty(pdb.data.showPrice)) {
				product_detail_price_layout_line.setVisibility(View.GONE);
				productDetailPriceLayout.setVisibility(View.GONE);
			} else {
				productDetailDisPrice.setText(pdb.data.showPrice);
				productDetailOldPrice.setText("");
			}
		}else {
			productDetailDisPrice.setText(pdb.data.showPrice);
			productDetailOldPrice.setText(pdb.data.grayPrice);
			productDetailOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		}
		if (!TextUtils.isEmpty(pdb.data.detailUrl)) {
			productDetailDesc.setVisibility(View.VISIBLE);
			setWebview2();
			productDetailDesc.loadUrl(pdb.data.detailUrl);
		}
		// With at least one image, the placeholder is hidden and the counter starts at "1/N".
		if (pdb.data.imgPathList != null && pdb.data.imgPathList.length > 0) {
			view_bg.setVisibility(View.INVISIBLE);
			mCount = pdb.data.imgPathList.length;
			currentTv.setText("1");
			countTv.setText("/" + mCount);
			productTopViewpagerAdapter = new ProductTopViewpagerAdapter(this, productId,pdb.data.imgPathList, this);
			viewPager.setAdapter(productTopViewpagerAdapter);
			viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				}
				@Override
				public void onPageSelected(int position) {
					// The modulo keeps the label between 1 and mCount; with 3 images, position 4
					// shows 4 % 3 + 1 = 2.
					currentTv.setText("" + ((position % mCount) + 1));
				}
				@Override
				public void onPageScrollStateChanged(int state) {
				}
			});
		}
		//商品可否销售
		if (pdb.data.isSell == 0||pdb.code==200101||pdb.code==200102) {//不可销售
			// For a product that cannot be sold, no click listener is ever attached, so both
			// bottom buttons ignore taps.
			productDetailBottomBtnAddCart.setBackgroundColor(Color.parseColor("#aa999999"));
			productDetailBottomBtnBuyNow.setBackgroundColor(Color.parseColor("#999999"));
		} else {//可销售
			productDetailBottomBtnBuyNow.setBackgroundColor(Color.parseColor(AppInfoUtils.getButtonAccentColor()));
			productDetailBottomBtnAddCart.setBackgroundColor(Color.parseColor(AppInfoUtils.getButtonColor()));
			// Listeners are attached only here, so the purchase buttons respond only once a
			// sellable detail bean has arrived.
			productDetailBottomBtnAddCart.setOnClickListener(this);
			productDetailBottomBtnBuyNow.setOnClickListener(this);
		}
		//是否收藏
		switch (pdb.data.like) {
			case 0:
				shouchang_iv.setImageResource(R.drawable.collect_nomarl1);
				shouchang_tv.setText(LanguageDaoUtils.getStrByFlag(this, "Collection"));
				break;
			case 1:
				shouchang_iv.setImageDrawable(ImageUtils.getThemeHook(this, R.drawable.collect_select1));
				shouchang_tv.setText(LanguageDaoUtils.getStrByFlag(this, "Collected"));
				break;
		}
	}
	//简介网页的WebViewClient
	class MyWebviewClient1 extends WebViewClient {
		//覆写shouldOverrideUrlLoading，链接在新页面中打开
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Any link tapped in the summary opens in ABLELinkWebActivity with an empty title;
			// returning true keeps this WebView on the product page.
			Intent intent = new Intent(ABLEProductDetailActivityV6.this, ABLELinkWebActivity.class);
			intent.putExtra("link", url);
			intent.putExtra("title", "");
			startActivity(intent);
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Image loading is off at setup below API 19, so images start loading only after the
			// page text has finished.
			if (!webSettings1.getLoadsImagesAutomatically()) {
				webSettings1.setLoadsImagesAutomatically(true);
			}
			// 开启图片点击处理
			addImageClickListner();
		}

		/**
		 * The resize script runs again for every resource loaded, so images added late still get
		 * the width limits.
		 */
		@Override
		public void onLoadResource(WebView view, String url) {
			// 重置webview中img标签的图片大小
			imgReset();
			super.onLoadResource(view, url);
		}

		@Override
		public void onPageCommitVisible(WebView view, String url) {
			// 重置webview中img标签的图片大小
			imgReset();
			super.onPageCommitVisible(view, url);
		}
	}

	/**
	 * JavaScript is required both for the injected scripts and for the imagelistner bridge they
	 * call.
	 */
	private void setWebview1() {
		webSettings1 = productDetailDes.getSettings();

		webSettings1.setJavaScriptEnabled(true);

		webSettings1.setDomStorageEnabled(true);

		// 不使用缓存
		webSettings1.setCacheMode(WebSettings.LOAD_NO_CACHE);

		webSettings1.setSupportZoom(true); // 支持缩放

		webSettings1.setUseWideViewPort(true); // 设置此属性，可任意比例缩放

		webSettings1.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

		webSettings1.setLoadWithOverviewMode(true);

		// On API 19 and up images load at once; below it loading starts off and is switched on in
		// onPageFinished.
		if (Build.VERSION.SDK_INT >= 19) {
			webSettings1.setLoadsImagesAutomatically(true); // 图片自动加载
		} else {
			webSettings1.setLoadsImagesAutomatically(false);
		}

		productDetailDes.setWebViewClient(new MyWebviewClient1());
		// The bridge name must match window.imagelistner in addImageClickListner; each WebView
		// registers its own bridge under that name.
		productDetailDes.addJavascriptInterface(new JavaScriptInterface(this), "imagelistner");
	}
	/**
	 * Same behaviour as MyWebviewClient1, but for the detail WebView, its settings and its own
	 * script methods.
	 */
	class MyWebviewClient2 extends WebViewClient {
		//覆写shouldOverrideUrlLoading，链接在新页面中打开
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Intent intent = new Intent(ABLEProductDetailActivityV6.this, ABLELinkWebActivity.class);
			intent.putExtra("link", url);
			intent.putExtra("title", "");
			startActivity(intent);
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			if (!webSettings2.getLoadsImagesAutomatically()) {
				webSettings2.setLoadsImagesAutomatically(true);
			}
			// 开启图片点击处理
			addImageClickListner2();
		}

		@Override
		public void onLoadResource(WebView view, String url) {
			// 重置webview中img标签的图片大小
			imgReset2();
			super.onLoadResource(view, url);
		}

		@Override
		public void onPageCommitVisible(WebView view, String url) {
			// 重置webview中img标签的图片大小
			imgReset2();
			super.onPageCommitVisible(view, url);
		}
	}

	/**
	 * Mirrors setWebview1 for the detail WebView, using webSettings2 and JavaScriptInterface2.
	 */
	private void setWebview2() {
		webSettings2 = productDetailDesc.getSettings();

		webSettings2.setJavaScriptEnabled(true);

		webSettings2.setDomStorageEnabled(true);

		// 不使用缓存
		webSettings2.setCacheMode(WebSettings.LOAD_NO_CACHE);

		webSettings2.setSupportZoom(true); // 支持缩放

		webSettings2.setUseWideViewPort(true); // 设置此属性，可任意比例缩放

		webSettings2.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

		webSettings2.setLoadWithOverviewMode(true); // 设置加载进来的页面自适应手机屏幕

		if (Build.VERSION.SDK_INT >= 19) {
			webSettings2.setLoadsImagesAutomatically(true); // 图片自动加载
		} else {
			webSettings2.setLoadsImagesAutomatically(false);
		}

		productDetailDesc.setWebViewClient(new MyWebviewClient2());
		productDetailDesc.addJavascriptInterface(new JavaScriptInterface2(this), "imagelistner");
	}

	/**
	 * 读取购买数量，无法解析时重置为最少购买数量
	 */
	private int getBuyNum() {
		// Falls back to quantityMin when it is above zero, otherwise 1, matching the stepper's
		// lower bound.
		int min = (pdb != null && pdb.data != null && pdb.data.quantityMin > 0) ? pdb.data.quantityMin : 1;
		try {
			// Surrounding spaces are trimmed, so " 4 " parses as 4; the parsed value is returned
			// as typed.
			return Integer.parseInt(buyNumEdit.getText().toString().trim());
		} catch (NumberFormatException e) {
			// Text that does not parse, such as "" or "abc", is replaced in the field by the
			// minimum and that minimum is returned.
			buyNumEdit.setText("" + min);
			return min;
		}
	}

	/**
	 * buyNumEdit  不是点击事件，按钮控制-1
	 */
	private void minusNumNone() {
		// This parses whatever text is in the field. An empty or non-numeric value is reset to
		// the minimum here and in plusNumNone.
		int num = getBuyNum();
		// The bounds are computed the same way as in plusNumNone and onSelectPropertyDataListener.
		int min = (pdb != null && pdb.data != null && pdb.data.quantityMin > 0) ? pdb.data.quantityMin : 1;
		int max = (pdb != null && pdb.data != null && pdb.data.quantityMin > 0) ? pdb.data.quantityMax : -1;
		// At or below the minimum nothing changes; the value is not raised back up to the minimum
		// here.
		if (num > min) {
			buyNumEdit.setText("" + (num - 1));
			// Stepping from min+1 down to min shows the minus button as pressed; for example min
			// 2, num 3 gives 2 and the pressed icon.
			if (num == min + 1) {
				Glide
						.with(this)
						.load(R.drawable.detail_sku_sn_minus_press)
						.thumbnail(0.3f)
						.into(buyNumBtnMinus);
			}
			// Leaving the maximum re-enables the plus icon; for example max 5, num 5 becomes 4
			// with the normal plus icon.
			if (max > 0 && num == max) {
				Glide
						.with(this)
						.load(R.drawable.detail_sku_sn_plus_normal)
						.thumbnail(0.3f)
						.into(buyNumBtnPlus);
			}
		}
	}

	/**
	 * buyNumEdit  不是点击事件，按钮控制+1
	 */
	private void plusNumNone() {
		int num = getBuyNum();
		int min = (pdb != null && pdb.data != null && pdb.data.quantityMin > 0) ? pdb.data.quantityMin : 1;
		int max = (pdb != null && pdb.data != null && pdb.data.quantityMin > 0) ? pdb.data.quantityMax : -1;
		// With a maximum, the value rises only while below it; at the maximum a toast shows the
		// purchase-limit text instead.
		if (max > 0) {
			if (num < max) {
				buyNumEdit.setText("" + (num + 1));
				if (num == min) {
					Glide
							.with(this)
							.load(R.drawable.detail_sku_sn_minus_normal)
							.thumbnail(0.3f)
							.into(buyNumBtnMinus);
				}
			} else {
				ABLEToastUtils.showToast(this,pdb.data.quantityPurchase);
			}

			// Stepping from max-1 to max presses the plus icon; for example max 5, num 4 becomes 5
			// and the plus turns pressed.
			if (num == max - 1) {
				Glide
						.with(this)
						.load(R.drawable.detail_sku_sn_plus_press)
						.thumbnail(0.3f)
						.into(buyNumBtnPlus);
			}
		} else {
			// Without a maximum the value always rises by one, and leaving the minimum re-enables
			// the minus icon.
			buyNumEdit.setText("" + (num + 1));
			if (num == min) {
				Glide
						.with(this)
						.load(R.drawable.detail_sku_sn_minus_normal)
						.thumbnail(0.3f)
						.into(buyNumBtnMinus);
			}
		}
	}
	/**
	 * 显示大图页面
	 *
	 * @param imgView 点击的图片
	 * @param paths 图片地址
	 */
	private void showPicPopupWindow(ImageView imgView, String[] paths) {
		// The tapped view is not used and no start index is passed, so the viewer opens with its
		// own default position.
		Intent intent = new Intent(this, ZoomInImageActivity.class);
		intent.putExtra("ImgPath", paths);
		startActivity(intent);
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	/**
	 * 重置webview中img标签的图片大小
	 */
	private void imgReset() {
		// Adds a viewport meta tag and limits each img to the page width with automatic height, so
		// wide product images fit the screen.
		productDetailDes.loadUrl("javascript:(function(){"
				+ "var meta = document.createElement('meta'); meta.setAttribute('name', 'viewport'); meta.setAttribute('content', 'width=device-width,user-scalable=no'); document.getElementsByTagName('head')[0].appendChild(meta); var imgs = document.getElementsByTagName('img');for (var i in imgs){imgs[i].style.maxWidth='100%';imgs[i].style.height='auto';}"
				+ "})()");
	}

	/**
	 * js通信接口
	 */
	public static class JavaScriptInterface {
		private Context context;

		public JavaScriptInterface(Context context) {
			this.context = context;
		}

		/**
		 * Called from page script with an image URL; the single URL is wrapped in an array because
		 * the viewer reads "ImgPath" as a list, like the banner does.
		 */
		@JavascriptInterface
		public void openImage(String img) {
			String[] imgs = {img};
			Intent intent = new Intent(context, ZoomInImageActivity.class);
			intent.putExtra("ImgPath", imgs);
			context.startActivity(intent);
		}
	}

	/**
	 * 注入js函数监听
	 */
	private void addImageClickListner() {
		// 这段js函数的功能就是，遍历所有的img节点，并添加onclick函数，在点击的时候调用本地接口传递url过去
		productDetailDes.loadUrl("javascript:(function(){" + "var objs = document.getElementsByTagName(\"img\"); "
				+ "for(var i=0;i<objs.length;i++)" + "{"
				+ "if(objs[i].parentNode.tagName.toLowerCase() != 'a')"
				+ "{objs[i].onclick=function()" + "{" + "window.imagelistner.openImage(this.src);"
				+ "}" + "}" + "}" + "})()");
	}

	/**
	 * js通信接口
	 */
	public static class JavaScriptInterface2 {
		private Context context;

		public JavaScriptInterface2(Context context) {
			this.context = context;
		}

		@JavascriptInterface
		public void openImage(String img) {
			// Same bridge as JavaScriptInterface, registered on the detail WebView.
			String[] imgs = {img};
			Intent intent = new Intent(context, ZoomInImageActivity.class);
			intent.putExtra("ImgPath", imgs);
			context.startActivity(intent);
		}
	}

	/**
	 * 重置webview中img标签的图片大小
	 */
	private void imgReset2() {
		// Same resize script as imgReset, run in the detail WebView.
		productDetailDesc.loadUrl("javascript:(function(){"
				+ "var meta = document.createElement('meta'); meta.setAttribute('name', 'viewport'); meta.setAttribute('content', 'width=device-width,user-scalable=no'); document.getElementsByTagName('head')[0].appendChild(meta); var imgs = document.getElementsByTagName('img');for (var i in imgs){imgs[i].style.maxWidth='100%';imgs[i].style.height='auto';}"
				+ "})()");
	}

	/**
	 * 注入js函数监听
	 */
	private void addImageClickListner2() {
		// 这段js函数的功能就是，遍历所有的img节点，并添加onclick函数，在点击的时候调用本地接口传递url过去
		productDetailDesc.loadUrl("javascript:(function(){" + "var objs = document.getElementsByTagName(\"img\"); "
				+ "for(var i=0;i<objs.length;i++)" + "{"
				+ "if(objs[i].parentNode.tagName.toLowerCase() != 'a')"
				+ "{objs[i].onclick=function()" + "{" + "window.imagelistner.openImage(this.src);"
				+ "}" + "}" + "}" + "})()");
	}

	/**
	 * A MessageMarker event from anywhere in the app closes this page.
	 */
	@Subscribe
	public void onEvent(MessageMarker marker) {
		finish();
	}

	/**
	 * A CheckoutMarker event hands the current detail bean to the presenter's downImage.
	 */
	@Subscribe
	public void onEvent(CheckoutMarker marker) {
		presenter.downImage(this, pdb);
	}

	/**
	 * Labels come from LanguageDaoUtils by key; the favourite label set here is overwritten by
	 * setDataUI once the detail bean loads.
	 */
	private void setLang() {
		share_tv.setText(LanguageDaoUtils.getStrByFlag(this, "share"));
		shouchang_tv.setText(LanguageDaoUtils.getStrByFlag(this, "Collection"));
		buyNumNodes.setText(LanguageDaoUtils.getStrByFlag(this, "PurchaseQuantity"));
		productDetailBottomBtnAddCart.setText(LanguageDaoUtils.getStrByFlag(this, "addCart"));
		productDetailBottomBtnBuyNow.setText(LanguageDaoUtils.getStrByFlag(this, "BuyNow"));
		bottom_more_tv.setText(LanguageDaoUtils.getStrByFlag(this, "seeMore"));
	}

	/**
	 * Subclasses open order confirmation with the listed child product ids, quantities and shop
	 * product ids.
	 */
	protected abstract void startConfirmOrder(ArrayList<ConfirmOrderProductIdsModel> productIdsModels);

	/**
	 * Called with "1" from the see-more row and "2" from the product list's more button.
	 */
	public abstract void toProductRecommendList(String productId, String isBuy);

	@Override
	public void onFinishThis85Listener() {

	}

	/**
	 * Called wherever an action needs a signed-in member, and by the presenter through onToLogin.
	 */
	public abstract void toLogin();

	@Override
	public void onStartToBuyNowShippingListener(double baseSubtotal, String posChildProductID, ShopCartBean rsb, ArrayList<ShopCartBean.ShopCartItems> list, String txt1, String txt2, String txt3) {

	}
}
