/*
 * Receives a detail load's network failure, or its status and detail data.
 */
package com.ralnoto.ui.buy.pickup.detail;

import com.ralnoto.base.model.ZiQuDetailedAddressBeanV2;

public interface ZiquDetailListener {
    void onLoadFailed();

    void onDetailLoaded(boolean statue, ZiQuDetailedAddressBeanV2 ziQuDetailedAddressBeanV2);
}
