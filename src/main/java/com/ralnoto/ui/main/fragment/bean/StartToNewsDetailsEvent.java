/*
 * Wraps one news item reference, given at construction, so it can be passed on as a single object.
 */
package com.ralnoto.ui.main.fragment.bean;

public class StartToNewsDetailsEvent {

    public NewsResponseBean.NewsItemBean itemBean;

    public StartToNewsDetailsEvent(NewsResponseBean.NewsItemBean itemBean) {
        this.itemBean = itemBean;
    }
}
