/*
 * Declares the settings operations a screen can request, each given the Activity that shows
 * dialogs and sends requests.
 */
package com.ralnoto.ui.member.setting2;

import android.app.Activity;

public interface SettingActions {
    void loadSettings(Activity activity);

    void logout(Activity activity);

    void loadLanguages(Activity activity);

    void loadLanguageCurrency(Activity activity);

    void loadCurrencies(Activity activity);
}
