/*
 * Holds the Alipay merchant settings as static constants, so code reads them without creating an
 * instance.
 */
package com.ralnoto.base.util.pay.alipay.util;

public class AlipayStatic {

    /** 商户appid */
    public static final String APPID ="YOUR_ALIPAY_APP_ID"+"\n";
    /** 私钥 pkcs8格式的 */
    public static final String  RSA_PRIVATE = "YOUR_RSA_PRIVATE_KEY";

}
