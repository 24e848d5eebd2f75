/*
 * Declares what a product detail view can ask for: loading a product, opening the color and size
 * popup, adding to the cart, buying now, saving images, collecting a product, and loading the like
 * and recommendation lists.
 */
package com.ralnoto.ui.product.mvp.detail;

import android.app.Activity;

import com.ralnoto.base.model.ProductCouponBean;
import com.ralnoto.base.model.product.ProductChildBean;
import com.ralnoto.base.model.product.ProductDetailBean;
import com.ralnoto.base.model.product.PropertyBean;
import com.ralnoto.base.view.product.CouponCombinationView;

/**
 * Each method has the same parameters as the matching ProductDetailModelImpl method except the
 * trailing listener, which none of these methods takes.
 */
public interface ProductDetailPresenter {
    // 獲取商品詳情
    void onGetProductData(Activity activity, String productId, ProductChildBean childBean);

    // 顔色尺寸 提示框
    void onShowpropertyPopupWindow(Activity activity, String productId, PropertyBean propertyBean, ProductChildBean childBean);

    // 加入購物車
    void onAddShopCart(boolean hasProperty, Activity mActivity, String productId, int quantity, PropertyBean.ChildsData[] childsDatas, ProductChildBean bean, CouponCombinationView CouponCombinationView, ProductCouponBean couponBean);

    // 下载图片
    void downImage(Activity activity, ProductDetailBean beans);

    // 立即购买
    void onBuyNow(boolean hasProperty, Activity activity, String productId, int quantity, PropertyBean.ChildsData[] childsDatas, ProductDetailBean beans, PropertyBean propertyBean, ProductChildBean childBean, CouponCombinationView view, ProductCouponBean coupon);

    // 收藏
    void onCollection(Activity activity, String productId, String type);

    // 獲取相關推介和猜你喜歡商品
    void onGetProductByLike(Activity activity, String productId);
}
