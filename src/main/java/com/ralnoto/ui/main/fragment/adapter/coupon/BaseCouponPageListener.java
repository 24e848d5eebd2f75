package com.ralnoto.ui.main.fragment.adapter.coupon;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.ralnoto.ui.main.fragment.coupon2.CouponPageListener;

/**
 * 优惠券页面监听者
 */
public abstract class BaseCouponPageListener implements BGARefreshLayout.BGARefreshLayoutDelegate, CouponPageListener {
}
