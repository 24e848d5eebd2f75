/*
 * Receives the coupon events that CouponPagePresenter relays, in the same order the loader fires
 * them.
 */
package com.ralnoto.ui.main.fragment.coupon2;

import com.ralnoto.base.model.member.CouponV5Bean;

/**
 * MVP 模式优惠券分页: 通信监听接口
 *
 */
public interface CouponPageListener {

    void onRefresh();

    void onCouponsLoaded(boolean successful, CouponV5Bean couponV5Bean);

    void onLoadMore();

    void onEmpty();

}
