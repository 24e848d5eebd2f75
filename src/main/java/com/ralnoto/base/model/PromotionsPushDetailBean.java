/*
 * Promotion message detail reply holding time, title, message id, content and detail text.
 */
package com.ralnoto.base.model;

public class PromotionsPushDetailBean {

    public int code;
    public String reason;
    public DataBean data;
    public String message;

    public class DataBean {

        public String time;
        public String title;
        public String messageId;
        public String content;
        public String detail;

    }
}
