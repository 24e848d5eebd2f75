package com.ralnoto.base.ui;

import com.ralnoto.base.view.TitlebarFrameLayout;

/**
 * Screens whose title bar is a search box.
 */
public abstract class ABLESearchActivity extends ABLENormalActivity {

    protected void initTitlebar(TitlebarFrameLayout titlebar) {
        // Unlike the other bars, no title text is set.
        setSearchResultBar(titlebar);
    }
}
