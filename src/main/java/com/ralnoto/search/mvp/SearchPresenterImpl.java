/*
 * Connects a view's SearchResultListener to SearchDataSourceImpl. Each load call passes this
 * presenter as the callback, and the two callback methods forward results to the listener. With a
 * null listener, results are dropped silently.
 */
package com.ralnoto.search.mvp;

import android.app.Activity;

import com.ralnoto.search.bean.SearchConditionBean;

public class SearchPresenterImpl implements SearchConditionCallback, SearchPresenter {
    private SearchResultListener callback;
    private SearchDataSource dataSource;

    public SearchPresenterImpl(SearchResultListener callback) {
        this.callback = callback;
        // Each presenter creates its own data source, and the private field is set nowhere else.
        this.dataSource = new SearchDataSourceImpl();
    }

    public void loadConditions(Activity activity) {
        dataSource.loadConditions(activity, this);

    }

    public void loadKeywordAssociation(Activity activity, String keyword) {
        dataSource.loadKeywordAssociation(activity, keyword, this);
    }

    @Override
    public void onConditionsLoaded(SearchConditionBean bean) {
        if (callback != null) {
            callback.onConditionsLoaded(bean);
        }
    }

    @Override
    public void onKeywordsLoaded(String[] keyword) {
        if (callback != null) {
            callback.onKeywordsLoaded(keyword);
        }
    }
}
