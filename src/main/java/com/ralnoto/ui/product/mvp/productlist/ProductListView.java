/*
 * Lists the callbacks a product-list screen implements to receive the presenter's forwarded
 * results: banner data, a refreshed list, further pages, end of data, errors and footer
 * visibility.
 */
package com.ralnoto.ui.product.mvp.productlist;

import com.ralnoto.base.model.product.ProductListBannerBean;
import com.ralnoto.base.model.product.ProductListBeanV5;

public interface ProductListView {
    void onGetBannerDataSuccessfulListener(ProductListBannerBean bean);

    void onRefreshDataSuccessfulListener(ProductListBeanV5 data, boolean addBannerView);

    /**
     * 刷新数据失败....
     */
    void onRefreshDataErrorListener();

    /**
     * isShow comes straight from the model through the presenter.
     */
    void onShowFootViewListener(boolean isShow);

    void onLoadingMoreSuccessfulListener(ProductListBeanV5 data);

    void onLoadingMoreErrorListener();

    void onLoadingMoreNoMoreListener();
}
