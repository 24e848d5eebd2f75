/*
 * Loads one page of coupons with a single list request and turns the reply into CouponLoadCallback
 * calls. Each reply, success or failure, first signals onRefresh for page 1 or onLoadMore for any
 * other page, and only then delivers data or an empty notice.
 */
package com.ralnoto.ui.main.fragment.coupon2;

import android.content.Context;

import com.ralnoto.base.model.member.CouponV5Bean;
import com.ralnoto.base.util.AllRequestUtils;

public class CouponListLoaderImpl implements CouponListLoader {

    @Override
    public void load(final Context context, final int status, final int page, final CouponLoadCallback callback) {
        // Status and page are passed through unchanged. A null callback is checked at every step,
        // so the request still runs without one.
        AllRequestUtils.onGetCouponList(context, status, page, "0", new AllRequestUtils.RequestCallBack() {
            @Override
            public void successListener(boolean successful,  Object obj) {
                if (page == 1) {
                    if (callback != null) {
                        callback.onRefresh();
                    }
                } else {
                    if (callback != null) {
                        callback.onLoadMore();
                    }
                }

                // Example: page 3 with an unsuccessful reply yields only onLoadMore, while page 1
                // yields onRefresh then onEmpty. Successful replies always report true.
                if (successful) {
                    CouponV5Bean couponV5Bean = (CouponV5Bean) obj;
                    if (callback != null) {
                        callback.onCouponsLoaded(true, couponV5Bean);
                    }
                } else {
                    if (1 == page) {
                        if (callback != null) {
                            callback.onEmpty();
                        }
                    }
                }
            }

            @Override
            public void failListener() {
                // Failure sends only the page signal, with no onCouponsLoaded or onEmpty after it.
                if (page == 1) {
                    if (callback != null) {
                        callback.onRefresh();
                    }
                } else {
                    if (callback != null) {
                        callback.onLoadMore();
                    }
                }
            }
        });
    }
}
