/*
 * Declares the news load call and the three sort orders that the model turns into request flags.
 */
package com.ralnoto.ui.main.fragment.presenter.news;

import android.app.Activity;

import com.ralnoto.ui.main.fragment.bean.NewsRequestBean;

public interface NewsPresenterContract {

    void loadNews(Activity context, NewsSortType sortType, NewsRequestBean request);

    enum NewsSortType {
        NEWEST, HOT, TOP
    }
}
