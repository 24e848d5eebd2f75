/*
 * Sits between the product detail screen and its model. Each request from the view goes unchanged
 * to a ProductDetailModelImpl, and most requests also pass this presenter as the callback
 * listener. Results come back through the on...Listener methods, which hand them on to the view.
 * Control runs view to presenter to model, and results run model to presenter to view. The only
 * shared state is the view reference and the model, both set in the constructor.
 */
package com.ralnoto.ui.product.mvp.detail;

import android.app.Activity;

import com.ralnoto.base.model.ProductCouponBean;
import com.ralnoto.base.model.cart.ShopCartBean;
import com.ralnoto.base.model.product.ProductChildBean;
import com.ralnoto.base.model.product.ProductDetailBean;
import com.ralnoto.base.model.product.PropertyBean;
import com.ralnoto.base.model.product.RecommendOrLikeBean;
import com.ralnoto.base.view.product.CouponCombinationView;

import java.util.ArrayList;

public class ProductDetailPresenterImpl implements OnProductDetailModelListener,ProductDetailPresenter {
    /**
     * The screen that receives every callback. It is set once in the constructor, and each
     * callback checks it for null before using it.
     */
    private ProductDetailView pView;
    /**
     * The model that does the work behind each request. Every presenter creates its own model.
     */
    private ProductDetailModel pModel;


    /**
     * The view may be null. In that case requests still reach the model, but every result is
     * dropped by the null checks in the callbacks.
     */
    public ProductDetailPresenterImpl(ProductDetailView pView) {
        this.pView = pView;
        pModel = new ProductDetailModelImpl();
    }

    @Override
    public void onGetProductData(Activity context, String productId, ProductChildBean productChildBean) {
        // Passing this as the listener makes the model's results come back through
        // onProductDetailBeanListener and the other callbacks below.
        pModel.onGetProductData(context,productId, productChildBean, this);
    }

    /**
     * 下载商品图片
     */
    @Override
    public void downImage(final Activity context, ProductDetailBean productDetailBean) {
        // No listener is passed here, so this request produces no callback through this presenter.
        pModel.downImage(context, productDetailBean);
    }

    /**
     * 显示规格
     */
    @Override
    public void onShowpropertyPopupWindow(Activity context,String productId,PropertyBean propertyBean,ProductChildBean productChildBean) {
        // Whatever the model decides about the popup comes back through
        // onShowpropertyPopupWindowListener or onSelectPropertyDataListener.
        pModel.onShowpropertyPopupWindow(context,productId, propertyBean, productChildBean, this);
    }

    /**
     * 立即购买  按钮文字：立即购买
     */
    @Override
    public void onBuyNow(boolean flag, Activity context, String productId,int quantity, PropertyBean.ChildsData[] optionsArray, ProductDetailBean productDetailBean,PropertyBean propertyBean,ProductChildBean productChildBean,CouponCombinationView mCouponCombinationView,ProductCouponBean couponBeanOrder) {
        // flag and the coupon arguments are handed on as they are; the model alone interprets
        // them.
        pModel.onBuyNow(flag,context,productId,quantity, optionsArray,productDetailBean, propertyBean,productChildBean,mCouponCombinationView,couponBeanOrder,this);
    }

    /**
     * 添加购物车
     */
    @Override
    public void onAddShopCart(boolean flag,Activity context, String productId, int quantity, PropertyBean.ChildsData[] optionsArray, ProductChildBean productChildBean,CouponCombinationView mCouponCombinationView,ProductCouponBean couponBeanOrder) {
        // Same argument handling as onBuyNow, minus the detail and property beans.
        pModel.onAddShopCart(flag,context,productId, quantity, optionsArray,productChildBean,mCouponCombinationView,couponBeanOrder,this);
    }

    @Override
    public void onCollection(Activity context, String productId,String isCollection) {
        // isCollection is passed as a String; its accepted values are set by the model.
        pModel.onCollection(context,productId, isCollection, this);
    }

    @Override
    public void onGetProductByLike(Activity context, String productId) {
        // The result comes back through onGetProductByLikeListener and possibly
        // onGetProductByRecommendListener.
        pModel.onGetProductByLike(context,productId,this);
    }

    /**
     * Relays the loaded detail to the view. Like every callback below, it does nothing when the
     * view is null.
     */
    @Override
    public void onProductDetailBeanListener(ProductDetailBean productDetailBean) {
        if(pView != null){
            pView.onProductDetailBeanListener(productDetailBean);
        }
    }

    @Override
    public void onGetCouponDataSuccessfulListener(ProductCouponBean couponBean) {
        if(pView != null){
            pView.onGetCouponDataSuccessfulListener(couponBean);
        }
    }

    @Override
    public void onSelectPropertyDataListener(boolean hasProperties,PropertyBean propertyBean, String propertyNames) {
        if(pView != null){
            pView.onSelectPropertyDataListener(hasProperties,propertyBean, propertyNames);
        }
    }

    @Override
    public void onGetChiLdProductsDataListener(ProductChildBean productChildBean) {
        if(pView != null){
            pView.onGetChiLdProductsDataListener(productChildBean);
        }
    }

    @Override
    public void onShowpropertyPopupWindowListener() {
        if(pView != null){
            pView.onShowpropertyPopupWindowListener();
        }
    }

    /**
     * The two overloads are kept apart and each goes to the view overload with the same
     * parameters, so the view can tell which buy-now path produced the result.
     */
    @Override
    public void onStartToBuyNowShippingListener(double amount, String currencyCode, ShopCartBean shopCartBean, ArrayList<ShopCartBean.ShopCartItems> arrayList,String vendorID ,String productName,String image) {
        if (pView != null){
            pView.onStartToBuyNowShippingListener(amount,currencyCode,shopCartBean,arrayList, vendorID,productName,image);
        }
    }

    /**
     * This overload carries only the ids and the quantity, not the computed cart amount.
     */
    @Override
    public void onStartToBuyNowShippingListener(String posChildProductId, int quantity,String eshopProductId) {
        if(pView != null){
            pView.onStartToBuyNowShippingListener(posChildProductId,quantity,eshopProductId);
        }
    }

    /**
     * Lets the model send the user to login, for example when an action needs an account.
     */
    @Override
    public void onToLogin() {
        if(pView != null){
            pView.onToLogin();
        }
    }


    @Override
    public void onFinishThis85Listener() {
        if(pView != null){
            pView.onFinishThis85Listener();
        }
    }

    /**
     * like is an int flag handed on as it is.
     */
    @Override
    public void onCollectionListener(int like) {
        if(pView != null){
            pView.onCollectionListener(like);
        }
    }

    /**
     * Both "like" and "recommend" lists use the same RecommendOrLikeBean, so the callback name is
     * what tells the view which list it got.
     */
    @Override
    public void onGetProductByLikeListener(boolean bool, RecommendOrLikeBean recommendOrLikeBean) {
        if(pView != null){
            pView.onGetProductByLikeListener(bool,recommendOrLikeBean);
        }
    }

    @Override
    public void onGetProductByRecommendListener(boolean bool, RecommendOrLikeBean recommendOrLikeBean) {
        if(pView != null){
            pView.onGetProductByRecommendListener(bool,recommendOrLikeBean);
        }
    }



}
