package com.ralnoto.ui.member.register.presenter;

import com.ralnoto.ui.member.bean.SendPhoneBean;

/**
 * 持有 Activity 的 Views 或其他輔助的 interface；
 * 抽取取一些 Views 的 behaviors 出來，包含響應：
 * 1、發送 Phone 驗證碼成功
 * 2、發送 Email 驗證碼成功
 * 3、取得國碼成功
 * 4、註冊成功
 */
public interface RegisterView {
    /**
     * Called only when code was "0" and data is non-null.
     */
    void onPhoneCodeSent(SendPhoneBean.SendPhoneData data);

    /**
     * Same condition as onPhoneCodeSent: code "0" and non-null data.
     */
    void onEmailCodeSent(SendPhoneBean.SendPhoneData data);

    /**
     * Receives whatever the country code request returned, cast to String.
     */
    void onCountryCodeLoaded(String s);

    /**
     * msg is already localized and chosen by the register type.
     */
    void onRegisterSuccess(String msg);
}
