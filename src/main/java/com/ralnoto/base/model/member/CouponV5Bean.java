/*
 * Holds a paged coupon response with code, reason and message, where the page's data list holds
 * coupon items with availability flags and display text.
 */
package com.ralnoto.base.model.member;

import java.io.Serializable;
import java.util.ArrayList;

public class CouponV5Bean implements Serializable {
    public CouponData data;
    public String code;
    public String reason;
    public String message;

    /**
     * Pre-creates the page and its empty list so code using a bean built here can read or add to
     * data.data without null checks.
     */
    public CouponV5Bean() {
        data = new CouponData();
        data.data = new ArrayList<>();
    }

    public class CouponData implements Serializable {
        public ArrayList<CouponItems> data;
        public int currentPage;
        public int totalPages;
        public int count;
    }

    public class CouponItems implements Serializable {
        public String whyNotAvailable;
        public String title;
        public String type;
        public String startDate;
        public String endDate;
        public String offerValue;
        public String currency;
        public String barcode;
        public int isAvailable;
        public String imageurl;
        public String conditionsOfUse;
        public String remark;
        public int hasPos;
    }
}
