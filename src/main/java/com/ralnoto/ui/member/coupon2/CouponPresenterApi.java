/*
 * Lists the coupon view's requests to its presenter: loading a coupon page and checking a discount
 * code.
 */
package com.ralnoto.ui.member.coupon2;

import android.app.Activity;

public interface CouponPresenterApi {
    void loadCouponList(Activity mActivity, final int pageIndex, String productsPrice);

    /**
     * 检测折扣码
     */
    void checkPreferential(Activity activity, String barCode, String orderPrice);
}
