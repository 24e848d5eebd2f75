/*
 * Receives the home layout events that HomeLayoutPresenter relays, with the flags and layout
 * passed through unchanged.
 */
package com.ralnoto.ui.main.fragment.homelayout;

import com.ralnoto.base.model.setting.HomeLayoutDataBean;

/**
 * MVP 模式首页-布局: 通信监听接口
 *
 */
public interface HomeLayoutListener {

    void onCachedLayoutChecked(boolean hasLayout, boolean hasUnlimited);

    void onModuleProductsLoaded(boolean hasMore, boolean appended, HomeLayoutDataBean homeLayoutDataBean);

    void onLayoutFetched(boolean hasLayout, boolean hasUnlimited);

}
