/*
 * Callbacks the search screen implements; SearchPresenter forwards each SearchCallback result
 * unchanged to the matching method here.
 */
package com.ralnoto.search.model;

import com.ralnoto.base.model.search.SearchProductListBean;
import com.ralnoto.search.bean.SearchConditionBean;

/**
 * description:
 *  view 层实现此接口即可
 * 1. 获取商品成功或失败时返回的数据
 * 2. 表示已经没有多余的分页了
 * 3. 设定分页加载的状态。
 * 4. 当条件获得成功后回调的接口
 */
public interface SearchView {

    void onProductsLoaded(boolean isSuccess, boolean isFirstPage, SearchProductListBean resultBean);

    void onNoMorePages();

    /**
     * Called after every page that loads successfully.
     */
    void setAtEnd(boolean atEnd);

    void onConditionsLoaded(SearchConditionBean searchConditionBean);
}
