package com.ralnoto.ui.main.fragment.news;

import android.os.Bundle;

import com.ralnoto.base.ui.ABLENormalActivity;
import com.ralnoto.ui.main.fragment.R;

/**
 * Standalone news screen. It has no title bar of its own: the hosted news fragment shows its bar
 * with a back arrow. Subclasses put the fragment into news_frame_layout in initData.
 */
public abstract class ABLENewsActivity extends ABLENormalActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_news);
        // initData runs after setContentView, so news_frame_layout already exists when the
        // subclass adds the fragment.
        initData();
    }

    protected abstract void initData();
}
