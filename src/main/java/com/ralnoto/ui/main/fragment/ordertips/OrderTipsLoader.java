/*
 * Contract for refreshing member info and fetching order tips, reported through OrderTipsCallback.
 */
package com.ralnoto.ui.main.fragment.ordertips;

import android.app.Activity;

/**
 * 訂單提示的數據加載接口
 *
 */
public interface OrderTipsLoader {

    void loadMemberInfo(Activity activity, OrderTipsCallback callback);

    void fetchOrderTips(Activity activity, OrderTipsCallback callback);

}
