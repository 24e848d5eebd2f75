/*
 * Carries a news result, with a first-page flag, from the model to the presenter.
 */
package com.ralnoto.ui.main.fragment.presenter.news;

import android.support.annotation.NonNull;

import com.ralnoto.ui.main.fragment.bean.NewsResponseBean;

public interface NewsCallback {
    void onNewsResult(boolean isFirstPage, @NonNull NewsResponseBean response);
}
