/*
 * Starts an address-list load for an activity and reports the outcome to a callback.
 */
package com.ralnoto.ui.buy.address.list;

import android.app.Activity;

/**
 *
 * 加载地址列表
 *
 */
public interface AddressListLoader {
    void load(Activity activity, AddressListCallback callback);

}
