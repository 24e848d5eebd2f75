/*
 * Declares the coupon screen's network work: fetching one page of coupons and validating a
 * discount code against an order price.
 */
package com.ralnoto.ui.member.coupon2;

import android.app.Activity;

public interface CouponOperations {

    /**
     * 获取优惠券列表数据
     */
    void loadCouponList(Activity mActivity, final int pageIndex, final String productsPrice, CouponCallback callback);

    /**
     * 校验
     */
    void checkPreferential(final Activity activity, final String barCode, String orderPrice, CouponCallback callback);

}
