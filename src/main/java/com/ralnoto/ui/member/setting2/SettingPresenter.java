/*
 * Sits between a SettingView and a SettingModel. Each SettingActions call is forwarded to the
 * model, the loading ones with this presenter as the MemberSettingView. Each callback the model
 * makes is relayed to the SettingView when one was given. Each presenter creates its own model, so
 * the model's held language and currency lists last as long as the presenter.
 */
package com.ralnoto.ui.member.setting2;

import android.app.Activity;

import com.ralnoto.base.model.setting.SettingBean;

public class SettingPresenter implements MemberSettingView, SettingActions {

    private MemberSettingPresenter model;
    private SettingView view;

    public SettingPresenter(SettingView view) {
        this.view = view;
        model = new SettingModel();
    }

    @Override
    public void loadSettings(Activity activity) {
        model.loadSettings(activity, this);
    }

    @Override
    public void logout(Activity activity) {
        model.logout(activity);
    }

    @Override
    public void loadLanguages(Activity activity) {
        model.loadLanguages(activity, this);
    }

    @Override
    public void loadLanguageCurrency(Activity activity) {
        model.loadLanguageCurrency(activity, this);
    }

    @Override
    public void loadCurrencies(Activity activity) {
        model.loadCurrencies(activity, this);

    }

    @Override
    public void showSetting(SettingBean settingBean) {
        if (view != null) {
            view.onSettingsLoaded(settingBean);
        }
    }

    @Override
    public void onLanguageSelected(String result) {
        if (view != null) {
            view.onLanguageSelected(result);
        }
    }

    /**
     * The result may be null when the area reply has nothing to pick; it is passed on unchanged.
     */
    @Override
    public void onAreaSelected(String result) {
        if (view != null) {
            view.onAreaSelected(result);
        }
    }

    @Override
    public void onSettingsFinished() {
        if (view != null) {
            view.onSettingsFinished();
        }
    }

    @Override
    public void onCurrencySelected(String s) {
        if (view != null) {
            view.onCurrencySelected(s);
        }
    }
}
