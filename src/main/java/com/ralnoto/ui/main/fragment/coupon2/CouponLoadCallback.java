/*
 * Receives coupon load outcomes; the loader fires onRefresh or onLoadMore before the data or empty
 * notice.
 */
package com.ralnoto.ui.main.fragment.coupon2;

import com.ralnoto.base.model.member.CouponV5Bean;

/**
 * 优惠券加载回调接口。
 */
public interface CouponLoadCallback {

    void onRefresh();

    void onCouponsLoaded(boolean successful, CouponV5Bean couponV5Bean);

    void onLoadMore();

    void onEmpty();

}
