/*
 * Connects a view to a newly built model. It forwards load requests to the model, passing itself
 * as the listener, and relays the model's image and data callbacks back to the view.
 */
package com.ralnoto.ui.product.mvp.couponcombinationselcetproperty;

import android.app.Activity;

import com.ralnoto.base.model.product.ProductChildBean;
import com.ralnoto.base.model.product.ProductDetailBean;
import com.ralnoto.base.model.product.PropertyBean;

public class CouponCombinationSelcetPropertyPresenterImpl implements CouponCombinationSelcetPropertyPresenter, OnCouponCombinationSelcetPropertyModelListener {

    private CouponCombinationSelcetPropertyModel cModel;
    private CouponCombinationSelcetPropertyView cView;

    public CouponCombinationSelcetPropertyPresenterImpl(CouponCombinationSelcetPropertyView v) {
        this.cView = v;
        this.cModel = new CouponCombinationSelcetPropertyModelImpl();
    }


    @Override
    public void onGetProductData(Activity context, String productId) {
        // Passing this as the listener routes the model's results back through the two methods
        // below.
        cModel.onGetProductData(context, productId, this);
    }

    @Override
    public void onShowImageViewListener(String url, String[] ImgPathList) {
        // A null view makes each relayed callback do nothing.
        if (cView != null) {
            cView.onShowImageViewListener(url, ImgPathList);
        }
    }

    @Override
    public void onGetData(ProductDetailBean pdb, PropertyBean propertyBean, ProductChildBean productChildBean) {
        if (cView != null) {
            cView.onGetData(pdb, propertyBean, productChildBean);
        }
    }
}
