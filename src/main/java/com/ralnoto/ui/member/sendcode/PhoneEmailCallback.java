/*
 * Results of the verification flow: a country code, the data for a sent code, a verification
 * message, or a login with its type and bean.
 */
package com.ralnoto.ui.member.sendcode;

import com.ralnoto.base.model.login.RegisterBean;
import com.ralnoto.ui.member.bean.SendPhoneBean;

public interface PhoneEmailCallback {
    void onCountryCode(String countryCode);
    void onCodeSent(SendPhoneBean.SendPhoneData data);
    void onVerifySuccess(String message);
    void onLoginSuccess(String type, RegisterBean data);
}
