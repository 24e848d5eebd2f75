/*
 * Paged message list reply; the bean and both nested types are Serializable, and data carries
 * pageTotal, pageIndex and the messages.
 */
package com.ralnoto.base.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 消息详情bean
 */

public class MessageDetailBean implements Serializable {

    public int code;
    public String reason;
    public DataBean data;
    public String message;

    /**
     * True when there is nothing to show: data missing, list missing, or a list of size 0.
     * Checking it first guards later reads of data.messageList.
     */
    public boolean isEmpty(){
        return data == null || data.messageList == null || data.messageList.size() == 0;
    }

    public class DataBean implements Serializable {

        public int pageTotal;
        public int pageIndex;
        public ArrayList<MessageListBean> messageList;

    }

    public class MessageListBean implements Serializable {

        public String messageId;
        public String title;
        public String action;
        public String actionvalue;
        public String time;
        public String content;
        public String image;

    }
}
