/*
 * Hands the loaded news categories from the model to its presenter.
 */
package com.ralnoto.ui.main.fragment.presenter.news.category;

import com.ralnoto.ui.main.fragment.bean.NewsCategoryBean;

public interface NewsCategoryCallback {
	void onCategoriesResult(NewsCategoryBean response);
}
