package com.ralnoto.ui.main.fragment.view.page;

/**
 * Navigation a home page module asks its container for: product detail, product list, news
 * detail, web link and module product list.
 */
public interface PageCallback {

    void openProductDetail(String productId);

    void openProductList(String typeName, String classId);

    void openNewsDetail(String newsId);

    void openLink(String title, String link);

    void openModuleList(String typeName, String moduleId);

}
