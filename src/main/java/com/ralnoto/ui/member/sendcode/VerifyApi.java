/*
 * Network operations for phone and email verification: fetching a country code, sending, verifying
 * and binding codes, and logging in, each reporting to a PhoneEmailCallback. The callback has no
 * failure method, so the implementation shows errors to the user itself and does not pass them on.
 */
package com.ralnoto.ui.member.sendcode;

import android.app.Activity;

import java.util.Map;

public interface VerifyApi {
    void getCountryCode(Activity activity, PhoneEmailCallback callback);
    void sendPhoneCode(Activity activity, Map<String, String> params, PhoneEmailCallback callback);
    void sendEmailCode(Activity activity, Map<String, String> params, PhoneEmailCallback callback);
    void bindPhone(Activity activity, Map<String, String> params, PhoneEmailCallback callback);
    void bindEmail(Activity activity, Map<String, String> params, PhoneEmailCallback callback);
    void verifyPhoneCode(Activity activity, Map<String, String> params, PhoneEmailCallback callback);
    void verifyEmailCode(Activity activity, Map<String, String> params, PhoneEmailCallback callback);
    void loginByPhone(Activity activity, Map<String, String> params, PhoneEmailCallback callback);
    void loginByEmail(Activity activity, Map<String, String> params, PhoneEmailCallback callback);
}
