package com.ralnoto.ui.member.coupon2;

import com.ralnoto.base.model.member.CouponV5Bean;

/**
 * Events from CouponOperationsImpl; the finished callback always comes before the result callback.
 */
public interface CouponCallback {
    void onRefreshFinished();

    void onRefreshed(CouponV5Bean data);

    void onLoadMoreFinished();

    void onLoadedMore(CouponV5Bean data);

    void onRefreshFailed();

    void onLoadMoreFailed();
}
