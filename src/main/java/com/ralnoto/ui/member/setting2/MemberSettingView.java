/*
 * Receives the loaded settings, messages after language, area or currency selection, and a finish
 * signal.
 */
package com.ralnoto.ui.member.setting2;

import com.ralnoto.base.model.setting.SettingBean;

public interface MemberSettingView {
    void showSetting(SettingBean settingBean);
    void onLanguageSelected(String msg);
    void onAreaSelected(String msg);
    void onCurrencySelected(String msg);
    void onSettingsFinished();
}
