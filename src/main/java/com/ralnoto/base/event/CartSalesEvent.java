/*
 * Cart event carrying a sales item, its checked state and the update data for that change; the
 * fields are public, so receivers see the same objects the sender passed.
 */
package com.ralnoto.base.event;

import com.ralnoto.base.model.cart.ShopCartUpdateBean;
import com.ralnoto.base.model.cart.ShopCartV5Bean;

/**
 * <p>文件描述：购物车信息变化<p>
 */
public class CartSalesEvent {
    public ShopCartV5Bean.ShopCartCommonSales salesItem;
    public boolean checked;
    public ShopCartUpdateBean.ShopCartUpdateNumData updateData;// 更新数据

    public CartSalesEvent(ShopCartV5Bean.ShopCartCommonSales salesItem, boolean checked,ShopCartUpdateBean.ShopCartUpdateNumData updateData) {
        this.salesItem = salesItem;
        this.checked = checked;
        this.updateData = updateData;
    }
}
