/*
 * Holds the reply after a cart update: the selected count as text and an all-selected flag.
 */
package com.ralnoto.base.model.cart;

public class ShopCartUpdateBean {
    /**
     * code : 0
     * message :
     * reason :
     * data : {"selectNum":1,"isAllSelect":1}
     */

    public int code;
    public String message;
    public String reason;
    public ShopCartUpdateNumData data;

    public class ShopCartUpdateNumData {
        public int isAllSelect;
        public String selectNum;

        /**
         * Truncates after parsing, so "2.0" gives 2; null or bad text gives -1.
         */
        public int getSelectNum() {
            double num;
            try {
                num = Double.parseDouble(selectNum);
            } catch (Exception e) {
                e.printStackTrace();
                num = -1;
            }
            return (int) num;
        }
    }
}
