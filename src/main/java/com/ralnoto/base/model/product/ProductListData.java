/*
 * Flat product row shared by the newer list replies, with id, name, image and price text, plus a
 * selection flag.
 */
package com.ralnoto.base.model.product;

/**
 * 新V5接口获取的商品信息bean
 */

public class ProductListData {
    public String eshopProductId;
    public String productName;
    public String imgPath;
    public String showPrice;
    public String grayPrice;
    public String discount;

    public ProductListData() {
    }

    /**
     * Takes discount, gray price, then show price, an order that differs from the field order.
     */
    public ProductListData(String eshopProductId, String productName, String imgPath, String discount, String grayPrice, String showPrice) {
        this.eshopProductId = eshopProductId;
        this.productName = productName;
        this.imgPath = imgPath;
        this.discount = discount;
        this.grayPrice = grayPrice;
        this.showPrice = showPrice;
    }

    public boolean isCheck;

}
