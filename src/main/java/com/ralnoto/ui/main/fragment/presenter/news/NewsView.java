/*
 * Shows a news result and is told whether it is the first page.
 */
package com.ralnoto.ui.main.fragment.presenter.news;

import com.ralnoto.ui.main.fragment.bean.NewsResponseBean;

public interface NewsView {
	
	void showNews(boolean isFirstPage, NewsResponseBean response);
}
