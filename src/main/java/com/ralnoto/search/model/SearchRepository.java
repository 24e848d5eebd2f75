/*
 * Model-side contract for the search screen. Each operation takes the Activity for the request and
 * a SearchCallback that receives its result; SearchRemoteRepository is the network implementation.
 */
package com.ralnoto.search.model;

import android.app.Activity;

import com.ralnoto.base.model.search.SearchConditionListRequestBean;
import com.ralnoto.base.model.search.SearchProductListBean;

import java.util.ArrayList;

/**
 * description: model层的接口，代表model的主要操作
 * 1. 搜索商品
 * 2. 加载下一页分页
 * 3. 搜索条件的获取
 */
public interface SearchRepository {

    void searchProducts(Activity context, ArrayList<SearchConditionListRequestBean> buildListRequestBean, String keyWord, String maxPrice, String minPrice, String priceSort, int pageIndex, int pageSize, SearchCallback callback);

    /**
     * In SearchRemoteRepository, this returns false after calling onNoMorePages once pageIndex
     * passes the total pages.
     */
    boolean loadMoreProducts(Activity context, SearchProductListBean resultBean, ArrayList<SearchConditionListRequestBean> buildListRequestBean, String keyWord, String maxPrice, String minPrice, String priceSort, int pageIndex, int pageSize, SearchCallback callback);

    void loadConditions(Activity context, SearchCallback callback);
}
