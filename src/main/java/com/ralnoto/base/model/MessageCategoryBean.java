/*
 * Message category reply: the total unread count plus one entry per category with its type, id,
 * name and unread count.
 */
package com.ralnoto.base.model;

import java.util.ArrayList;

/**
 * 消息类型列表数据bean
 */

public class MessageCategoryBean {

    public int code;
    public String reason;
    public DataBean data;
    public String message;

    public class DataBean {

        public int totalUnreadQuantity;
        public ArrayList<NewsListBean> newsList;

    }
    public class NewsListBean {

        public String typeEnum;
        public String typeId;
        public String name;
        public int unreadQuantity;

    }
}
