package com.ralnoto.search.model;

import com.ralnoto.base.model.search.SearchProductListBean;
import com.ralnoto.search.bean.SearchConditionBean;

/**
 * description:
 * 由presenter实现，model请求结果的回调方法列表
 * 1. 获取商品成功或失败时返回的数据
 * 2. 表示已经没有多余的分页了
 * 3. 设定分页加载的状态。
 * 4. 当条件获得成功后回调的接口
 */
public interface SearchCallback {

    void onProductsLoaded(boolean isSuccess, boolean isFirstPage, SearchProductListBean resultBean);

    void onNoMorePages();

    /**
     * Called after each successful page to say whether the last page is reached, so the
     * end-of-list footer shows.
     */
    void setAtEnd(boolean atEnd);

    void onConditionsLoaded(SearchConditionBean searchConditionBean);
}
