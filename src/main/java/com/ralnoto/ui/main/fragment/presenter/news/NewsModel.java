/*
 * Loads one page of news for a request and sort order, and answers through a NewsCallback.
 */
package com.ralnoto.ui.main.fragment.presenter.news;

import android.app.Activity;

import com.ralnoto.ui.main.fragment.bean.NewsRequestBean;

public interface NewsModel {
	void loadNews(Activity context, NewsPresenterContract.NewsSortType sortType, NewsRequestBean request, NewsCallback callback);
}
