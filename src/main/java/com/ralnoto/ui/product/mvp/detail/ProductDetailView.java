/*
 * Callbacks the product detail screen implements. ProductDetailPresenterImpl calls each one only
 * when it holds a non-null reference to the screen. Each callback matches one result type from the
 * model: detail data, property selection, child product, coupons, buy-now, login, collection state
 * and related lists.
 */
package com.ralnoto.ui.product.mvp.detail;

import com.ralnoto.base.model.ProductCouponBean;
import com.ralnoto.base.model.cart.ShopCartBean;
import com.ralnoto.base.model.product.ProductChildBean;
import com.ralnoto.base.model.product.ProductDetailBean;
import com.ralnoto.base.model.product.PropertyBean;
import com.ralnoto.base.model.product.RecommendOrLikeBean;

import java.util.ArrayList;

public interface ProductDetailView {
    public void onProductDetailBeanListener(ProductDetailBean productDetailBean);
    /**
     * hasProperties tells whether the product has selectable properties; propertyNames is the text
     * of the current choice.
     */
    public void onSelectPropertyDataListener(boolean hasProperties,PropertyBean propertyBean,String propertyNames);
    public void onGetChiLdProductsDataListener(ProductChildBean productChildBean);
    public void onShowpropertyPopupWindowListener();
    public void onGetCouponDataSuccessfulListener(ProductCouponBean mCoupon);


    /**
     * There are two buy-now overloads. This one receives the full cart result; the other receives
     * only the child product id, quantity and product id.
     */
    public void onStartToBuyNowShippingListener(double amount, String currencyCode, ShopCartBean shopCartBean, ArrayList<ShopCartBean.ShopCartItems> arrayList,String vendorID ,String productName,String image);

    public void onStartToBuyNowShippingListener(String posChildProductId,int quantity, String eshopProductId);
    /**
     * Called when an action needs the user to sign in first.
     */
    public void onToLogin();


    public void onFinishThis85Listener();
    /**
     * Receives the new collection state as an int after a collect or uncollect request.
     */
    public void onCollectionListener(int like);
    /**
     * bool is forwarded from the model as it is, alongside the list.
     */
    public void onGetProductByLikeListener(boolean bool, RecommendOrLikeBean recommendOrLikeBean);
    public void onGetProductByRecommendListener(boolean bool, RecommendOrLikeBean recommendOrLikeBean);
}
