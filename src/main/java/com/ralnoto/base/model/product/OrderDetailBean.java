/*
 * Marked deprecated; holds a status, message and one order's details: pickup info, receiver,
 * charges and discounts, status flags, payment type and times, plus products whose property
 * entries give a name, display type and value.
 */
package com.ralnoto.base.model.product;

import java.util.List;

@Deprecated
public class OrderDetailBean {

    public String status;
    public String msg;
    public OdbData data;

    public class OdbData {
        public String ziquBusinessHours;
        public String ziquPhone;
        public String ziquDes;
        public String SurchargePrice;
        public String ReceiveAddressAll;
        public String OrderCredits;
        public String ReceiverName;
        public String ReceiverPhone;
        public String BuyerRemark;
        public String JifenDisCount;
        public String PromoCodeEqAmt;
        public String OrderNo;
        public String PromoCode;
        public String OrderStatus;
        /**
         * CanPay is a boolean while the Is flags below are integers, so they are tested in
         * different ways; amounts and credits stay as text.
         */
        public boolean CanPay;
        public int IsDeliver;
        public int IsAllowPayment;
        public int IsAllowUploadReceipt;
        public int DeliveryNoteCount;
        public String Currency;
        public String TotalPrice;
        public String OrderPrice;
        public String SendPrice;
        public String TaxPrice;
        public String UseCredits;
        public int PaymentType;
        public String PaymentTypeName;
        public String PayTime;
        public String CreateDate;
        public String Pic;
        public List<OdbProducts> products;

    }

    public class OdbProducts {
        public String ProductName;
        public String ProductImg;
        public String Price;
        public String Quantity;
        /**
         * Properties nest one level below each product, so every product carries its own list.
         */
        public List<OdbPropertys> propertys;

    }

    public class OdbPropertys {
        public String Property;
        public String ShowType;
        public String PropertyValue;

    }
}
