/*
 * Event payload pairing a selected flag with an int index, both public.
 */
package com.ralnoto.base.event;

/**
 * <p>文件描述：EventBus传值用的类<p>
 */
public class SelectionState {
    public boolean selected;
    public int index;

    public SelectionState(boolean selected, int index) {
        this.selected = selected;
        this.index = index;
    }
}
