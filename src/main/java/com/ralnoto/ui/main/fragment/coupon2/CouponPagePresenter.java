/*
 * Connects the coupon view to the loader. Load requests go to a CouponListLoaderImpl created in
 * the constructor, with the presenter itself as the callback, and every callback is relayed
 * unchanged to the listener.
 */
package com.ralnoto.ui.main.fragment.coupon2;

import android.content.Context;

import com.ralnoto.base.model.member.CouponV5Bean;

/**
 * MVP 模式优惠券分页: Presenter 逻辑处理层
 *
 */
public class CouponPagePresenter implements CouponPageView, CouponLoadCallback {

    /**
     * May be null; each relay then drops the event while loading still goes ahead.
     */
    private CouponPageListener listener;
    private CouponListLoader loader;

    public CouponPagePresenter(CouponPageListener listener) {
        this.listener = listener;
        loader = new CouponListLoaderImpl();
    }

    @Override
    public void load(Context context, int status, int page) {
        // Passing this routes the loader's replies back into the relay methods below.
        loader.load(context, status, page, this);
    }

    @Override
    public void onRefresh() {
        if (listener != null) {
            listener.onRefresh();
        }
    }

    @Override
    public void onLoadMore() {
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    @Override
    public void onCouponsLoaded(boolean successful, CouponV5Bean couponV5Bean) {
        if (listener != null) {
            listener.onCouponsLoaded(successful, couponV5Bean);
        }
    }

    @Override
    public void onEmpty() {
        if (listener != null) {
            listener.onEmpty();
        }
    }
}
