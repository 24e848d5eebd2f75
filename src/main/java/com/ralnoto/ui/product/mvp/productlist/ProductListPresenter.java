/*
 * Entry points the product list screen calls. They take the same arguments as ProductListMode's
 * two methods, minus the OnProductListModeListener parameter.
 */
package com.ralnoto.ui.product.mvp.productlist;

import android.app.Activity;

import com.ralnoto.base.model.product.ProductListBeanV5;

public interface ProductListPresenter {

	public void onGetProductListData(Activity context, int pageType, String classId, String productId, String productName, String dataType);

	/**
	 * The boolean matches ProductListMode.onLoadingMoreData, where true means a page request was
	 * started.
	 */
	public boolean onLoadingMoreData(Activity activity, int pageType, String classId, ProductListBeanV5 oldProductListBean,
									 String productId, String productName, String dataType, int pageIndex, int pageSize);

}
