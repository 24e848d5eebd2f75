/*
 * Event payload carrying one code string, which may be null.
 */
package com.ralnoto.base.event;

/**
 * <p>文件描述：EventBus 中传递文本的类<p>
 */
public class CodeHolder {
    public String code;

    public CodeHolder(String code) {
        this.code = code;
    }
}
