package com.ralnoto.ui.member.setting2;

import android.app.Activity;

/**
 * Logs out and loads the settings, languages, areas and currencies, reporting results through
 * the given view.
 */
public interface MemberSettingPresenter {
    void logout(Activity activity);
    void loadSettings(Activity activity, MemberSettingView settingView);
    void loadLanguages(Activity activity, MemberSettingView settingView);
    void loadLanguageCurrency(Activity activity, MemberSettingView settingView);
    void loadCurrencies(Activity activity, MemberSettingView settingView);
}
