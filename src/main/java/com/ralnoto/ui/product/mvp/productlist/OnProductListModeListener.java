/*
 * Callbacks ProductListModeImpl uses to report product list results: the banner, the first-page
 * refresh, the footer state, load-more pages, the end of paging, and errors.
 */
package com.ralnoto.ui.product.mvp.productlist;

import com.ralnoto.base.model.product.ProductListBannerBean;
import com.ralnoto.base.model.product.ProductListBeanV5;

public interface OnProductListModeListener {
	void onGetBannerDataSuccessfulListener(ProductListBannerBean productListBannerBean);

	/**
	 * hasBanner is true only for the product-list page type when its banner request returned an
	 * image.
	 */
	void onRefreshDataSuccessfulListener(ProductListBeanV5 productListBean,boolean hasBanner);

	void onRefreshDataErrorListener();

	/**
	 * isShow is true when the page just loaded was the last one.
	 */
	void onShowFootViewListener(boolean isShow);

	void onLoadingMoreSuccessfulListener(ProductListBeanV5 productListBean);

	void onLoadingMoreNoMoreListener();

	void onLoadingMoreErrorListener();

}
