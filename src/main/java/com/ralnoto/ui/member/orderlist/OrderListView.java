/*
 * Callbacks for showing, appending or emptying the order list and for ending refresh, load-more
 * and paging.
 */
package com.ralnoto.ui.member.orderlist;

import com.ralnoto.base.model.member.OrderListBeanV5;

/**
 * @desc 订单列表View
 */
public interface OrderListView {
    void showOrderList(OrderListBeanV5 listBean);
    void appendOrderList(OrderListBeanV5 listBean);
    void hideLoadingMore();
    void hideRefreshing();
    void showEmpty();
    void onReachedEnd();
}
