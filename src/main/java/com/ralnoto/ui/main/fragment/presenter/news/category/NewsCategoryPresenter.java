/*
 * Builds its own NewsCategoryModelImpl and forwards loadCategories to it with itself as the
 * callback. Each result goes on to the view.
 */
package com.ralnoto.ui.main.fragment.presenter.news.category;

import android.app.Activity;

import com.ralnoto.ui.main.fragment.bean.NewsCategoryBean;

public class NewsCategoryPresenter implements NewsCategoryPresenterContract, NewsCategoryCallback {
	
	private NewsCategoryView view;
	private NewsCategoryModel model;
	
	public NewsCategoryPresenter(NewsCategoryView view) {
		this.view = view;
		this.model = new NewsCategoryModelImpl();
	}
	
	@Override
	public void loadCategories(Activity context) {
		model.loadCategories(context,this);
	}
	
	
	@Override
	public void onCategoriesResult(NewsCategoryBean response) {
		// A null view drops the result without notice.
		if (view != null) {
			view.showCategories(response);
		}
	}
}
