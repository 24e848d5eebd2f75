/*
 * Request body carrying only the product id for a logistics query.
 */
package com.ralnoto.base.model;

public class LogisticsBody {

    public String productId;

    public LogisticsBody(String productId) {
        this.productId = productId;
    }
}
