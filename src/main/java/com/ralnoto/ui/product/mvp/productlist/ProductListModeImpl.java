/*
 * Fetches product lists over HTTP for four page types and reports the outcome through
 * OnProductListModeListener. For the product-list type, a banner request runs first, and then
 * getData fetches page 1 of size 10, with hasBanner set by whether the banner had an image. The
 * other types go straight to their own endpoint with pageIndex 1. Later pages go through
 * onLoadingMoreData, which checks the requested page against the old list's totalPages, and then
 * getDataMore chooses the endpoint by type. Unparsable or empty responses are delivered as empty
 * successes, while request failures call the error callback and show a NetworkError toast.
 */
package com.ralnoto.ui.product.mvp.productlist;

import android.app.Activity;
import android.text.TextUtils;

import com.ralnoto.base.log.LogUtils;
import com.ralnoto.base.model.product.ProductListBannerBean;
import com.ralnoto.base.model.product.ProductListBeanV5;
import com.ralnoto.base.network.CommonParams;
import com.ralnoto.base.network.RequestManager;
import com.ralnoto.base.util.ABLEToastUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Map;

public class ProductListModeImpl implements ProductListMode {
	private static final String TAG = "ProductListModeImpl";
	@Override
	public void onGetProductListData(Activity context,int pageType, String classId, String productId, String productName,String dataType, OnProductListModeListener onProductListModeListener) {
		// A pageType outside the four constants hits the default case, so no request is made and
		// no callback fires.
		switch (pageType){
			case PAGE_TYPE_PRODUCT_LIST:
				// Only the plain product list and its paging use getCommonParams; the other types
				// use getDeviceParams.
				final Map<String,String> params = CommonParams.getCommonParams(context);
				// String concatenation turns a null classId into the text "null" rather than
				// leaving the key out.
				params.put("classId", "" + classId);
				// productName is sent empty here; the productName argument is not used by this
				// type.
				params.put("productName", "");
				String url = "https://api.store.example/store/api/class/getbanners";
				RequestManager.getInstance(context).getRequest(url, params, new RequestManager.JsonCallback() {

					@Override
					public void onResponse(String onResponse) {
						LogUtils.verbose(TAG, "產品list的banner" + onResponse);
						ProductListBannerBean productListBannerBean = null;
						Gson gson = new Gson();
						try {
							productListBannerBean = gson.fromJson(onResponse, ProductListBannerBean.class);
						} catch (Exception e) {
							e.printStackTrace();
						}
						// A banner counts only if the list is non-empty and its first entry has a
						// non-empty Image. Otherwise the list is loaded with hasBanner false.
						if (productListBannerBean != null && productListBannerBean.data != null
								&& productListBannerBean.data.size() > 0 && !TextUtils.isEmpty(productListBannerBean.data.get(0).Image)) {
							if(onProductListModeListener != null){
								// The banner callback fires before the list request starts, so the
								// listener receives the banner before the list.
								onProductListModeListener.onGetBannerDataSuccessfulListener(productListBannerBean);
							}
							// The first page is always index 1 with 10 items. Later pages come
							// from onLoadingMoreData with the caller's page size.
							getData(context, classId, 1, 10, true, onProductListModeListener);
						} else {
							getData(context, classId, 1, 10, false, onProductListModeListener);
						}
					}
				}, new RequestManager.UrlFailureCallback() {

					@Override
					public void failUrl(String url) {
						// A failed banner request does not stop the list; the list is still
						// fetched, just without the banner flag.
						getData(context, classId, 1, 10, false,onProductListModeListener);
					}
				});
				break;
			case PAGE_TYPE_HOME_RECOMMENDED:
				// For this page type classId is used as ModuleId.
				getHomeRecommandPagedList(context,classId,onProductListModeListener);
				break;
			case PAGE_TYPE_MAY_LIKE:
				getMayLikeList(context,productId,onProductListModeListener);
				break;
			case PAGE_TYPE_MAY_LIKE_RECOMMENDED:
				getRecommendedList(context,productId,onProductListModeListener);
				break;
			default:
				break;
		}

	}

	//首頁推薦模塊列表
	private void getHomeRecommandPagedList(final Activity context, String moduleId, final OnProductListModeListener listener){
            // Loads page 1 of a home recommendation module. Later pages come from
            // getMoreHomeRecommandPagedList.
            Map<String, String> params = CommonParams.getDeviceParams(context);
		    params.put("ModuleId", ""+moduleId);
			params.put("pageIndex", "1");
		    String url = "https://api.store.example/store/api/AppInfo/GetAppModuleV5";
            RequestManager.getInstance(context).getRequest(url, params, new RequestManager.JsonCallback() {
                @Override
                public void onResponse(String onResponse) {
                    LogUtils.verbose(TAG, "首頁推薦模塊 產品list的數據：" + onResponse);
                    ProductListBeanV5 productListBean = null;
                    Gson gson = new Gson();
                    try {
					productListBean = gson.fromJson(onResponse, ProductListBeanV5.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A parse failure leaves productListBean null and falls into the empty branch,
                    // so it looks the same to the listener as an empty list.
                    if (productListBean != null && productListBean.data != null && productListBean.data.productListData != null
                            && productListBean.data.productListData.size() > 0) {
                        if(listener != null){
                        listener.onRefreshDataSuccessfulListener(productListBean,false);
                        }
                        if(listener != null){
                        // With data present, the footer is called with false, without comparing
                        // against totalPages.
                        listener.onShowFootViewListener(false);
                            LogUtils.verbose(TAG, "首頁推薦模塊 產品list的數據：onShowFootViewListener(false);");
                        }
                    } else {
                        // The empty result gets a built Data object with an empty list, so the
                        // listener can read productListData without finding it null. This branch
                        // does not call onShowFootViewListener.
                        ProductListBeanV5 productListBean1 = new ProductListBeanV5();
                        productListBean1.data = productListBean1.new Data();
						productListBean1.data.productListData = new ArrayList<>();
                        if (listener != null) {
                            listener.onRefreshDataSuccessfulListener(productListBean1,false);
                        }
                    }
                }
            }, new RequestManager.UrlFailureCallback() {

                @Override
                public void failUrl(String url) {
                    // On a request failure, the error callback fires and then the localized
                    // NetworkError text is shown as a toast.
                    if (listener != null) {
                        listener.onRefreshDataErrorListener();
                    }
                    ABLEToastUtils.showToast(context, LanguageDaoUtils.getStrByFlag(context, "NetworkError"));
                }
            });
	}

	//商品列表的猜你喜歡
	private void getMayLikeList(final Activity context, String productId, final OnProductListModeListener listener){
		// Loads page 1 of the "may like" list for productId. Later pages go through
		// getProductDeatilRelatedProductList, which calls the same endpoint.
		Map<String, String> params = CommonParams.getDeviceParams(context);
		params.put("eshopProductId", productId);// 商品id
		params.put("pageIndex", "1");
		String url = "https://api.store.example/store/api/eshopproduct/GetProductByLikeV5";
		RequestManager.getInstance(context).getRequest(url, params, new RequestManager.JsonCallback() {
			@Override
			public void onResponse(String onResponse) {
				LogUtils.verbose(TAG, "猜你喜歡的商品,返回：" + onResponse);
				ProductListBeanV5 productListBean = null;
				Gson gson = new Gson();
				try {
					productListBean = gson.fromJson(onResponse, ProductListBeanV5.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (productListBean != null && productListBean.data != null && productListBean.data.productListData != null
						&& productListBean.data.productListData.size() > 0) {
					if(listener != null){
					listener.onRefreshDataSuccessfulListener(productListBean,false);
					}
					if(listener != null){
					listener.onShowFootViewListener(false);
					}
				} else {
					// Unlike the home module branch, this empty result is a fresh bean with no
					// Data filled in here.
					ProductListBeanV5 productListBean1 = new ProductListBeanV5();
					if (listener != null) {
						listener.onRefreshDataSuccessfulListener(productListBean1,false);
					}
				}
			}
		}, new RequestManager.UrlFailureCallback() {

			@Override
			public void failUrl(String url) {
				if (listener != null) {
					listener.onRefreshDataErrorListener();
				}
				ABLEToastUtils.showToast(context, LanguageDaoUtils.getStrByFlag(context, "NetworkError"));
			}
		});
	}

	//商品列表的推荐商品
	private void getRecommendedList(final Activity context, String productId, final OnProductListModeListener listener){
		// Same flow as getMayLikeList, but it calls the recommend endpoint. Later pages go through
		// getMoreRecommendedProductList.
		Map<String, String> params = CommonParams.getDeviceParams(context);
		params.put("eshopProductId", productId);// 商品id
		params.put("pageIndex", "1");
		String url = "https://api.store.example/store/api/eshopproduct/GetProductByRecommendV5";
		RequestManager.getInstance(context).getRequest(url, params, new RequestManager.JsonCallback() {
			@Override
			public void onResponse(String onResponse) {
				LogUtils.verbose(TAG, "猜你喜歡的商品,返回：" + onResponse);
				ProductListBeanV5 productListBean = null;
				Gson gson = new Gson();
				try {
					productListBean = gson.fromJson(onResponse, ProductListBeanV5.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (productListBean != null && productListBean.data != null && productListBean.data.productListData != null
						&& productListBean.data.productListData.size() > 0) {
					if(listener != null){
						listener.onRefreshDataSuccessfulListener(productListBean,false);
					}
					if(listener != null){
						listener.onShowFootViewListener(false);
					}
				} else {
					// The empty result is a fresh bean with no Data filled in here, as in
					// getMayLikeList.
					ProductListBeanV5 productListBean1 = new ProductListBeanV5();
					if (listener != null) {
						listener.onRefreshDataSuccessfulListener(productListBean1,false);
					}
				}
			}
		}, new RequestManager.UrlFailureCallback() {

			@Override
			public void failUrl(String url) {
				if (listener != null) {
					listener.onRefreshDataErrorListener();
				}
				ABLEToastUtils.showToast(context, LanguageDaoUtils.getStrByFlag(context, "NetworkError"));
			}
		});
	}


	@Override
	public boolean onLoadingMoreData(Activity context,int pageType, String classId, ProductListBeanV5 oldProductListBean,
                                  String productId, String productName,String dataType, int pageIndex, int pageSize,
                                  OnProductListModeListener listener) {
		// A request is made only while pageIndex is at most the old list's totalPages. For
		// example, with totalPages 3, pageIndex 3 is fetched but pageIndex 4 reports no more. A
		// null old list or null data also reports no more.
		if (oldProductListBean != null && oldProductListBean.data != null && oldProductListBean.data.totalPages >= pageIndex) {
			// productId becomes eshopProductId for the "may like" types. productName is not used,
			// and getDataMore ignores dataType.
			getDataMore(context,pageType, classId, productId ,dataType, pageIndex, pageSize, listener);
			// true means a request was started, not that it succeeded. The result arrives later
			// through the load-more callbacks.
			return true;
		}
		if(listener != null){
		listener.onLoadingMoreNoMoreListener();
		}
		// false tells the caller no request was made.
		return false;
	}

    private void getDataMore(Activity context,int pageType, String classId,String productId,String dataType, int currentPageIndex, int pageSize,OnProductListModeListener listener) {
		// If the pageType matches none of these branches, nothing is requested and no callback
		// fires, even though onLoadingMoreData has already returned true.
		if(pageType == PAGE_TYPE_HOME_RECOMMENDED){
			//首頁推薦模塊列表
			getMoreHomeRecommandPagedList(context,classId,currentPageIndex,listener);
		}else if(pageType == PAGE_TYPE_PRODUCT_LIST){
			// Same parameter set as getData, but with the caller's page index and page size
			// instead of 1 and 10.
			final Map<String, String> params = CommonParams.getCommonParams(context);
			params.put("classId", "" + classId);
			params.put("productName", "");
			params.put("pageIndex", "" + currentPageIndex);
			params.put("pageSize", "" + pageSize);
			getPagedList(context,currentPageIndex,params, listener);
		}else if( pageType == PAGE_TYPE_MAY_LIKE){
			//商品列表的猜你喜歡
			Map<String, String> params = CommonParams.getDeviceParams(context);
			// The "may like" and recommend types page by pageIndex alone and send no pageSize.
			params.put("eshopProductId", productId);// 商品id
			params.put("pageIndex", "" + currentPageIndex);
			getProductDeatilRelatedProductList(context,currentPageIndex,params,listener);
		}else if(pageType == PAGE_TYPE_MAY_LIKE_RECOMMENDED){
			//商品列表的推荐商品
			Map<String, String> params = CommonParams.getDeviceParams(context);
			params.put("eshopProductId", productId);// 商品id
			params.put("pageIndex", "" + currentPageIndex);
			getMoreRecommendedProductList(context,currentPageIndex,params,listener);
		}

	}

	/**
	 * Load-more for the plain product list. It uses the same endpoint as getData but reports
	 * through the load-more callbacks instead of the refresh callbacks.
	 */
	private void getPagedList(final Activity context, final int currentPageIndex, final Map<String, String> params,final OnProductListModeListener listener){
		String url = "https://api.store.example/store/api/eshopproduct/GetPagedListV5";
		RequestManager.getInstance(context).getRequest(url, params, new RequestManager.JsonCallback() {
		@Override
		public void onResponse(String onResponse) {
			Gson gson = new Gson();
			ProductListBeanV5 oldProductListBean = null;
			try{
				oldProductListBean = gson.fromJson(onResponse, ProductListBeanV5.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if(oldProductListBean != null && oldProductListBean.data != null && oldProductListBean.data.productListData != null
					&& oldProductListBean.data.productListData.size() > 0){
				//判断加载更多的footview是显示normal还是nomore
				if(currentPageIndex == oldProductListBean.data.totalPages){
					// The footer gets true only when this page equals totalPages. For example,
					// page 3 of 3 gives true and page 2 of 3 gives false.
					if(listener != null){
					listener.onShowFootViewListener(true);
					}
				}else{
					if(listener != null){
					listener.onShowFootViewListener(false);
					}
				}
			}else{
				// An empty or unparsable page becomes a fresh bean and is still reported as a
				// load-more success, with no footer call.
				oldProductListBean = new ProductListBeanV5();
			}

			if(listener != null){
			// Called in both branches, so the listener always receives a non-null bean after a
			// response.
			listener.onLoadingMoreSuccessfulListener(oldProductListBean);
			}
		}
	}, new RequestManager.UrlFailureCallback() {

		@Override
		public void failUrl(String url) {
			if(listener != null){
			// A failed request reports a load-more error, not a refresh error, so the first page
			// already shown is left alone.
			listener.onLoadingMoreErrorListener();
			}
			ABLEToastUtils.showToast(context, LanguageDaoUtils.getStrByFlag(context, "NetworkError"));
		}
	});
	}

	//商品列表的猜你喜歡
	private void getProductDeatilRelatedProductList(final Activity context, final int currentPageIndex, final Map<String, String> params,final OnProductListModeListener listener){
		// Later pages of the "may like" list. It uses the same endpoint as getMayLikeList with the
		// caller's pageIndex.
		String url = "https://api.store.example/store/api/eshopproduct/GetProductByLikeV5";
		RequestManager.getInstance(context).getRequest(url,params, new RequestManager.JsonCallback() {
			@Override
			public void onResponse(String onResponse) {
				LogUtils.verbose(TAG, currentPageIndex + "、猜你喜歡的商品,返回：" + onResponse);
				Gson gson = new Gson();
				ProductListBeanV5 oldProductListBean = null;
				try{
					oldProductListBean = gson.fromJson(onResponse, ProductListBeanV5.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if(oldProductListBean != null && oldProductListBean.data != null && oldProductListBean.data.productListData != null
						&& oldProductListBean.data.productListData.size() > 0){
					//判断加载更多的footview是显示normal還是nomore
					if(currentPageIndex == oldProductListBean.data.totalPages){
						if(listener != null){
							// The same equality check as getPagedList decides the footer: true
							// only on the last page.
							listener.onShowFootViewListener(true);
						}
					}else{
						if(listener != null){
							listener.onShowFootViewListener(false);
						}
					}
				}else{
					// An empty or unparsable response becomes a fresh bean and is still delivered
					// as a success below.
					oldProductListBean = new ProductListBeanV5();
				}

				if(listener != null){
					listener.onLoadingMoreSuccessfulListener(oldProductListBean);
				}
			}
		}, new RequestManager.UrlFailureCallback() {

			@Override
			public void failUrl(String url) {
				if(listener != null){
					listener.onLoadingMoreErrorListener();
				}
				ABLEToastUtils.showToast(context, LanguageDaoUtils.getStrByFlag(context, "NetworkError"));
			}
		});
	}

	//商品列表的推荐商品
	private void getMoreRecommendedProductList(final Activity context, final int currentPageIndex, final Map<String, String> params,final OnProductListModeListener listener){
		// Later pages of the recommend list, with the same response handling as
		// getProductDeatilRelatedProductList.
		String url = "https://api.store.example/store/api/eshopproduct/GetProductByRecommendV5";
		RequestManager.getInstance(context).getRequest(url,params, new RequestManager.JsonCallback() {
			@Override
			public void onResponse(String onResponse) {
				LogUtils.verbose(TAG, currentPageIndex + "、推荐产品,返回：" + onResponse);
				Gson gson = new Gson();
				ProductListBeanV5 oldProductListBean = null;
				try{
					oldProductListBean = gson.fromJson(onResponse, ProductListBeanV5.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if(oldProductListBean != null && oldProductListBean.data != null && oldProductListBean.data.productListData != null
						&& oldProductListBean.data.productListData.size() > 0){
					//判断加载更多的footview是显示normal還是nomore
					if(currentPageIndex == oldProductListBean.data.totalPages){
						if(listener != null){
							// Page equals totalPages, so the footer is called with true.
							listener.onShowFootViewListener(true);
						}
					}else{
						if(listener != null){
							listener.onShowFootViewListener(false);
						}
					}
				}else{
					oldProductListBean = new ProductListBeanV5();
				}

				if(listener != null){
					listener.onLoadingMoreSuccessfulListener(oldProductListBean);
				}
			}
		}, new RequestManager.UrlFailureCallback() {

			@Override
			public void failUrl(String url) {
				if(listener != null){
					listener.onLoadingMoreErrorListener();
				}
				ABLEToastUtils.showToast(context, LanguageDaoUtils.getStrByFlag(context, "NetworkError"));
			}
		});
	}

	//首頁推薦模塊列表更多
	private void getMoreHomeRecommandPagedList(final Activity context, String moduleId, final int currentPageIndex, final OnProductListModeListener listener){
		// Later pages of a home recommendation module. moduleId is the classId handed through
		// getDataMore.
		Map<String, String> params = CommonParams.getDeviceParams(context);
		params.put("ModuleId", ""+moduleId);
		params.put("pageIndex", ""+currentPageIndex);
		String url = "https://api.store.example/store/api/AppInfo/GetAppModuleV5";
		RequestManager.getInstance(context).getRequest(url, params, new RequestManager.JsonCallback() {
			@Override
			public void onResponse(String onResponse) {
				LogUtils.verbose(TAG, currentPageIndex + "more 首頁推薦模塊 產品list的數據：" + onResponse);
				ProductListBeanV5 productListBean = null;
				Gson gson = new Gson();
				try {
					productListBean = gson.fromJson(onResponse, ProductListBeanV5.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (productListBean != null && productListBean.data != null && productListBean.data.productListData != null
						&& productListBean.data.productListData.size() > 0) {
					// This check uses < instead of the == used by the other load-more methods.
					// Page 2 of 3 gives false, and page 3 of 3 or any page past the total gives
					// true.
					if(currentPageIndex < productListBean.data.totalPages){
						if(listener != null){
							listener.onShowFootViewListener(false);
						}
					}
					else{
						if(listener != null){
							listener.onShowFootViewListener(true);
						}
					}
				} else {
					// As in the first-page home request, an empty result gets a Data object with
					// an empty list, so the listener never finds productListData null.
					productListBean = new ProductListBeanV5();
					productListBean.data = productListBean.new Data();
					productListBean.data.productListData = new ArrayList<>();
				}
					if(listener != null){
						// A success is reported in both branches, but the footer callback is made
						// only when data was present.
						listener.onLoadingMoreSuccessfulListener(productListBean);
					}
			}
		}, new RequestManager.UrlFailureCallback() {

			@Override
			public void failUrl(String url) {
				if (listener != null) {
					listener.onLoadingMoreErrorListener();
				}
				ABLEToastUtils.showToast(context, LanguageDaoUtils.getStrByFlag(context, "NetworkError"));
			}
		});
	}

	/**
	 * First-page load for the product-list type, called only from the banner callbacks. hasBanner
	 * is passed on to the refresh callback whatever the list holds.
	 */
	private void getData(final Activity context, String classId, final int currentPageIndex, int pageSize,
			final boolean hasBanner,final OnProductListModeListener listener) {
        // 获取分类底下的商品
        final Map<String, String> params = CommonParams.getCommonParams(context);
        params.put("classId", "" + classId);
        params.put("productName", "");
        params.put("pageIndex", "" + currentPageIndex);
        params.put("pageSize", "" + pageSize);
		String url = "https://api.store.example/store/api/eshopproduct/GetPagedListV5";
		RequestManager.getInstance(context).getRequest(url, params, new RequestManager.JsonCallback() {
			@Override
			public void onResponse(String onResponse) {
				LogUtils.verbose(TAG, "0產品list的數據：" + onResponse);
				Gson gson = new Gson();
                ProductListBeanV5 productListBean = null;
				try {
					productListBean = gson.fromJson(onResponse, ProductListBeanV5.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (productListBean != null && productListBean.data != null && productListBean.data.productListData != null
						&& productListBean.data.productListData.size() > 0) {
					if(listener != null){
					// hasBanner is reported together with the list, so the listener gets both
					// pieces of information in one call.
					listener.onRefreshDataSuccessfulListener(productListBean,hasBanner);
					}
					if(listener != null){
					// After the first page, the footer always gets false, even if totalPages is 1.
					listener.onShowFootViewListener(false);
					}
				} else {
                    // The empty result is a fresh bean with no Data filled in here, but it still
                    // carries hasBanner, so a banner can show above an empty list.
                    productListBean = new ProductListBeanV5();
					if (listener != null) {
						listener.onRefreshDataSuccessfulListener(productListBean,hasBanner);
					}
				}
			}
		}, new RequestManager.UrlFailureCallback() {

			@Override
			public void failUrl(String url) {
				// A failed list request reports a refresh error even when a banner was already
				// delivered.
				if (listener != null) {
					listener.onRefreshDataErrorListener();
				}
				ABLEToastUtils.showToast(context, LanguageDaoUtils.getStrByFlag(context, "NetworkError"));
			}
		});
	}
	
	
	
}
