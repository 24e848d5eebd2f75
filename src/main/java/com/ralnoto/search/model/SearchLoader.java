/*
 * Operations the screen calls to start loading: fetching search conditions, running a search for
 * one page, and asking for a further page. Results come back through SearchView rather than as
 * return values.
 */
package com.ralnoto.search.model;

import android.app.Activity;

import com.ralnoto.base.model.search.SearchConditionListRequestBean;
import com.ralnoto.base.model.search.SearchProductListBean;

import java.util.ArrayList;

/**
 * description: 由view调用的搜索操作
 */
public interface SearchLoader {
    void loadConditions(Activity context);

    void searchProducts(Activity context, ArrayList<SearchConditionListRequestBean> buildListRequestBean, String keyWord, String maxPrice, String minPrice, String priceSort, int pageIndex, int pageSize);

    /**
     * Returns whether a request for pageIndex was started.
     */
    boolean loadMoreProducts(Activity context, SearchProductListBean resultBean, ArrayList<SearchConditionListRequestBean> buildListRequestBean, String keyWord, String maxPrice, String minPrice, String priceSort, int pageIndex, int pageSize);

}
