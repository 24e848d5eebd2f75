/*
 * Placeholder tokens for text substitution and string codes for the three delivery methods.
 */
package com.ralnoto.base.util;

public class ConStr {
    public static final String NUMBER = "{number}";
    public static final String POINT = "{point}";

    //<!-- 送货方式 -->
    public static final String DELIVERY_01 = "1";//送货到家
    public static final String PICK_02 = "2";//上门自取
    public static final String SMART_03 = "3";//智能柜自取

}
