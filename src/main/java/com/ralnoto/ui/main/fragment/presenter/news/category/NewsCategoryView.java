/*
 * Shows the news categories, which may arrive as an empty bean.
 */
package com.ralnoto.ui.main.fragment.presenter.news.category;

import com.ralnoto.ui.main.fragment.bean.NewsCategoryBean;

public interface NewsCategoryView {
	
	void showCategories(NewsCategoryBean response);
}
