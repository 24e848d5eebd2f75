/*
 * Implemented by the view to receive conditions and suggestions forwarded by SearchPresenterImpl.
 */
package com.ralnoto.search.mvp;

import com.ralnoto.search.bean.SearchConditionBean;

public interface SearchResultListener {
    void onConditionsLoaded(SearchConditionBean bean);

    void onKeywordsLoaded(String[] keyword);
}
