/*
 * Holds the available receive methods, each a flag with text and an enable value, and derives
 * choices from their order and presence. getFirstType and isFirstZiqu compare list positions, and
 * getReceiveMethodCode folds presence into a code from 0 to 7. hasSettingDelivery tests whether
 * flag 1, flag 3 or an enabled flag 2 appears. Only flag 2 is checked against enable.
 */
package com.ralnoto.base.model.member;

import com.ralnoto.base.model.ConfirmOrderAddressModel;

import java.util.List;

public class SendTypeBeanV6 {


    /**
     * code : SUCCESS
     * message : 优惠券信息
     * reason : null
     * data : [{"flag":1,"content":"Store pick up fee","enable":1},{"flag":2,"content":"Deliver to my address","enable":0},
     * {"flag":3,"content":"Ingredients pick up by myself","enable":1},{"flag":4,"content":"Express delivery","enable":1}]
     */

    public String code;
    public String              message;
    public String              reason;
    public List<SendTypeData> data;

    /**
     * Takes the last index of flags 1, 3 and 4 (99 when absent) and returns the constant for the
     * strictly smallest. For flags [4, 1, 3] the indexes are 1, 2 and 0, so the result is
     * SELECT_SMART.
     */
    public int getFirstType(){
        int selfPickup = 99;
        int selfReceipt = 99;
        int express = 99;
        if (data != null && data.size()>0) {
            for (int i = 0; i < data.size(); i ++) {
                if (data.get(i).flag == 1) {
                    selfPickup = i;
                }
                if (data.get(i).flag == 3) {
                    selfReceipt = i;
                }
                if (data.get(i).flag == 4) {
                    express = i;
                }
            }
        }
        if (selfPickup<selfReceipt&&selfPickup<express) {
            return ConfirmOrderAddressModel.SELECT_PICK;
        }
        if (selfReceipt<selfPickup&&selfReceipt<express) {
            return ConfirmOrderAddressModel.SELECT_STORE;
        }
        if (express<selfPickup&&express<selfReceipt) {
            return ConfirmOrderAddressModel.SELECT_SMART;
        }
        // Reached only when none of the three flags is present, since present flags always have
        // distinct indexes below 99.
        return 0;
    }

    /**
     * Flag 1, flag 3 and an enabled flag 2 each set a boolean, and the eight combinations map to 0
     * (none) through 7 (all). For example, flags 1 and 3 with flag 2 disabled give 6.
     */
    public int getReceiveMethodCode() {
        boolean deliver = false;
        boolean selfPickup = false;
        boolean selfReceipt = false;
        if (data != null && data.size()>0) {
            for (int i = 0; i < data.size(); i ++) {
                if (data.get(i).flag == 1) {
                    selfReceipt = true;
                }
                if (data.get(i).flag == 2&&data.get(i).enable==1) {
                    deliver = true;
                }
                if (data.get(i).flag == 3) {
                    selfPickup = true;
                }
            }
        }
        if (deliver&&!selfPickup&&!selfReceipt) {
            return 1;
        }
        if (!deliver&&selfPickup&&!selfReceipt) {
            return 2;
        }
        if (!deliver&&!selfPickup&&selfReceipt) {
            return 3;
        }
        if (deliver&&selfPickup&&!selfReceipt) {
            return 4;
        }
        if (deliver&&!selfPickup&&selfReceipt) {
            return 5;
        }
        if (!deliver&&selfPickup&&selfReceipt) {
            return 6;
        }
        if (deliver&&selfPickup&&selfReceipt) {
            return 7;
        }
        return 0;
    }

    /**
     * Compares the last indexes of flags 1 and 3, each -1 when absent. Only flag 3 gives true,
     * while only flag 1 or neither gives false.
     */
    public boolean isFirstZiqu(){
        int pickup = -1;
        int selfPickup = -1;
        if (data != null && data.size()>0) {
            for (int i = 0; i < data.size(); i ++) {
                if (data.get(i).flag == 1) {
                    pickup = i;
                }
                if (data.get(i).flag == 3) {
                    selfPickup = i;
                }
            }
        }
        return pickup<selfPickup;
    }

    /**
     * Returns on the first item with flag 1 or 3 or an enabled flag 2; a list holding only flag 4
     * entries gives false.
     */
    public boolean hasSettingDelivery(){
        if (data != null && data.size()>0) {
            for (int i = 0; i < data.size(); i ++) {
                if (data.get(i).flag == 2&&data.get(i).enable==1) {
                   return true;
                }
                if (data.get(i).flag == 1) {
                    return true;
                }
                if (data.get(i).flag == 3) {
                    return true;
                }
            }
        }
        return false;
    }

    public class SendTypeData {
        /**
         * flag : 1
         * content : Store pick up fee
         * enable : 1
         */

        public int flag;
        public String content;
        public int enable;
    }
}
