/*
 * Models the newer cart reply: a string code, message and reason, and a data object holding the
 * selected count, an all-selected flag, sellable lines in salesList, and invalid lines in
 * invalidList with an invalid total. Each line is a ShopCartCommonSales tagged by salesType as a
 * normal line, an invalid line or the title row for invalid lines. Numeric text such as counts and
 * quantities stays raw and is parsed by getters that fall back to a fixed value instead of
 * throwing.
 */
package com.ralnoto.base.model.cart;

import android.text.TextUtils;

import java.util.List;

public class ShopCartV5Bean {

    /**
     * code : 0
     * data : {"isAllSelect":1,"salesList":[{"eshopProductId":"333066","invalidReason":"1","invalidTotalNumStr":"","isSelect":1,"posChildProductId":"M.S.H电子幸福卡","posProductId":"","productName":"西甲总冠军电子幸福卡","quantity":"1","quantityMax":1,"quantityMin":1,"quantityPurchaseStr":"","salesPropertys":"","showPrice":"300"},{"eshopProductId":"333066","invalidReason":"1","invalidTotalNumStr":"","isSelect":1,"posChildProductId":"M.S.H电子幸福卡","posProductId":"","productName":"英超总冠军电子幸福卡","quantity":"2","quantityMax":1,"quantityMin":1,"quantityPurchaseStr":"","salesPropertys":"","showPrice":"300"},{"eshopProductId":"333066","invalidReason":"1","invalidTotalNumStr":"","isSelect":1,"posChildProductId":"M.S.H电子幸福卡","posProductId":"","productName":"XX总冠军电子幸福卡","quantity":"2","quantityMax":1,"quantityMin":1,"quantityPurchaseStr":"","salesPropertys":"","showPrice":"300"}]}
     * message :
     * reason :
     */

    public String code;
    public ShopCartData data;
    public String message;
    public String reason;

    public class ShopCartData {
        /**
         * isAllSelect : 1
         * salesList : [{"eshopProductId":"333066","invalidReason":"1","invalidTotalNumStr":"","isSelect":1,"posChildProductId":"M.S.H电子幸福卡","posProductId":"","productName":"西甲总冠军电子幸福卡","quantity":"1","quantityMax":1,"quantityMin":1,"quantityPurchaseStr":"","salesPropertys":"","showPrice":"300"},{"eshopProductId":"333066","invalidReason":"1","invalidTotalNumStr":"","isSelect":1,"posChildProductId":"M.S.H电子幸福卡","posProductId":"","productName":"英超总冠军电子幸福卡","quantity":"2","quantityMax":1,"quantityMin":1,"quantityPurchaseStr":"","salesPropertys":"","showPrice":"300"},{"eshopProductId":"333066","invalidReason":"1","invalidTotalNumStr":"","isSelect":1,"posChildProductId":"M.S.H电子幸福卡","posProductId":"","productName":"XX总冠军电子幸福卡","quantity":"2","quantityMax":1,"quantityMin":1,"quantityPurchaseStr":"","salesPropertys":"","showPrice":"300"}]
         */
        public String selectNum;
        public int isAllSelect;
        public List<ShopCartCommonSales> salesList;
        public String invalidTotalNum;
        public List<ShopCartCommonSales> invalidList;

        /**
         * Parses and then truncates, so "3.7" gives 3; null or non-numeric text prints its stack
         * trace and gives -1, unlike getQuantity, which falls back to 1.
         */
        public int getSelectNum() {
            double num;
            try {
                num = Double.parseDouble(selectNum);
            } catch (Exception e) {
                e.printStackTrace();
                num = -1;
            }
            return (int) num;
        }

        @Override
        public String toString() {
            return "ShopCartData{" +
                    "salesList=" + salesList +
                    ", invalidList=" + invalidList +
                    '}';
        }
    }

    /**
     * Tags returned by getsalesType; none of them is 0, which the getter reserves for an untagged
     * line.
     */
    public static final int SALES_TYPE = 102;
    public static final int INVALID_SALES_TYPE = 136;
    public static final int INVALID_SALES_TITLE = 153;

    /**
     * Declares no elements, so it only labels the setsalesType parameter and checks nothing by
     * itself.
     */
    public @interface SalesType {
    }

    public class ShopCartCommonSales {
        /**
         * eshopProductId : 333066
         * invalidReason : 1
         * invalidTotalNumStr :
         * isSelect : 1
         * posChildProductId : M.S.H电子幸福卡
         * posProductId :
         * productName : 西甲总冠军电子幸福卡
         * quantity : 1
         * quantityMax : 1
         * quantityMin : 1
         * quantityPurchaseStr :
         * salesPropertys :
         * showPrice : 300
         */
        public String eshopProductId;
        public String imgPath;
        public String invalidReason;
        public String invalidTotalNumStr;
        public int isSelect;
        public String posChildProductId;
        public String posProductId;
        public String productName;
        /**
         * Raw text from the reply; reads go through getQuantity, which parses it.
         */
        private String quantity;
        public int quantityMax;
        public int quantityMin;
        public String quantityPurchaseStr;
        public String salesPropertys;
        public String showPrice;

        public String grayPrice;

        /**
         * 条目类型，为0时按SALES_TYPE处理
         */
        private int salesType;

        /**
         * Turns this line into the title row for invalid lines and reuses invalidTotalNumStr to
         * hold the heading text, overwriting its old value.
         */
        public void setTypeForInvalidSalesTitle(String titleString) {
            salesType = INVALID_SALES_TITLE;
            invalidTotalNumStr = titleString;
        }

        /**
         * An int field starts at 0, so any line that was never tagged, or was set back to 0, reads
         * as SALES_TYPE.
         */
        public int getsalesType() {
            return salesType == 0 ? SALES_TYPE : salesType;
        }

        public void setsalesType(@SalesType int salesType) {
            this.salesType = salesType;
        }

        /**
         * Parses as a double and truncates: "2" and "2.9" both give 2, values beyond the int range
         * clamp to its limits, and null or non-numeric text prints a stack trace and gives 1.
         */
        public int getQuantity() {
            double num;
            try {
                num = Double.parseDouble(quantity);
            } catch (Exception e) {
                e.printStackTrace();
                num = 1;
            }
            return (int) num;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        /**
         * Two lines are the same product when both the shop id and the POS child id match;
         * TextUtils.equals treats two nulls as equal, so lines lacking both ids match each other,
         * while a null other gives false.
         */
        public boolean isOneSales(ShopCartCommonSales other) {
            if (other == null) return false;
            return TextUtils.equals(eshopProductId, other.eshopProductId) &&
                    TextUtils.equals(posChildProductId, other.posChildProductId);
        }

        /**
         * Shows the raw quantity text, not the parsed number.
         */
        @Override
        public String toString() {
            return "ShopCartCommonSales{" +
                    "productName='" + productName + '\'' +
                    ", quantity='" + quantity + '\'' +
                    ", isSelect=" + isSelect +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "ShopCartV5Bean{" +
                "data=" + data +
                '}';
    }
}
