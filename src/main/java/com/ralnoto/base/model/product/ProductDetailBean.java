/*
 * Holds a code, message and one product's details: ids, name, prices, quantity limits, image
 * paths, links and flags.
 */
package com.ralnoto.base.model.product;

import android.text.TextUtils;

public class ProductDetailBean {

    public int code;
    public String message;
    public String reason;

    public ProductDetailData data;

    public class ProductDetailData {
        public String eshopProductId;
        public String posProductId;
        public String productName;
        public String showPrice;
        public String grayPrice;
        public int quantityMin;
        public int quantityMax;
        public String[] imgPathList;
        public String detailUrl;
        public String productDetailWebUrl;
        public int like;
        public int canBuyZero;
        public String summary;
        public String quantityPurchase;
        public String inventoryQuantity;
        public int isSell;

        /**
         * Replaces a null or empty name with an empty string in the field itself, so later direct
         * reads also see no null; a null name becomes "" and stays so.
         */
        public String getProductName() {
            if (TextUtils.isEmpty(productName)){
                productName = "";
            }
            return productName;
        }
    }
}
