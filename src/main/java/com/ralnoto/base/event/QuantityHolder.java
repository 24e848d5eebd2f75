/*
 * Event payload carrying one int quantity, fixed at construction and read through getQuantity.
 */
package com.ralnoto.base.event;

/**
 * <p>文件描述：EventBus 中传递数量的类<p>
 */
public class QuantityHolder {
    private int quantity;

    public QuantityHolder(int quantity) {
        this.quantity = quantity;
    }

    public int getQuantity() {
        return quantity;
    }
}
