/*
 * Receives home layout outcomes: the stored layout check, a fresh layout fetch, and each page of
 * module products.
 */
package com.ralnoto.ui.main.fragment.homelayout;

import com.ralnoto.base.model.setting.HomeLayoutDataBean;

/**
 * 首頁佈局的相關回調接口
 */
public interface HomeLayoutCallback {

    void onCachedLayoutChecked(boolean hasLayout, boolean hasUnlimited);

    void onModuleProductsLoaded(boolean hasMore, boolean appended, HomeLayoutDataBean homeLayoutDataBean);

    void onLayoutFetched(boolean hasLayout, boolean hasUnlimited);

}
