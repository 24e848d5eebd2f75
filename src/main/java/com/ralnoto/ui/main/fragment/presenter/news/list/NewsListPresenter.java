/*
 * Wires a NewsListView to a NewsListModelImpl that it creates. loadNews forwards the request with
 * this presenter as the callback, and each result goes to the view unchanged.
 */
package com.ralnoto.ui.main.fragment.presenter.news.list;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.ralnoto.ui.main.fragment.bean.NewsRequestBean;
import com.ralnoto.ui.main.fragment.bean.NewsResponseBean;

public class NewsListPresenter implements NewsListPresenterContract, NewsListCallback {
	
	private NewsListView view;
	private NewsListModel model;
	
	public NewsListPresenter(NewsListView view) {
		this.view = view;
		this.model = new NewsListModelImpl();
	}
	
	@Override
	public void loadNews(Activity context, NewsRequestBean request) {
		model.loadNews(context, request, this);
	}
	
	@Override
	public void onNewsResult(boolean isFirstPage, @NonNull NewsResponseBean response) {
		// With no view the result is thrown away.
		if (view != null) {
			view.showNews(isFirstPage, response);
		}
	}
}
