/*
 * Receives the parsed store list, which may be null.
 */
package com.ralnoto.ui.main.fragment.storelocation;

import com.ralnoto.ui.main.fragment.bean.StoresLocationBean;

public interface StoreLocationCallback {
    void onStoresLoaded(StoresLocationBean storesLocationBean);
}
