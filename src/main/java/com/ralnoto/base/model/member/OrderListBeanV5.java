package com.ralnoto.base.model.member;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged order list response; the sample shows orderStatusCode values such as 14 and 121.
 */
public class OrderListBeanV5 {

    /**
     * "message": "操作成功",
     * "data": {
     * "orderList": [
     * {
     * "orderId": "1445",
     * "orderNo": "CG2018081312115400108",
     * "orderStatusCode": 14, 121 等
     * "orderStatus": "待定金支付",
     * "subOrderList": [
     * {
     * "subOrderNo": "CG2018081312115400108",
     * "moneyItemFreight": "0",
     * "moneyItemSurcharge": "0",
     * "productList": [
     * {
     * "subOrderId": "1445",
     * "productNo": "119",
     * "productName": "阿布意大利进口E2多功能淡奶油乳化剂 易打发稳定剂增稠剂 烘焙发酵原材 250g",
     * "showPrice": "65.00",
     * "grayPrice": "0",
     * "quantity": 1,
     * "salesPropertys": ""
     * }
     * ]
     * }
     * ],
     * "productSum": "1",
     * "orderMoney": "118.1",
     * "canPay": 0, 能否支付 （0是没有）
     * "cancelOrder": 0, 能否取消订单
     * "orderFrom": "0" VtoV订单的来源, 0-普通 1-自提 2-自取
     * }
     * ],
     * "currentPage": 1,
     * "totalPages": 1,
     * "count": 1
     * }
     * }
     */
    public String code;
    public String message;
    public String reason;
    public OrderListData data;

    public class OrderListData {
        public ArrayList<Order>     orderList;
        public int currentPage;
        public int totalPages;
        public int count;
    }

    /**
     * canPay is 0 when payment is not offered; orderFrom is a string code, 0 normal, 1 pickup, 2
     * self collect.
     */
    public class Order {
        public String orderId;
        public String orderNo;
        public String orderStatus;
        /**
         * Numeric status for logic; orderStatus is the display text.
         */
        public int orderStatusCode;
        public List<SubOrder>    subOrderList;
        /**
         * Sum and amount arrive as strings and are shown as-is.
         */
        public String            productSum;
        public String            orderMoney;
        public String            orderFrom;
        public int canPay;
        public int cancelOrder;
    }

}
