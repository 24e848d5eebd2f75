package com.ralnoto.ui.member.coupon2;

import com.ralnoto.base.model.member.CouponV5Bean;

/**
 * Events from CouponOperationsImpl; the start callback always comes before the result callback.
 */
public interface CouponCallback {
    void onRefreshStart();

    void onRefreshed(CouponV5Bean data);

    void onLoadMoreStart();

    void onLoadedMore(CouponV5Bean data);

    void onRefreshFailed();

    void onLoadMoreFailed();
}
