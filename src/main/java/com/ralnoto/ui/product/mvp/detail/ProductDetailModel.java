package com.ralnoto.ui.product.mvp.detail;

import android.app.Activity;

import com.ralnoto.base.model.ProductCouponBean;
import com.ralnoto.base.model.product.ProductChildBean;
import com.ralnoto.base.model.product.ProductDetailBean;
import com.ralnoto.base.model.product.PropertyBean;
import com.ralnoto.base.view.product.CouponCombinationView;

public interface ProductDetailModel {

    /**
     * The model reports its results through productListener rather than returning them.
     */
    void onGetProductData(Activity context, String userId, ProductChildBean productChildBean, OnProductDetailModelListener productListener);
    void downImage(Activity context, ProductDetailBean pdb);
    /**
     * The flag marks a call from the product mall module; the child data arrays describe the
     * chosen properties.
     */
    void onAddShopCart(final boolean isProductMallModule, final Activity context, String path,final int position, final PropertyBean.ChildsData[] childsDatas, final ProductChildBean productChildBean, final CouponCombinationView couponView, final ProductCouponBean productCouponBean, final OnProductDetailModelListener listener);
    /**
     * Like onAddShopCart, but also takes the detail and property beans so the order can start
     * directly.
     */
    void onBuyNow(final boolean isProductMallModule, final Activity context, final String path, final int position, final PropertyBean.ChildsData[] childsDatas, ProductDetailBean productDetailBean, PropertyBean propertyBean,ProductChildBean productChildBean,final CouponCombinationView couponView, final ProductCouponBean productCouponBean,final OnProductDetailModelListener listener);
    void onShowpropertyPopupWindow(final Activity context, String productId, PropertyBean propertyBean,ProductChildBean productChildBean,final OnProductDetailModelListener listener);

    /**
     * Collection results come back through onCollectionListener with a count.
     */
    void onCollection(Activity mContext,String productId,String propertyId,OnProductDetailModelListener listener);
    void onGetProductByLike(Activity activity, String productId, OnProductDetailModelListener listener);
}
