/*
 * Event payload carrying one text string, fixed at construction and read through getText.
 */
package com.ralnoto.base.event;

/**
 * <p>文件描述：EventBus 中传递文本的类<p>
 */
public class TextHolder {
    private String text;

    public TextHolder(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
