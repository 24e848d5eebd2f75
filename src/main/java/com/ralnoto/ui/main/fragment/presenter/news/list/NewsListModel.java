/*
 * Loads one page of news for a request and reports it through a NewsListCallback.
 */
package com.ralnoto.ui.main.fragment.presenter.news.list;

import android.app.Activity;

import com.ralnoto.ui.main.fragment.bean.NewsRequestBean;

public interface NewsListModel {
	void loadNews(final Activity context, final NewsRequestBean request, final NewsListCallback callback);
}
