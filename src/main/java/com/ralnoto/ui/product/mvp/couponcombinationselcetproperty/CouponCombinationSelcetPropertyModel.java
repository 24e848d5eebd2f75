/*
 * Declares the single data call that loads a product for property selection and reports results
 * through a listener.
 */
package com.ralnoto.ui.product.mvp.couponcombinationselcetproperty;

import android.app.Activity;

public interface CouponCombinationSelcetPropertyModel {
    void onGetProductData(Activity context, String productId, OnCouponCombinationSelcetPropertyModelListener listener);

}
