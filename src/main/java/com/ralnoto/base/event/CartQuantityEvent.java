/*
 * Cart event carrying a sales item, its new quantity and the update result data, all set together
 * in one constructor call.
 */
package com.ralnoto.base.event;

import com.ralnoto.base.model.cart.ShopCartUpdateBean;
import com.ralnoto.base.model.cart.ShopCartV5Bean;

/**
 * <p>文件描述：购物车信息变化<p>
 */
public class CartQuantityEvent {
    public ShopCartV5Bean.ShopCartCommonSales salesItem;
    public int quantity;
    public ShopCartUpdateBean.ShopCartUpdateNumData updateData;

    public CartQuantityEvent(ShopCartV5Bean.ShopCartCommonSales salesItem, int quantity,ShopCartUpdateBean.ShopCartUpdateNumData updateData) {
        this.salesItem = salesItem;
        this.quantity = quantity;
        this.updateData = updateData;
    }
}
