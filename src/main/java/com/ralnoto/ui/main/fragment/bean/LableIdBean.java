/*
 * Holds one label id string, set once through the constructor.
 */
package com.ralnoto.ui.main.fragment.bean;

public class LableIdBean {
    public String lableId;

    public LableIdBean(String lableId) {
        this.lableId = lableId;
    }
}
