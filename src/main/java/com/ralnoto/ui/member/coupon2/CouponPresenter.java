/*
 * Bridges the coupon view and CouponOperationsImpl. The view's requests are forwarded with the
 * presenter itself as the callback, and each callback event is passed on unchanged to the listener
 * when one is set.
 */
package com.ralnoto.ui.member.coupon2;

import android.app.Activity;

import com.ralnoto.base.model.member.CouponV5Bean;

public class CouponPresenter implements CouponPresenterApi, CouponCallback {
    /**
     * May be null; every forwarding method below checks it and drops the event if so.
     */
    private CouponListener listener;
    private CouponOperations operations;

    public CouponPresenter(CouponListener listener) {
        this.listener = listener;
        // Each presenter builds its own operations instance, and that instance holds no fields.
        operations = new CouponOperationsImpl();
    }

    @Override
    public void loadCouponList(Activity mActivity, int pageIndex, String productsPrice) {
        // Page 1 refreshes and any other page loads more, as in CouponOperationsImpl.
        operations.loadCouponList(mActivity, pageIndex, productsPrice, this);
    }

    /**
     * 检测折扣码
     */
    @Override
    public void checkPreferential(Activity activity, String barCode, String orderPrice) {
        // The code check reports through dialogs and an event, not through these callbacks.
        operations.checkPreferential(activity, barCode, orderPrice, this);
    }

    @Override
    public void onRefreshFinished() {
        if (listener != null) {
            listener.onRefreshFinished();
        }
    }

    @Override
    public void onLoadMoreFinished() {
        if (listener != null) {
            listener.onLoadMoreFinished();
        }
    }

    @Override
    public void onRefreshed(CouponV5Bean data) {
        if (listener != null) {
            listener.onRefreshed(data);
        }
    }

    @Override
    public void onLoadedMore(CouponV5Bean data) {
        if (listener != null) {
            listener.onLoadedMore(data);
        }
    }

    @Override
    public void onRefreshFailed() {
        if (listener != null) {
            listener.onRefreshFailed();
        }
    }

    @Override
    public void onLoadMoreFailed() {
        if (listener != null) {
            listener.onLoadMoreFailed();
        }
    }
}
