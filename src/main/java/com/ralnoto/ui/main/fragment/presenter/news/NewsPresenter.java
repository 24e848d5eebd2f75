/*
 * Connects a NewsView to a NewsModelImpl that it creates itself. loadNews passes the request on
 * with this presenter as the callback, and each result goes straight to the view.
 */
package com.ralnoto.ui.main.fragment.presenter.news;

import android.app.Activity;

import com.ralnoto.ui.main.fragment.bean.NewsRequestBean;
import com.ralnoto.ui.main.fragment.bean.NewsResponseBean;

public class NewsPresenter implements NewsPresenterContract, NewsCallback {

    private NewsView view;
    private NewsModel model;

    public NewsPresenter(NewsView view) {
        this.view = view;
        this.model = new NewsModelImpl();
    }

    @Override
    public void loadNews(Activity context, NewsSortType sortType, NewsRequestBean request) {
        model.loadNews(context, sortType, request, this);
    }

    @Override
    public void onNewsResult(boolean isFirstPage, NewsResponseBean response) {
        // With a null view the result is dropped.
        if (view != null) {
            view.showNews(isFirstPage, response);
        }
    }
}
