/*
 * Shows a news list page and is told whether it came from page 1.
 */
package com.ralnoto.ui.main.fragment.presenter.news.list;

import android.support.annotation.NonNull;

import com.ralnoto.ui.main.fragment.bean.NewsResponseBean;

public interface NewsListView {
	
	void showNews(boolean isFirstPage, @NonNull NewsResponseBean response);
}
