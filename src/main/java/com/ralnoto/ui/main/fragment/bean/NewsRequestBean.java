/*
 * Parameters for one page of news: page index, category id, search key, and a label id list held
 * as a single string, all fixed at construction with no setters.
 */
package com.ralnoto.ui.main.fragment.bean;

import android.text.TextUtils;

public class NewsRequestBean {
    private int pageIndex;
    private String categoryId;
    private String searchKey;
    private String lableIdList;

    public NewsRequestBean(int pageIndex, String categoryId, String searchKey, String lableIdList) {
        this.pageIndex = pageIndex;
        this.categoryId = categoryId;
        this.searchKey = searchKey;
        this.lableIdList = lableIdList;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    /**
     * Each string getter turns null or empty into "", so a caller building a query gets a blank
     * value instead of null. For example, a null categoryId reads back as "". pageIndex is
     * returned unchanged.
     */
    public String getCategoryId() {
        if (TextUtils.isEmpty(categoryId))
            return "";
        return categoryId;
    }

    public String getSearchKey() {
        if (TextUtils.isEmpty(searchKey))
            return "";
        return searchKey;
    }

    public String getLableIdList() {
        if (TextUtils.isEmpty(lableIdList))
            return "";
        return lableIdList;
    }
}
