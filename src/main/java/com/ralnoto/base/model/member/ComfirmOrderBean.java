/*
 * Holds a confirm-order response whose data splits products into an invalid list and sales groups.
 * Each group carries its own products, freight and surcharge, alongside order-wide money, coupon
 * and points fields kept as strings. Only the freight total is read through a getter, which
 * substitutes "0".
 */
package com.ralnoto.base.model.member;

import com.ralnoto.base.util.ABLEStaticUtils;

import java.util.ArrayList;

public class ComfirmOrderBean {

    /**
     * code : SUCCESS
     * message : 确认订单
     * reason :
     */

    public String code;
    public String               message;
    public String               reason;
    public ComfirmOrderData data;

    public class ProductSales {

        public ArrayList<ProductInConfirmOrder> productItem;

        public String moneyItemFreight;

        public String               moneyItemSurcharge;
    }

    /**
     * invalidList holds products directly, while salesList nests products inside each ProductSales
     * group.
     */
    public class OrderProductList {

        public ArrayList<ProductInConfirmOrder> invalidList;

        public ArrayList<ProductSales>          salesList;
    }

    public class ComfirmOrderData {

        public OrderProductList productList;

        public String moneyIntegral;

        public String moneyCoupon;

        public String moneySurcharge;

        public String moneyTax;

        public String      couponUnavailable;

        public String integralUseQuantity;

        public String integralUnavailable;

        public String      moneyProducts;

        public String moneyOrder;

        public String moneyProductsStr;

        public int couponStatus;

        public int integralStatus;

        private String moneyFreightTotal;

        /**
         * Returns "0" whenever ABLEStaticUtils.valueIsEmpty(false, ...) reports the private field
         * empty; otherwise the stored text.
         */
        public String getMoneyFreightTotal() {
            if(ABLEStaticUtils.valueIsEmpty(false, moneyFreightTotal)){
                return "0";
            }
            return moneyFreightTotal;
        }
    }

}
