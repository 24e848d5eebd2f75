/*
 * Holds the reply to submitting an order: a Y or N status, a message, and the order id, number and
 * amount as text plus an integer order status.
 */
package com.ralnoto.base.model.buy;

public class SubmitOrderBean {
    /**
     * {"status":"Y","msg":"","data":{"orderId":"201503240086","orderNo":"20150324008643","orderMoney":"52"}}
     * {"status":"N","msg":"红包抵扣金额与原金额不符","data":{"orderId":"","orderNo":"","orderMoney":""}}
     */

    public String status;
    public String msg;
    public SobData data;

    public class SobData {
        public String orderId;
        public String orderNo;
        public String orderMoney;
        public int orderStatus;
    }
}
