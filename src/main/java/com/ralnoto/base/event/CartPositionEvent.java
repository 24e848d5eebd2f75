/*
 * Cart event pairing a sales item with its position, an int index given by the sender and not
 * checked here.
 */
package com.ralnoto.base.event;

import com.ralnoto.base.model.cart.ShopCartV5Bean;

/**
 * <p>文件描述：购物车信息变化<p>
 */
public class CartPositionEvent {
    public int position;
    public ShopCartV5Bean.ShopCartCommonSales salesItem;

    public CartPositionEvent(int position, ShopCartV5Bean.ShopCartCommonSales salesItem) {
        this.position = position;
        this.salesItem = salesItem;
    }
}
