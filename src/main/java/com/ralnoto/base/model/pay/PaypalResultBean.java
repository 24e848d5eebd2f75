/*
 * Plain field holder for a result: a client block with SDK version, platform, product and
 * environment, a response type, and a response block with state, time, intent and id.
 */
package com.ralnoto.base.model.pay;

public class PaypalResultBean {

    public PaypalResultClient client;
    public String response_type;
    public PaypalResultResponse response;

    public class PaypalResultClient {
        public String paypal_sdk_version;
        public String platform;
        public String product_name;
        public String environment;

    }

    public class PaypalResultResponse {
        public String state;
        public String create_time;
        public String intent;
        public String id;

    }
}
