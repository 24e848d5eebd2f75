/*
 * Event payload carrying one label string, fixed at construction and read through getLabel.
 */
package com.ralnoto.base.event;

/**
 * <p>文件描述：标签<p>
 */
public class LabelHolder {
    private String label;

    public LabelHolder(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
