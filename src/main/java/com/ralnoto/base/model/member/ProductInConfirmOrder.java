/*
 * A product row of the confirm-order screen that also serves for group header and footer rows.
 * productType tags each entry with one of the constants, and a footer entry carries its group's
 * freight and surcharge. Unset types read as PRODUCT_SALES, and the quantity and freight getters
 * turn missing or unparsable text into defaults.
 */
package com.ralnoto.base.model.member;

import android.text.TextUtils;

public class ProductInConfirmOrder {



    /**
     * Declares no members; it marks int parameters but restricts no values by itself.
     */
    private @interface ProductType {
    }

    public  static final int PRODUCT_INVALID    = 0x66;//无用商品102
    public static final        int PRODUCT_SALES                           = 0x55;//商品85

    public static final int PRODUCT_MID_IN_SALES_AND_INVALID  = 0x77;//119

    public static final int PRODUCT_IN_INVALID_END  = 0x88;//136

    public static final int PRODUCT_SALES_FIRST                       = 0x11;//17
    public static final int PRODUCT_SALES_BOTTOM                       = 0x22;//34
    public static final int PRODUCT_SALES_BOTTOM_END                       = 0x33;//51
    /**
     *     eshopProductId	商品ID
     */

    public String eshopProductId;

    public String moneyItemSurcharge;
    public String salesPropertys;
    public String showPrice;
    public String grayPrice;
    public String imgPath;
    public String productName;
    public String quantity;
    public String posChildProductId;
    private String moneyItemFreight;
    public String                              reason;//说明

    private int productType;

    /**
     * Footer row for a sales group; isEnd picks PRODUCT_SALES_BOTTOM_END over
     * PRODUCT_SALES_BOTTOM.
     */
    public ProductInConfirmOrder( boolean isEnd,String moneyItemFreight, String moneyItemSurcharge) {
        if(isEnd){
            productType = PRODUCT_SALES_BOTTOM_END;
        }else{
            productType = PRODUCT_SALES_BOTTOM;
        }
        this.moneyItemFreight = moneyItemFreight;
        this.moneyItemSurcharge = moneyItemSurcharge;
    }

    public ProductInConfirmOrder(@ProductType int type) {
        productType = type;
    }

    public void setProductType(@ProductType int productType) {
        this.productType = productType;
    }

    /**
     * A never-set productType is 0, so such an instance reads as PRODUCT_SALES, as does any
     * negative value.
     */
    public int getProductType() {
        if (productType <= 0) {
            return PRODUCT_SALES;
        }
        return productType;
    }

    /**
     * "2.7" gives 2 by truncation; null or non-numeric text is caught, logged and gives 1.
     */
    public int getQuantity(){
        double da = 1;
        try {
            da = Double.parseDouble(this.quantity);
        }catch (Exception e) {
            e.printStackTrace();
        }
        return (int) da;
    }

    /**
     * Writes "0" back into the field when it is empty, so later reads see it too.
     */
    public String getMoneyItemFreight() {
        if (TextUtils.isEmpty(moneyItemFreight)) {
            moneyItemFreight = "0";
        }
        return moneyItemFreight;
    }
}
