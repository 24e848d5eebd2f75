/*
 * Callbacks through which the settings screen receives loaded content, each chosen value and the
 * end of a reload.
 */
package com.ralnoto.ui.member.setting2;

import com.ralnoto.base.model.setting.SettingBean;

public interface SettingView {
    void onSettingsLoaded(SettingBean settingBean);

    void onLanguageSelected(String result);

    void onAreaSelected(String result);

    void onSettingsFinished();

    void onCurrencySelected(String s);
}
