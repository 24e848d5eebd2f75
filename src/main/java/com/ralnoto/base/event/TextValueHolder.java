/*
 * Event payload carrying one text string in a public, reassignable field.
 */
package com.ralnoto.base.event;

/**
 * <p>文件描述：EventBus 中传递文本的类<p>
 */
public class TextValueHolder {

    public String text;

    public TextValueHolder(String text) {
        this.text = text;
    }
}
