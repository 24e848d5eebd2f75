package com.ralnoto.ui.main.fragment.homelayout;

import android.app.Activity;

/**
 * MVP 模式首页-布局: View 视图功能接口
 *
 */
public interface HomeLayoutView {

    /**
     * 是否有已经缓存的首页
     */
    void loadCachedLayout(Activity activity);

    /**
     * 加载模块的产品数据
     */
    void loadModuleProducts(Activity activity, String moduleId, int pageIndex);

    /**
     * 获取首页数据
     */
    void fetchLayout(Activity activity);

}
