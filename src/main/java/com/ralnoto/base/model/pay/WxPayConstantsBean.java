package com.ralnoto.base.model.pay;

import com.google.gson.annotations.SerializedName;

/**
 * Response bean carrying the WeChat Pay request parameters.
 */
public class WxPayConstantsBean {

    public int status;
    public String msg;
    public WxPayData data;


    /**
     * These values are passed to the payment request as received; none are changed here.
     */
    public class WxPayData {
        public String appid;
        public String noncestr;
        public String partnerid;
        public String prepayid;
        public String timestamp;
        // "package" is a Java keyword, so the JSON key is mapped explicitly
        @SerializedName("package")
        public String wxpay_package;
        public String sign;

    }
}
