/*
 * Event payload carrying one name string in a public field.
 */
package com.ralnoto.base.event;

/**
 * <p>文件描述：名称<p>
 */
public class NameHolder {
    public String name;

    public NameHolder(String name) {
        this.name = name;
    }
}
