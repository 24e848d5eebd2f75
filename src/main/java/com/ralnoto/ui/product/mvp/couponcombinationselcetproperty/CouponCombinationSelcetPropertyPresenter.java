/*
 * Declares the call a view uses to request a product's selection data.
 */
package com.ralnoto.ui.product.mvp.couponcombinationselcetproperty;

import android.app.Activity;

public interface CouponCombinationSelcetPropertyPresenter {
    void onGetProductData(Activity context, String productId);

}
