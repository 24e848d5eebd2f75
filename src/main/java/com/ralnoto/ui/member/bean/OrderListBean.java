/*
 * Holds a paged order-list response: data gives paging values and order items, and each order
 * carries amount, payment and status fields and a product list whose entries have their own
 * property lists.
 */
package com.ralnoto.ui.member.bean;

import java.util.List;

@Deprecated
public class OrderListBean {

    public String msg;
    public String status;
    public olbData data;

    public class olbData {
        public String currentPage;
        public String count;
        /**
         * Only totalPages is an int; currentPage and count, like every amount and quantity below,
         * are strings and must be parsed before any arithmetic.
         */
        public int totalPages;
        public List<olbItems> items;
    }

    public class olbItems {
        public String OrderNo;
        public String Currency;
        public String JifenDisCount;
        public String OrderPrice;
        public String PromoCodeEqAmt;
        public String SendPrice;
        public String PaymentTypeName;
        public String CreateDate;
        public String PaymentType;
        public String OrderStatus;
        public String TotalPrice;
        public String productSum;
        public List<OlbProducts> Products;
    }

    public class OlbProducts {
        public String ProductImg;
        public String ProductName;
        public String Quantity;
        public String Price;
        public List<OlbPropertys> propertys;
    }

    public class OlbPropertys {
        public String Property;
        public String PropertyValue;
        public String ShowType;
    }
}
