/*
 * Receives parsed results from SearchDataSource: condition data or keyword suggestions.
 */
package com.ralnoto.search.mvp;

import com.ralnoto.search.bean.SearchConditionBean;

public interface SearchConditionCallback {
    void onConditionsLoaded(SearchConditionBean bean);
    void onKeywordsLoaded(String[] keyword);
}
