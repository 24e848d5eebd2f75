/*
 * Holds an order-submission result with ids and flags; the two verification flags are private ints
 * exposed only as "1" or null.
 */
package com.ralnoto.base.model.member;

public class SubmitOrderV5Bean {

    /**
     * code : SUCCESS
     * message : 订单支付成功
     * reason : null
     * data : {"orderId":455,"orderNo":"CG2018080919377001008","isSuccess":1,"canPay":1}
     */

    public String code;
    public String               message;
    public String               reason;
    public SubmitOrderData data;

    public class SubmitOrderData {
        /**
         * orderId : 455
         * orderNo : CG2018080919377001008
         * isSuccess : 1
         * canPay : 1
         */

        public String               orderId;
        public String               orderNo;
        /**
         * isSuccess and canPay are int flags, both 1 in the sample.
         */
        public int isSuccess;
        public int canPay;
        private int smsVerifyRequired;
        private int emailVerifyRequired;

        /**
         * Only the value 1 gives "1"; 0 (also the default when unset) or any other number gives
         * null.
         */
        public String getEmailVerifyRequired() {
            if (emailVerifyRequired == 1) {
                return "1";
            }
            return null;
        }

        public String getSmsVerifyRequired() {
            if (smsVerifyRequired == 1) {
                return "1";
            }
            return null;
        }
    }
}
