/*
 * Carries a news list page, flagged true for page 1, from NewsListModelImpl back to its presenter.
 */
package com.ralnoto.ui.main.fragment.presenter.news.list;

import android.support.annotation.NonNull;

import com.ralnoto.ui.main.fragment.bean.NewsResponseBean;

public interface NewsListCallback {
	
	void onNewsResult(boolean isFirstPage, @NonNull NewsResponseBean response);
}
