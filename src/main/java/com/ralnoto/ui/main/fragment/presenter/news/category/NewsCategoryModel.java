/*
 * Loads the news categories and answers through a NewsCategoryCallback.
 */
package com.ralnoto.ui.main.fragment.presenter.news.category;

import android.app.Activity;

public interface NewsCategoryModel {
	
	void loadCategories(Activity context, NewsCategoryCallback callback);
}
