/*
 * Receives a shop-pickup load's status and data, or a failure.
 */
package com.ralnoto.ui.buy.shoppickup2;

import com.ralnoto.base.model.ShopPickupBean;

public interface ShopPickupListener {
    void onLoaded(boolean statue, ShopPickupBean shopPickupBean);

    void onLoadFailed();
}
