/*
 * Contract for reading the stored home layout, fetching a fresh one, and paging a module's
 * products through HomeLayoutCallback.
 */
package com.ralnoto.ui.main.fragment.homelayout;

import android.app.Activity;

/**
 * 首頁佈局數據加載接口
 */
public interface HomeLayoutLoader {

    void loadCachedLayout(Activity activity, HomeLayoutCallback callback);

    void loadModuleProducts(Activity activity, String moduleId, int pageIndex, HomeLayoutCallback callback);

    void fetchLayout(Activity activity, HomeLayoutCallback callback);

}
