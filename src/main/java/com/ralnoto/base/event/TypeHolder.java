/*
 * Event payload carrying one int type value in a public field.
 */
package com.ralnoto.base.event;

/**
 * <p>文件描述：类型<p>
 */
public class TypeHolder {
    public int type;

    public TypeHolder(int type) {
        this.type = type;
    }
}
