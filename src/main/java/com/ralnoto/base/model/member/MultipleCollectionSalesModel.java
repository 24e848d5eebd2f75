package com.ralnoto.base.model.member;

/**
 * Request body holding a single product id.
 */
public class MultipleCollectionSalesModel {
    /**
     *     eshopProductId	商品ID
     */

    public String eshopProductId;

    public MultipleCollectionSalesModel(String eshopProductId) {
        this.eshopProductId = eshopProductId;
    }

}
