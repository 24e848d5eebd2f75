/*
 * Event payload carrying one pickup shop entry in a public field.
 */
package com.ralnoto.base.event;

import com.ralnoto.base.model.ShopPickupBean;

/**
 * <p>文件描述：店铺<p>
 */
public class ShopHolder {
    public ShopPickupBean.ShopBean shop;

    public ShopHolder(ShopPickupBean.ShopBean shop) {
        this.shop = shop;
    }
}
