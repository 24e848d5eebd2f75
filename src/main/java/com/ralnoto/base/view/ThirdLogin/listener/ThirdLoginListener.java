package com.ralnoto.base.view.ThirdLogin.listener;

import com.ralnoto.base.model.login.LoginOrRegistEnterBean;

/**
 * Told which third-party sign-in the user tapped.
 */
public interface ThirdLoginListener {
    /**
     * Called on the UI thread with the entry behind the tapped icon.
     */
    void startThirdLogin(LoginOrRegistEnterBean.ThirdLogin thirdLogin);
}
