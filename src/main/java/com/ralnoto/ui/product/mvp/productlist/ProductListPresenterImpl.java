/*
 * Connects a product-list screen to its data model. Requests from the screen go to a
 * ProductListModeImpl that the constructor creates, with the presenter itself passed along as the
 * callback. The model's outcomes then come back through the OnProductListModeListener methods, and
 * each one is forwarded to the view unchanged. The view is assigned only in the constructor, so
 * the null checks in the callbacks skip work only when the presenter was built with a null view.
 */
package com.ralnoto.ui.product.mvp.productlist;

import android.app.Activity;

import com.ralnoto.base.model.product.ProductListBannerBean;
import com.ralnoto.base.model.product.ProductListBeanV5;

public class ProductListPresenterImpl implements OnProductListModeListener, ProductListPresenter {
    /**
     * Created once in the constructor and never replaced, so every request goes to the same model
     * instance.
     */
    private ProductListMode pMode;
    private ProductListView pView;

    public ProductListPresenterImpl(ProductListView pView) {
        this.pView = pView;
        this.pMode = new ProductListModeImpl();
    }

    @Override
    public void onGetProductListData(Activity activity, int pageType, String classId, String productId, String productName,
                                     String dataType) {
        // Passing this as the listener is what routes the model's banner, refresh, footer and
        // error outcomes back into the callback methods below.
        pMode.onGetProductListData(activity, pageType, classId, productId, productName, dataType, this);
    }

    @Override
    public boolean onLoadingMoreData(Activity activity, int pageType, String classId,
                                     ProductListBeanV5 data, String productId,
                                     String productName, String dataType, int pageIndex, int pageSize) {
        // Whatever boolean the model returns is handed back unchanged; the page index and size
        // are only passed through here.
        return pMode.onLoadingMoreData(activity, pageType, classId, data, productId, productName, dataType,
                pageIndex, pageSize, this);
    }

    @Override
    public void onGetBannerDataSuccessfulListener(ProductListBannerBean bean) {
        // Each callback does the same thing: drop the call if there is no view, otherwise forward
        // the arguments as they arrived.
        if (pView != null) {
            pView.onGetBannerDataSuccessfulListener(bean);
        }
    }

    @Override
    public void onRefreshDataSuccessfulListener(ProductListBeanV5 data, boolean addBannerView) {
        // addBannerView comes from the model, and the presenter passes it through without acting
        // on it.
        if (pView != null) {
            pView.onRefreshDataSuccessfulListener(data, addBannerView);
        }
    }

    @Override
    public void onRefreshDataErrorListener() {
        if (pView != null) {
            pView.onRefreshDataErrorListener();
        }
    }

    @Override
    public void onShowFootViewListener(boolean isShow) {
        if (pView != null) {
            pView.onShowFootViewListener(isShow);
        }
    }

    @Override
    public void onLoadingMoreSuccessfulListener(ProductListBeanV5 data) {
        if (pView != null) {
            pView.onLoadingMoreSuccessfulListener(data);
        }
    }

    @Override
    public void onLoadingMoreErrorListener() {
        if (pView != null) {
            pView.onLoadingMoreErrorListener();
        }
    }

    @Override
    public void onLoadingMoreNoMoreListener() {
        if (pView != null) {
            pView.onLoadingMoreNoMoreListener();
        }
    }
}
