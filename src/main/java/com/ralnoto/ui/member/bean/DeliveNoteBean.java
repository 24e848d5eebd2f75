/*
 * Holds a delivery-note response: data carries a list of notes, each with address, time, courier
 * and shipping details and the products shipped, and each product has its own list of property
 * name-value pairs.
 */
package com.ralnoto.ui.member.bean;

import java.util.List;

/**
 * 发货单
 */

public class DeliveNoteBean {
    public String code;
    public DeliveNoteData data;
    public String message;
    public String reason;

    public class DeliveNoteData {
        public List<DeliveNote> list;//发货单集合
    }

    public class DeliveNote {
        public String deliveryNoteNo;//发货单号
        public String harvestAddress;//收货地址
        public String deliveryTime;//发货时间
        public String courierNo;//物流单号
        public String shipping;//货运方式
        public List<Product> products;//发货单订单
    }

    public class Product {
        public String productImg;//商品图片
        public String productName;//商品名称
        /**
         * Price and totalPrice are strings while both quantities are ints, so any arithmetic on
         * the amounts needs parsing first.
         */
        public String price;//商品单价
        public int quantity;//商品数量
        public int deliveryquantity;//发货单数量
        public String totalPrice;//商品合计
        public List<Property> propertys;//商品属性集合
    }

    public class Property {
        public String property;//属性名称
        public String propertyValue;//属性值
    }

}
