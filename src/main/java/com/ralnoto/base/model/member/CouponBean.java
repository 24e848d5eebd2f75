/*
 * Models a paged coupon-list response: a status, a message and a page holding the current page,
 * page count, total count and the coupon items. Every coupon field except the IsAvailable flag is
 * a String. Dates, amounts and quantities therefore arrive unparsed, and any arithmetic or date
 * handling is up to the caller.
 */
package com.ralnoto.base.model.member;

import java.io.Serializable;
import java.util.List;

public class CouponBean implements Serializable {

    /**
     * status : 1
     * msg : 操作成功
     * data : {"currentPage":1,"totalPages":1, "count":1, "items":[{"Title":"年卡优惠券","Type":"满减","UseScope":"自总价",
     * "StartDate":"2018-07-07T00:00:00","EndDate":"2018-07-15T00:00:00","TheMoncy":"5.00","Price":"满5可减10",
     * "Barcode":"123321","Membertype":"年卡","IsAvailable":1,"CanUseQuantity":"7","UseTime":"无限制","UsePage":"门店可用,特卖可用",
     * "Remark":"备注"}]}
     */

    public String       status;
    /**
     * status is a String here, while AddressListBean and AreaListBean declare it as an int.
     */
    public String       msg;
    public CouponData data;

    /**
     * A non-static inner class, so creating one outside parsing needs an enclosing CouponBean
     * instance.
     */
    public class CouponData implements Serializable {
        /**
         * currentPage : 1
         * totalPages : 1
         * count:1
         * items : [{"Title":"年卡优惠券","Type":"满减","UseScope":"自总价","StartDate":"2018-07-07T00:00:00","EndDate":"2018-07-15T00:00:00","TheMoncy":"5.00","Price":"满5可减10","Barcode":"123321","Membertype":"年卡","IsAvailable":1,"CanUseQuantity":"7","UseTime":"无限制","UsePage":"门店可用,特卖可用","Remark":"备注"}]
         */

        public int               currentPage;
        public int               totalPages;
        public int               count;
        public List<CouponItems> items;
    }

    public class CouponItems implements Serializable {
        /**
         * Title : 年卡优惠券
         * Type : 满减
         * UseScope : 自总价
         * StartDate : 2018-07-07T00:00:00
         * EndDate : 2018-07-15T00:00:00
         * TheMoncy : 5.00
         * Price : 满5可减10
         * PriceStr : ¥50.00
         * Barcode : 123321
         * Membertype : 年卡
         * IsAvailable : 1
         * CanUseQuantity : 7
         * UseTime : 无限制
         * UsePage : 门店可用,特卖可用
         * Remark : 备注
         * Imageurl : 优惠劵图片
         */

        public String      Title;
        public String      Type;
        public String      UseScope;
        public String      StartDate;
        public String      EndDate;
        public String      TheMoncy;
        /**
         * Price holds display text such as the sample's condition wording, not a number; TheMoncy
         * and PriceStr carry amounts as text.
         */
        public String      Price;
        public String      PriceStr;
        public String      Barcode;
        public String      Membertype;
        public int         IsAvailable;
        public String      CanUseQuantity;
        public String      UseTime;
        public String      UsePage;
        public String Remark;
        public String Imageurl;

    }
}
