/*
 * Callbacks the order-detail presenter invokes for load results, progress, cancellation and
 * bank-transfer updates.
 */
package com.ralnoto.ui.member.orderdetail;

import com.ralnoto.base.model.member.OrderDetailV5Bean;

/**
 * @desc 订单详情View
 */
public interface OrderDetailView2 {
    void showOrderDetail(OrderDetailV5Bean bean);
    void onLoadFailed();
    void hideProgress();
    void onOrderCancelled();
    void onBankTransferUpdated();
}
