/*
 * Common response envelope with a numeric code, a reason and a message.
 */
package com.ralnoto.base.jpush.bean;

public class BaseBean {
   public int code;
   public String reason;
   public String message;

}
