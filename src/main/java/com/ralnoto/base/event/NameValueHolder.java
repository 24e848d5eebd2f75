/*
 * Event payload carrying one name string, fixed at construction and read through getName.
 */
package com.ralnoto.base.event;

/**
 * <p>文件描述：EventBus传值用的类<p>
 */
public class NameValueHolder {
    private String name;

    public NameValueHolder(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
