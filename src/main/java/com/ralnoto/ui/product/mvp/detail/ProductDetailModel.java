/*
 * Declares the product detail data operations: loading the product, saving images, adding to the
 * cart, buying now, showing the property popup, collecting, and fetching liked products. Each
 * takes an activity. Every operation except downImage also takes an OnProductDetailModelListener
 * for its results.
 */
package com.ralnoto.ui.product.mvp.detail;

import android.app.Activity;

import com.ralnoto.base.model.ProductCouponBean;
import com.ralnoto.base.model.product.ProductChildBean;
import com.ralnoto.base.model.product.ProductDetailBean;
import com.ralnoto.base.model.product.PropertyBean;
import com.ralnoto.base.view.product.CouponCombinationView;

public interface ProductDetailModel {

    /**
     * Takes the child-product bean as well as the product id, with results returned through the
     * given listener.
     */
    void onGetProductData(Activity context, String productId, ProductChildBean productChildBean, OnProductDetailModelListener productListener);
    void downImage(Activity context, ProductDetailBean pdb);
    /**
     * hasProperty says whether the product has properties to match; the child data array holds
     * the chosen properties.
     */
    void onAddShopCart(final boolean hasProperty, final Activity context, String productId,final int count, final PropertyBean.ChildsData[] childsDatas, final ProductChildBean productChildBean, final CouponCombinationView couponView, final ProductCouponBean productCouponBean, final OnProductDetailModelListener listener);
    /**
     * Beyond the add-to-cart arguments, it also takes the detail and property beans.
     */
    void onBuyNow(final boolean hasProperty, final Activity context, final String productId, final int count, final PropertyBean.ChildsData[] childsDatas, ProductDetailBean productDetailBean, PropertyBean propertyBean,ProductChildBean productChildBean,final CouponCombinationView couponView, final ProductCouponBean productCouponBean,final OnProductDetailModelListener listener);
    /**
     * Takes the property and child-product beans along with the product id.
     */
    void onShowpropertyPopupWindow(final Activity context, String productId, PropertyBean propertyBean,ProductChildBean productChildBean,final OnProductDetailModelListener listener);

    /**
     * Collection results come back through onCollectionListener with isCollection as an int.
     */
    void onCollection(Activity mContext,String productId,String isCollection,OnProductDetailModelListener listener);
    void onGetProductByLike(Activity activity, String productId, OnProductDetailModelListener listener);
}
