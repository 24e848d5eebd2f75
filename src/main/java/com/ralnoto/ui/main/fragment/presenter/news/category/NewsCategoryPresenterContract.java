/*
 * Declares the single call a screen makes to load news categories.
 */
package com.ralnoto.ui.main.fragment.presenter.news.category;

import android.app.Activity;

public interface NewsCategoryPresenterContract {
	
	void loadCategories(Activity context);
}
