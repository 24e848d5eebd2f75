/*
 * Begins loading address data for the given activity.
 */
package com.ralnoto.ui.buy.address.list;

import android.app.Activity;

/**
 *
 * 开始加载数据
 *
 */
public interface AddressListStarter {
    void start(Activity activity);
}
