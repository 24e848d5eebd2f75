/*
 * Declares the call a screen makes to load one page of the news list.
 */
package com.ralnoto.ui.main.fragment.presenter.news.list;

import android.app.Activity;

import com.ralnoto.ui.main.fragment.bean.NewsRequestBean;

public interface NewsListPresenterContract {
	
	void loadNews(Activity context, NewsRequestBean request);
}
