/*
 * Event payload carrying one int level in a public field.
 */
package com.ralnoto.base.event;

/**
 * <p>文件描述：EventBus 中传递层次的类<p>
 */
public class LevelHolder {
    public int level;

    public LevelHolder(int level) {
        this.level = level;
    }
}
