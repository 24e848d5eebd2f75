/*
 * Screen callbacks for verification: a country code, the data for a sent code, a success message,
 * and a login result tagged with its type.
 */
package com.ralnoto.ui.member.sendcode;

import com.ralnoto.base.model.login.RegisterBean;
import com.ralnoto.ui.member.bean.SendPhoneBean;

public interface VerifyView {
    void onCountryCode(String countryCode);
    void onCodeSent(SendPhoneBean.SendPhoneData data);
    void onVerifySuccess(String message);
    void onLoginSuccess(String type, RegisterBean data);
}
