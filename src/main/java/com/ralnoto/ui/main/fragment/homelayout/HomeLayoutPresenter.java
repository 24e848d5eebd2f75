/*
 * Connects the home layout view to HomeLayoutLoaderImpl. Each view call is forwarded with the
 * presenter as the callback, and each callback is relayed unchanged to the listener. The presenter
 * holds only the listener and the loader, so page numbers and flags must be tracked by the caller.
 */
package com.ralnoto.ui.main.fragment.homelayout;

import android.app.Activity;

import com.ralnoto.base.model.setting.HomeLayoutDataBean;

/**
 * MVP 模式首页-布局: Presenter 逻輯處理層
 *
 */
public class HomeLayoutPresenter implements HomeLayoutView, HomeLayoutCallback {

    /**
     * May be null; results are then dropped while requests still go out.
     */
    private HomeLayoutListener listener;
    private HomeLayoutLoader loader;

    public HomeLayoutPresenter(HomeLayoutListener listener) {
        this.listener = listener;
        loader = new HomeLayoutLoaderImpl();
    }

    @Override
    public void loadCachedLayout(Activity activity) {
        // With HomeLayoutLoaderImpl the stored layout check calls back before this method returns.
        loader.loadCachedLayout(activity, this);
    }

    @Override
    public void fetchLayout(Activity activity) {
        loader.fetchLayout(activity, this);
    }

    @Override
    public void loadModuleProducts(Activity activity, String moduleId, int pageIndex) {
        loader.loadModuleProducts(activity, moduleId, pageIndex, this);
    }

    @Override
    public void onCachedLayoutChecked(boolean hasLayout, boolean hasUnlimited) {
        if (listener != null) {
            listener.onCachedLayoutChecked(hasLayout, hasUnlimited);
        }
    }

    @Override
    public void onLayoutFetched(boolean hasLayout, boolean hasUnlimited) {
        if (listener != null) {
            listener.onLayoutFetched(hasLayout, hasUnlimited);
        }
    }

    @Override
    public void onModuleProductsLoaded(boolean hasMore, boolean appended, HomeLayoutDataBean homeLayoutDataBean) {
        if (listener != null) {
            listener.onModuleProductsLoaded(hasMore, appended, homeLayoutDataBean);
        }
    }
}
