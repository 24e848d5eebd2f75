/*
 * Password update screen that adds only the three navigation hooks, forwarding to NavigationHelper
 * for a home tab by position, the cart tab or the news center.
 */
package com.ralnoto.line.ui.member.information;

import com.ralnoto.line.navigation.NavigationHelper;
import com.ralnoto.ui.member.profile.ABLEUpdatePasswordActivity;

public class UpdatePasswordActivity extends ABLEUpdatePasswordActivity {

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
