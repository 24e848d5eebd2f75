/*
 * Contract for loading one page of coupons, reported through CouponLoadCallback.
 */
package com.ralnoto.ui.main.fragment.coupon2;

import android.content.Context;

/**
 * 优惠券列表加载接口。
 */
public interface CouponListLoader {

    void load(Context context, int status, int page, CouponLoadCallback callback);

}
