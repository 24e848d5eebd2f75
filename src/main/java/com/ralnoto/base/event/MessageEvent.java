/*
 * Serializable event holding two strings, a type and a product id; toString prints both in quotes,
 * so a null field shows as 'null'.
 */
package com.ralnoto.base.event;

import java.io.Serializable;

/**
 * <p>文件描述：通用消息事件（基本数据类型）<p>
 */
public class MessageEvent implements Serializable {
    public String type;// 用于区别事件的类型
    public String productId;// 商品 id

    public MessageEvent(String type, String productId) {
        this.type = type;
        this.productId = productId;
    }

    @Override
    public String toString() {
        return "MessageEvent{" +
                "type='" + type + '\'' +
                ", productId='" + productId + '\'' +
                '}';
    }
}
