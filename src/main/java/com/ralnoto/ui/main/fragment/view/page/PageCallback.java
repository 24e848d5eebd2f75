package com.ralnoto.ui.main.fragment.view.page;

/**
 * Page operations a hosted page can ask its container to perform, keyed by title or url.
 */
public interface PageCallback {

    void openPage(String barcode);

    void openPageWithTitle(String url, String title);

    void removePage(String title);

    void renamePage(String oldTitle, String newTitle);

    void replacePage(String title, String url);

}
