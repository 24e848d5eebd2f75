package com.ralnoto.base.ui;

import android.view.View;

import com.ralnoto.base.R;

/**
 * Title bar screens without a back arrow (the back key still leaves them).
 */
public abstract class ABLENoBackActivity extends ABLENormalActivity {

    /**
     * Title only, in the theme colours.
     */
    protected void setTitleBar(View titlebar, String title) {
        setNavigationBar(titlebar, title);
        // Must follow setNavigationBar, which makes the arrow visible; in the other order the
        // arrow would show.
        titlebar.findViewById(R.id.backIv).setVisibility(View.GONE);
    }
}
