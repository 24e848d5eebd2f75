/*
 * Sits between the screen and the network repository. Calls from the screen go straight to a
 * SearchRemoteRepository, with the presenter passed as the callback. Each callback result is then
 * forwarded unchanged to the SearchView. The presenter keeps no search state of its own; paging
 * state lives in the repository.
 */
package com.ralnoto.search.model;

import android.app.Activity;

import com.ralnoto.base.model.search.SearchConditionListRequestBean;
import com.ralnoto.base.model.search.SearchProductListBean;
import com.ralnoto.search.bean.SearchConditionBean;

import java.util.ArrayList;

/**
 * description:
 * 连接view和model，把model的结果转交给view
 * 1. 获取搜索条件
 * 2. 搜索商品
 * 3. 加载下一页分页
 */
public class SearchPresenter implements SearchCallback, SearchLoader {

    private SearchView view;
    /**
     * Created in the constructor, so each presenter has its own repository and its own list of
     * accumulated results.
     */
    private SearchRepository model;

    public SearchPresenter(SearchView view) {
        this.view = view;
        this.model = new SearchRemoteRepository();
    }

    @Override
    public void onProductsLoaded(boolean isSuccess, boolean isFirstPage, SearchProductListBean resultBean) {
        // When the view is null, the result is dropped silently instead of throwing.
        if (view != null) {
            view.onProductsLoaded(isSuccess, isFirstPage, resultBean);
        }
    }

    @Override
    public void onNoMorePages() {
        if (view != null) {
            view.onNoMorePages();
        }
    }

    @Override
    public void setAtEnd(boolean atEnd) {
        if (view != null) {
            view.setAtEnd(atEnd);
        }
    }

    @Override
    public void onConditionsLoaded(SearchConditionBean searchConditionBean) {
        if (view != null) {
            view.onConditionsLoaded(searchConditionBean);
        }
    }

    @Override
    public void loadConditions(Activity context) {
        // The presenter itself is the callback, so condition results come back through
        // onConditionsLoaded.
        model.loadConditions(context, SearchPresenter.this);
    }

    @Override
    public void searchProducts(Activity context, ArrayList<SearchConditionListRequestBean> buildListRequestBean, String keyWord, String maxPrice, String minPrice, String priceSort, int pageIndex, int pageSize) {
        model.searchProducts(context, buildListRequestBean, keyWord, maxPrice, minPrice, priceSort, pageIndex, pageSize,this);
    }

    @Override
    public boolean loadMoreProducts(Activity context, SearchProductListBean resultBean, ArrayList<SearchConditionListRequestBean> buildListRequestBean, String keyWord, String maxPrice, String minPrice, String priceSort, int pageIndex, int pageSize) {
        // The boolean comes straight from the repository: true when pageIndex is within the known
        // total pages and a request was sent.
        return model.loadMoreProducts(context,resultBean,buildListRequestBean,keyWord,maxPrice,minPrice,priceSort,pageIndex,pageSize,this);
    }
}
