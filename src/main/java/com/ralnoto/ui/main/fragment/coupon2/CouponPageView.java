package com.ralnoto.ui.main.fragment.coupon2;

import android.content.Context;

/**
 * MVP 模式优惠券分页: View 视图功能接口
 *
 */
public interface CouponPageView {

    /**
     * 获取优惠券列表
     */
    void load(Context context, int status, int page);

}
