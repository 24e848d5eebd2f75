/*
 * Callbacks through which LoginPresenter returns login results to its screen: loaded entries, a
 * finished login, a required password change and a third-party result.
 */
package com.ralnoto.ui.member.login.presenter;

import com.ralnoto.base.model.login.LoginOrRegistEnterBean;

/**
 * 持有 Activity 的 Views 或其他輔助的 interface；
 * 抽取取一些 Views 的 behaviors 出來，包含響應：
 * 1、載入登入、註冊資料
 * 2、登入成功
 * 3、需要修改密碼
 * 4、第三方登入成功
 */
public interface LoginView {
    void onEntriesLoaded(boolean isSuccess, LoginOrRegistEnterBean bean);

    void onLoginSuccess();

    void onPasswordModifyRequired(String memberId);

    void onThirdLoginSuccess(String loginType);
}
