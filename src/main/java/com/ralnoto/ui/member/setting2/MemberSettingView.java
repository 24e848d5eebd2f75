package com.ralnoto.ui.member.setting2;

import com.ralnoto.base.model.setting.SettingBean;

/**
 * Callbacks the setting screen implements to show results.
 */
public interface MemberSettingView {
    void showSetting(SettingBean settingBean);
    void showError(String msg);
    void showSuccess(String msg);
    void showMessage(String msg);
    void onRefresh();
}
