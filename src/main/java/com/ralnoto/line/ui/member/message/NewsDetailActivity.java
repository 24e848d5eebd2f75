/*
 * Connects the inherited news detail screen's home, cart and message-center shortcuts to
 * NavigationHelper, passing the home tab position through unchanged.
 */
package com.ralnoto.line.ui.member.message;

import com.ralnoto.line.navigation.NavigationHelper;
import com.ralnoto.ui.member.news.ABLENewsDetailActivity;

public class NewsDetailActivity extends ABLENewsDetailActivity {

    @Override
    protected void startToMain(int position) {
        NavigationHelper.openHomeTab(this, position);
    }

    @Override
    protected void startToCart() {
        NavigationHelper.openCartTab(this);
    }

    @Override
    protected void startToNews() {
        NavigationHelper.openNewsCenter(this);
    }
}
