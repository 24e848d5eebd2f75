/*
 * Event payload telling whether a message is chosen, together with a title and the message entry;
 * all three are public fields set in the constructor.
 */
package com.ralnoto.base.event;

import com.ralnoto.base.model.MessageDetailBean;

/**
 * <p>文件描述：EventBus传值用的类<p>
 */
public class MessageSelection {
    public boolean isChosen;
    public String title;
    public MessageDetailBean.MessageListBean message;

    public MessageSelection(boolean isChosen, String title, MessageDetailBean.MessageListBean message) {
        this.isChosen = isChosen;
        this.title = title;
        this.message = message;
    }
}
