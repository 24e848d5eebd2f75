/*
 * Event payload carrying one int count, readable only through getCount.
 */
package com.ralnoto.base.event;

/**
 * <p>文件描述：EventBus传值用的类<p>
 */
public class CountHolder {

    private int count;

    public CountHolder(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
