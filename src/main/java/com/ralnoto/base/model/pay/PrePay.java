/*
 * Holds a status, a message and one total price, both as a number and as text.
 */
package com.ralnoto.base.model.pay;

public class PrePay {

    public String status;
    public String msg;
    public PrePayData data;


    public class PrePayData {
        public double totalPrice;
        public String totalPriceStr;
    }

}
