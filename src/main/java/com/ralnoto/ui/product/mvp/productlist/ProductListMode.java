/*
 * Data source for product lists. One call loads the first page for a page type, and a second call
 * loads later pages based on the previously loaded list.
 */
package com.ralnoto.ui.product.mvp.productlist;

import android.app.Activity;

import com.ralnoto.base.model.product.ProductListBeanV5;

public interface ProductListMode {

    /**
     * These pageType values choose which endpoint and which parameters the implementation uses.
     * Any other value loads nothing.
     */
    int PAGE_TYPE_PRODUCT_LIST = 0;
    int PAGE_TYPE_HOME_RECOMMENDED = 1;
    int PAGE_TYPE_MAY_LIKE = 2;
    int PAGE_TYPE_MAY_LIKE_RECOMMENDED = 3;

	/**
	 * 获取商品列表数据
	 */
	 void onGetProductListData(Activity context,int pageType, String classId, String productId, String productName,String dataType, OnProductListModeListener onProductListModeListener);
	
	/**
	 * 加载更多
	 */
	boolean onLoadingMoreData(Activity context,int pageType, String classId, ProductListBeanV5 oldProductListBean, String productId,String productName,
                              String dataType, int pageIndex, int pageSize, OnProductListModeListener listener);
}
