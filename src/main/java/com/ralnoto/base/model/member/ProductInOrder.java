/*
 * An order-list product row that also serves as a sub-order header, middle or footer row. The
 * constructor stores one of the SUB_ORDER_ constants as the row kind, together with the sub-order
 * number, freight and surcharge. Product fields stay public strings, except eshopProductId, which
 * is an int.
 */
package com.ralnoto.base.model.member;

import android.text.TextUtils;

public class ProductInOrder {

    public @interface SubOrderType {
    }

    /**
     * Holds the row kind passed to the constructor, read back through getSubOrderId.
     */
    private int              subOrderId;
    public  static final     int SUB_ORDER_START    = 0x11;//订单头
    public  static final     int SUB_ORDER_MID = 0x22;//订单
    public  static final     int SUB_ORDER_END = 0x33;//订单尾
    /**
     * subOrderId : 4000
     * productNo : 1433
     * productName : 白团-针织连衣裙
     * showPrice : 749.00
     * grayPrice : 0
     * quantity : 1
     * salesPropertys : [{"name":"尺寸","value":"XS"}]
     */
    public String            quantity;
    public String salesPropertys;
    public int                 eshopProductId;
    /**
     * productNo	是	string	商品编号
     */

    public String productName;
    public String productNo;
    public String showPrice;
    public String grayPrice;
    public String imgPath;
    public String moneyItemSurcharge;
    private String                subOrderNo;
    private String moneyItemFreight;

    public ProductInOrder(@SubOrderType int type, String subOrderNo, String moneyItemFreight, String moneyItemSurcharge) {
        subOrderId = type;
        this.subOrderNo = subOrderNo;
        this.moneyItemFreight = moneyItemFreight;
        this.moneyItemSurcharge = moneyItemSurcharge;
    }

    public int getSubOrderId() {
        return subOrderId;
    }

    public String getSubOrderNo() {
        if (TextUtils.isEmpty(productName)) {
            productName = "";
        }
        return subOrderNo;
    }



    /**
     * Writes "0" back when the field is empty, so later reads see the same value.
     */
    public String getMoneyItemFreight() {
        if (TextUtils.isEmpty(moneyItemFreight)) {
            moneyItemFreight = "0";
        }
        return moneyItemFreight;
    }
}
