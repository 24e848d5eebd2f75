package com.ralnoto.ui.member.setting2;

import android.app.Activity;

/**
 * Loads, saves and resets member settings, reporting results through the given view.
 */
public interface MemberSettingPresenter {
    void init(Activity activity);
    void bindView(Activity activity, MemberSettingView settingView);
    void loadMemberSetting(Activity activity, MemberSettingView settingView);
    void saveSetting(Activity activity, MemberSettingView settingView);
    void resetSetting(Activity activity, MemberSettingView settingView);
}
