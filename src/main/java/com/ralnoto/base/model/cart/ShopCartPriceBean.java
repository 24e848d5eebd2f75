/*
 * Holds the reply carrying the cart's product total as a string, beside a numeric code.
 */
package com.ralnoto.base.model.cart;

public class ShopCartPriceBean {
    /**
     * code : 0
     * message :
     * reason :
     * data : {"productTotalPrice":"1271"}
     */

    public int code;
    public String message;
    public String reason;
    public ShopCartPriceData data;

    public class ShopCartPriceData {
        public String productTotalPrice;
    }
}
