/*
 * Event payload carrying one enabled flag, fixed at construction and read through isEnabled.
 */
package com.ralnoto.base.event;

/**
 * <p>文件描述：可用状态<p>
 */
public class EnabledHolder {
    private boolean enabled;

    public EnabledHolder(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
