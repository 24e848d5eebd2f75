package com.ralnoto.base.model;

import java.util.List;

/**
 * The coupon combination (package) offered with a product: its id, its price and the products in
 * it. propertyStr and POSChildProductId of a product change when the user picks its properties.
 */
public class ProductCouponBean {

    /**
     * The package this answer describes; prices here are strings and must be parsed before any
     * arithmetic.
     */
    public CouponData data;

    public class CouponData {
        public String PackId;
        public String discountPrice;
        public List<PackProduct> pList;
    }

    public class PackProduct {
        public String EshopProductId;
        public String POSChildProductId;
        public String ImgPath;
        public String PriceStr;
        public String ProductName;
        public String propertyStr;
    }
}
