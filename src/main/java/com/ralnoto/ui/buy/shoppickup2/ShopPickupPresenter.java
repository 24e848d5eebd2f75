/*
 * Loads shop-pickup data for a product string and an address id through AllRequestUtils2 and
 * passes the outcome to an optional listener. A success calls onLoaded with the status and a
 * ShopPickupBean, and a failure calls onLoadFailed. Both skip the listener when it is null, and no
 * progress dialog or toast is shown here.
 */
package com.ralnoto.ui.buy.shoppickup2;

import android.app.Activity;
import android.text.TextUtils;

import com.ralnoto.base.model.ShopPickupBean;
import com.ralnoto.base.util.AllRequestUtils2;

public class ShopPickupPresenter {
    private ShopPickupListener listener;

    public ShopPickupPresenter(ShopPickupListener listener) {
        this.listener = listener;
    }

    public void loadShopPickup(final Activity activity, String posChildProduct, String addressId) {
        // Turns a null posChildProduct into "", so the request never receives null for it.
        if (TextUtils.isEmpty(posChildProduct)) {
            posChildProduct = "";
        }
        new AllRequestUtils2().getShopPickup(activity, posChildProduct, addressId,
                new AllRequestUtils2.RequestCallBack() {
                    @Override
                    public void successListener(boolean statue, Object object) {
                        // The response object is cast to ShopPickupBean. A false status is still
                        // delivered through onLoaded, so the listener must check it.
                        onLoaded(statue, (ShopPickupBean) object);
                    }

                    public void onLoaded(boolean statue, ShopPickupBean shopPickupBean) {
                        if (listener != null) {
                            listener.onLoaded(statue, shopPickupBean);
                        }
                    }

                    @Override
                    public void failListener() {
                        if (listener != null) {
                            listener.onLoadFailed();
                        }
                    }
                });
    }
}
