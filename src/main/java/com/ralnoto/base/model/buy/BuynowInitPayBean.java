/*
 * Holds the reply to starting a buy-now payment: a status code, message and reason, then the order
 * number, order status and two verification flags in the nested data object.
 */
package com.ralnoto.base.model.buy;

public class BuynowInitPayBean {
    /**
     * "code": "0",
     * "message": "",
     * "reason": "",
     * "data": {
     *     "orderNo": "201512180003",
     *     "orderStatus": 1,
     *     "emailVerifyRequired": 1,
     *     "smsVerifyRequired": 1,
     */
    public String code;
    public String message;
    public String reason;
    public BuynowInitPayData data;

    public class BuynowInitPayData {
        public String orderNo;
        public int orderStatus;
        private int emailVerifyRequired;
        private int smsVerifyRequired;

        /**
         * Returns "1" only when the flag is exactly 1; 0, 2 or any other value gives null.
         */
        public String getEmailVerifyRequired() {
            return emailVerifyRequired == 1 ? "1" : null;
        }

        public String getSmsVerifyRequired() {
            return smsVerifyRequired == 1 ? "1" : null;
        }
    }
}
