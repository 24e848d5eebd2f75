/*
 * Presenter operations for the verification screen. Each one mirrors a VerifyApi method minus the
 * callback, which the implementation supplies as itself, and results come back through VerifyView.
 */
package com.ralnoto.ui.member.sendcode;

import android.app.Activity;

import java.util.Map;

public interface VerifyPresenter {
    void getCountryCode(Activity activity);
    void sendPhoneCode(Activity activity, Map<String, String> params);
    void sendEmailCode(Activity activity, Map<String, String> params);
    void bindPhone(Activity activity, Map<String, String> params);
    void bindEmail(Activity activity, Map<String, String> params);
    void verifyPhoneCode(Activity activity, Map<String, String> params);
    void verifyEmailCode(Activity activity, Map<String, String> params);
    void loginByPhone(Activity activity, Map<String, String> params);
    void loginByEmail(Activity activity, Map<String, String> params);
}
