/*
 * Declares the callbacks a product detail model uses to report loaded product data, the results of
 * user actions such as collecting or buying, and a request to log in.
 */
package com.ralnoto.ui.product.mvp.detail;

import com.ralnoto.base.model.ProductCouponBean;
import com.ralnoto.base.model.cart.ShopCartBean;
import com.ralnoto.base.model.product.ProductChildBean;
import com.ralnoto.base.model.product.ProductDetailBean;
import com.ralnoto.base.model.product.PropertyBean;
import com.ralnoto.base.model.product.RecommendOrLikeBean;

import java.util.ArrayList;

public interface OnProductDetailModelListener {


    void onProductDetailBeanListener(ProductDetailBean productDetailBean);

    void onShowpropertyPopupWindowListener();

    void onFinishThis85Listener();

    //与产品显示 有关的回调
    void onGetChiLdProductsDataListener(ProductChildBean productChildBean);
    void onGetProductByRecommendListener(boolean b ,RecommendOrLikeBean recommendOrLikeBean);
    void onGetProductByLikeListener(boolean b ,RecommendOrLikeBean recommendOrLikeBean);
    void onCollectionListener(int like);
    void onGetCouponDataSuccessfulListener(ProductCouponBean productCouponBean);
    /**
     * Delivers a flag saying whether the product has properties, together with the property bean
     * and a string of property names.
     */
    void onSelectPropertyDataListener(boolean hasProperties ,PropertyBean propertyBean, String propertyNames);





    //购物车操作接口定义
    void onStartToBuyNowShippingListener(String posChildProductId, int quantity, String eshopProductId);
    /**
     * An overload that carries shipping details and cart contents rather than a child product id,
     * quantity and product id.
     */
    void onStartToBuyNowShippingListener(double weight, String TotalPiece, ShopCartBean sb, ArrayList<ShopCartBean.ShopCartItems> CartItems, String ShippingId, String dest, String ShipVia);
    void onToLogin();

}
