/*
 * Receives the header's clicks on the login button and the member avatar card.
 */
package com.ralnoto.ui.main.fragment.view.me.base;

public interface LoginCallBack {
    void onLoginClick();

    void onMemberCardClick();
}
