/*
 * Merges refresh-layout callbacks and news view callbacks into one abstract type that a single
 * handler implements.
 */
package com.ralnoto.ui.main.fragment.adapter;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.ralnoto.ui.main.fragment.presenter.news.NewsView;

public abstract class AbstractRefreshDelegate implements
        BGARefreshLayout.BGARefreshLayoutDelegate,
        NewsView {
}
