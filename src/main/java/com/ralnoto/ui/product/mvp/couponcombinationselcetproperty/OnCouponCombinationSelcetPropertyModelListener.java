/*
 * Declares the callbacks a model uses to return the image paths first, then the detail, property
 * and child-product beans together.
 */
package com.ralnoto.ui.product.mvp.couponcombinationselcetproperty;

import com.ralnoto.base.model.product.ProductChildBean;
import com.ralnoto.base.model.product.ProductDetailBean;
import com.ralnoto.base.model.product.PropertyBean;

public interface OnCouponCombinationSelcetPropertyModelListener {

    //网络请求完成后，用来通知更新界面，显示图片。
    void onShowImageViewListener(String url,String[] ImgPathList);
    void onGetData(ProductDetailBean pdb,PropertyBean propertyBean,ProductChildBean productChildBean);

}
