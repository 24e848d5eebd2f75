/*
 * Receives the coupon list's refresh and load-more events, as forwarded by CouponPresenter when it
 * has a listener.
 */
package com.ralnoto.ui.member.coupon2;

import com.ralnoto.base.model.member.CouponV5Bean;

public interface CouponListener {
    void onRefreshFinished();

    void onRefreshed(CouponV5Bean data);

    void onLoadMoreFinished();

    void onLoadedMore(CouponV5Bean data);

    void onRefreshFailed();

    void onLoadMoreFailed();
}
