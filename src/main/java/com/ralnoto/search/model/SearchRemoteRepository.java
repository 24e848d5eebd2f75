/*
 * Runs the search screen's network calls: a POST for one page of products and a GET for the filter
 * conditions, both parsed with Gson and reported through SearchCallback. Product pages accumulate
 * in lastResult. Page 1 replaces it and later pages append their items, so the callback always
 * receives the whole list loaded so far. loadMoreProducts checks the page number against
 * totalPages before handing off to searchProducts.
 */
package com.ralnoto.search.model;

import android.app.Activity;
import android.text.TextUtils;

import com.ralnoto.base.log.LogUtils;
import com.ralnoto.base.model.search.SearchConditionListRequestBean;
import com.ralnoto.base.model.search.SearchProductListBean;
import com.ralnoto.base.network.CommonParams;
import com.ralnoto.base.network.RequestManager;
import com.ralnoto.base.util.ABLEToastUtils;
import com.ralnoto.base.util.dialog.DiaLogUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.search.bean.SearchConditionBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Map;

/**
 * description: 实现网络请求的操作
 * 1. 实现model层的接口。
 * 2. 保存了上次搜索的结果 lastResult，加载下一页时在其后追加商品。
 */
public class SearchRemoteRepository implements SearchRepository {
    /**
     * Holds the latest first page's bean, with each later page's products appended to it; its
     * totalPages therefore comes from that first page.
     */
    private SearchProductListBean lastResult;

    @Override
    public void searchProducts(Activity context, ArrayList<SearchConditionListRequestBean> buildListRequestBean, String keyWord, String maxPrice, String minPrice,
                               final String priceSort, final int pageIndex, int pageSize, final SearchCallback callback) {
        Map<String, String> params = CommonParams.getDeviceParams(context);
        // The selected conditions go out as one JSON string, and the page index is sent as text,
        // e.g. 2 becomes "2".
        params.put("attributeStr", new Gson().toJson(buildListRequestBean));
        params.put("keyWord", keyWord);
        params.put("maxPrice", maxPrice);
        params.put("minPrice", minPrice);
        params.put("priceSort", priceSort);
        params.put("pageIndex", pageIndex + "");
        RequestManager.getInstance(context).postRequest("https://api.shop.example/shop/api/search/conditionresult2v5", params, new RequestManager.JsonCallback() {
            @Override
            public void onResponse(String response) {
                LogUtils.verbose("SearchResultModelImpl", "得到搜索结果:" + response);
                SearchProductListBean resultBean = null;
                Gson gson = new Gson();
                try {
                    resultBean = gson.fromJson(response, SearchProductListBean.class);
                    // This log line is inside the try, so a response with no data throws here;
                    // resultBean stays set anyway and is then rejected by the check below.
                    LogUtils.verbose("SearchResultModelImpl", "總共頁數:" + resultBean.data.totalPages);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Without a callback, the result is neither stored nor reported.
                if (callback == null) {
                    return;
                }
                // A page counts as loaded only if it has at least one product and the first
                // product's eshopProductId is not empty.
                if (resultBean != null && resultBean.data != null && resultBean.data.productListData != null
                        && resultBean.data.productListData.size() > 0 && !TextUtils.isEmpty(resultBean.data.productListData.get(0).eshopProductId)) {

                    if (pageIndex == 1) {
                        lastResult = resultBean;
                    } else {
                        // Later pages rely on lastResult having been set by a successful page 1;
                        // their products are appended, so the list grows page by page.
                        lastResult.data.productListData.addAll(resultBean.data.productListData);
                    }

                    callback.onProductsLoaded(true, pageIndex == 1, lastResult);

                    // totalPages is read from lastResult, which means from the first page. E.g.
                    // totalPages 3, pageIndex 3 and 30 items sets the end, but a single page of 5
                    // items does not.
                    if (lastResult.data.totalPages <= pageIndex && lastResult.data.productListData.size() >= 7) {
                        callback.setAtEnd(true);
                    } else {
                        callback.setAtEnd(false);
                    }
                } else {
                    // A failed first page clears the old list; a failed later page keeps what was
                    // loaded and passes it back.
                    if (pageIndex == 1) {
                        lastResult = null;
                    }
                    callback.onProductsLoaded(false, pageIndex == 1, lastResult);
                }

            }
        }, new RequestManager.UrlFailureCallback() {
            @Override
            public void failUrl(String url) {
                ABLEToastUtils.showToast(context, LanguageDaoUtils.getStrByFlag(context, "NetworkError"));
                if (callback != null) {
                    // Unlike a bad response, a network failure leaves lastResult as it was, even
                    // for page 1.
                    callback.onProductsLoaded(false, pageIndex == 1, lastResult);
                }
            }
        });
    }

    @Override
    public boolean loadMoreProducts(Activity context,SearchProductListBean resultBean, ArrayList<SearchConditionListRequestBean> buildListRequestBean, String keyWord, String maxPrice, String minPrice, String priceSort, final int pageIndex, int pageSize, SearchCallback callback) {
        // E.g. with totalPages 3, pageIndex 3 sends a request and returns true, while pageIndex 4
        // reports onNoMorePages and returns false.
        if (resultBean != null && resultBean.data != null && pageIndex <= resultBean.data.totalPages) {
            searchProducts(context, buildListRequestBean, keyWord, maxPrice, minPrice, priceSort, pageIndex, pageSize, callback);
            return true;
        } else {
            if (callback != null) {
                callback.onNoMorePages();
            }
            return false;
        }
    }

    @Override
    public void loadConditions(Activity context, SearchCallback callback) {
        // The progress dialog is dismissed on both the response path and the failure path.
        DiaLogUtils.showProgress(context, true);
        Map<String, String> commParms = CommonParams.getCommonParams(context);
        RequestManager.getInstance(context).getRequest("https://api.shop.example/shop/api/search/conditionlist", commParms, new RequestManager.JsonCallback() {
            @Override
            public void onResponse(String response) {
                DiaLogUtils.dismissProgress();
                LogUtils.verbose("SearchResultModelImpl", "获取搜寻条件:" + response);
                SearchConditionBean searchConditionBean = null;
                Gson gson = new Gson();
                try {
                    searchConditionBean = gson.fromJson(response, SearchConditionBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // An unparseable or data-less response ends here without calling back, so the view
                // hears nothing.
                if (searchConditionBean == null || searchConditionBean.data == null) {
                    return;
                }
                if (callback != null)
                    callback.onConditionsLoaded(searchConditionBean);
            }
        }, new RequestManager.UrlFailureCallback() {
            @Override
            public void failUrl(String url) {
                DiaLogUtils.dismissProgress();
                // A failure only shows a toast; the callback is not told.
                ABLEToastUtils.showToast(context, LanguageDaoUtils.getStrByFlag(context, "NetworkError"));
            }
        });
    }
}
