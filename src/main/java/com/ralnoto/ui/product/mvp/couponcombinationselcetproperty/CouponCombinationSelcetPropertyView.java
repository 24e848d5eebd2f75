/*
 * Declares what the screen must implement to show the product's first image path, its image list,
 * and the three loaded beans.
 */
package com.ralnoto.ui.product.mvp.couponcombinationselcetproperty;

import com.ralnoto.base.model.product.ProductChildBean;
import com.ralnoto.base.model.product.ProductDetailBean;
import com.ralnoto.base.model.product.PropertyBean;

public interface CouponCombinationSelcetPropertyView {
     void onShowImageViewListener(String ImgPath,String[] ImgPathList);
     void onGetData(ProductDetailBean pdb,PropertyBean propertyBean,ProductChildBean productChildBean);

}
