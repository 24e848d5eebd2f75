/*
 * Event payload carrying one int sort order value in a public field.
 */
package com.ralnoto.base.event;

/**
 * <p>文件描述：排序类别<p>
 */
public class SortOrderHolder {
    public int sortOrder;// 排序类别

    public SortOrderHolder(int sortOrder) {
        this.sortOrder = sortOrder;
    }
}
