/*
 * Builds the settings screen and keeps its labels, switches and rows in step with stored
 * preferences. onCreate creates the presenter and then runs initViews, which binds the rows,
 * restores both switches and ends by calling refreshTexts to fill localized labels and request the
 * settings list. Clicks on the language, currency and logout rows go to the presenter, while the
 * account security and beacon rows go to abstract hooks that a subclass supplies. Presenter
 * results come back through the SettingView callbacks, which rewrite value labels or rebuild the
 * item list. The beacon switch needs fine location permission, and a denied request ends in a
 * dialog.
 */
package com.ralnoto.ui.member.setting;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.ralnoto.base.event.EnabledHolder;
import com.ralnoto.base.model.setting.SettingBean;
import com.ralnoto.base.ui.ABLENavigationActivity;
import com.ralnoto.base.util.ABLESharedPreferencesUtils;
import com.ralnoto.base.util.ABLEStaticUtils;
import com.ralnoto.base.util.ABLEToastUtils;
import com.ralnoto.base.util.AppAreaUtils;
import com.ralnoto.base.util.FingerthGlideUtils;
import com.ralnoto.base.util.GetDataUtils;
import com.ralnoto.base.util.MemberInfoUtilsV5;
import com.ralnoto.base.util.PermissionUtils;
import com.ralnoto.base.util.VersionUtil;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.base.view.TitlebarFrameLayout;
import com.ralnoto.ui.member.R;
import com.ralnoto.ui.member.setting2.SettingActions;
import com.ralnoto.ui.member.setting2.SettingPresenter;
import com.ralnoto.ui.member.setting2.SettingView;
import com.ralnoto.ui.member.view.SettingItemView;

import org.greenrobot.eventbus.EventBus;

public abstract class ABLESettingActivity extends ABLENavigationActivity implements View.OnClickListener, SettingView {

    /**
     * Constructed with this activity as its SettingView, so its results arrive in the on...Loaded
     * and on...Selected callbacks below.
     */
    private SettingActions presenter;

    /**
     * Container that onSettingsLoaded empties and refills with one row per loaded setting.
     */
    LinearLayout itemGroup;
    Switch messageSwitch, beaconSwitch;

    TextView pushSetting, languageTitle, languageValue, currencyTitle, currencyValue, exitText, accountSafeText, versionTitle;
    private TextView cacheTitle;
    private View currencyLine;
    private ViewGroup currencyLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_setting);
        // Must be created before initViews, because initViews ends in refreshTexts, which calls
        // presenter.loadSettings; swapping these two lines would dereference a null presenter.
        presenter = new SettingPresenter(this);
        initViews();
    }

    private void initViews() {
        itemGroup = findViewById(R.id.item_group);

        messageSwitch = (Switch) findViewById(R.id.switches_sw);
        beaconSwitch = (Switch) findViewById(R.id.beacon_sw);


        pushSetting = (TextView) findViewById(R.id.setting_push_set);
        pushSetting.setOnClickListener(this);
        languageTitle = findViewById(R.id.setting_select_language_title);
        languageValue = findViewById(R.id.setting_select_language_value);
        currencyTitle = findViewById(R.id.setting_select_currency_title);
        currencyValue = findViewById(R.id.setting_select_currency_value);
        currencyLine = findViewById(R.id.setting_select_currency_line);
        currencyLayout = findViewById(R.id.setting_select_currency_layout);
        LinearLayout exitLayout = findViewById(R.id.setting_exit_layout);
        LinearLayout accountSafeLayout = findViewById(R.id.setting_salf_layout);
        findViewById(R.id.beacon_layout).setOnClickListener(this);
        exitLayout.setOnClickListener(this);
        accountSafeLayout.setOnClickListener(this);
        accountSafeText = findViewById(R.id.setting_salf);
        exitText = findViewById(R.id.setting_exit);
        View languageLayout = findViewById(R.id.setting_select_language_layout);
        languageLayout.setOnClickListener(this);
        currencyLayout.setOnClickListener(this);
        versionTitle = findViewById(R.id.version_text_title);
        TextView versionValue = findViewById(R.id.version_text_value);
        // Filled once from the installed version name and never touched by refreshTexts, unlike
        // the localized titles.
        versionValue.setText(VersionUtil.getVersionName(this));
        findViewById(R.id.clear_cache_layout).setOnClickListener(this);
        cacheTitle = findViewById(R.id.clear_cache_text_title);

        TitlebarFrameLayout titlebar = (TitlebarFrameLayout) findViewById(R.id.public_title_layout);
        setNavigationBar(titlebar, LanguageDaoUtils.getStrByFlag(this, "setting"));
        // Runs only after every TextView and the currency views above are bound, since
        // refreshTexts writes to all of them.
        refreshTexts();
        // 推送通知
        messageSwitch.setChecked(ABLESharedPreferencesUtils.getMessageSetting(this));
        // The listener is attached after setChecked, so restoring the saved value does not write
        // it straight back to preferences.
        messageSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ABLESharedPreferencesUtils.setMessageSetting(ABLESettingActivity.this, isChecked);
            }
        });
        // Beacon
        beaconSwitch.setChecked(ABLESharedPreferencesUtils.getBeaconSetting(this));
        beaconSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The preference is saved and an EnabledHolder event is posted only while
                // permission is held; otherwise the switch is forced off and nothing is stored, so
                // the saved beacon value stays as it was.
                if (PermissionUtils.checkAccessFineLocation(ABLESettingActivity.this)) {
                    ABLESharedPreferencesUtils.setBeaconSetting(ABLESettingActivity.this, isChecked);
                    EventBus.getDefault().post(new EnabledHolder(isChecked));
                } else {
                    beaconSwitch.setChecked(false);
                    // 去请求权限
                    PermissionUtils.requestLocation(ABLESettingActivity.this);
                }
            }
        });
        String memberId = MemberInfoUtilsV5.getMemberId(this);
        // TextUtils.isEmpty treats null and "" alike, so a missing member id hides both the logout
        // and account security rows.
        if (!TextUtils.isEmpty(memberId)) {
            exitLayout.setVisibility(View.VISIBLE);
            accountSafeLayout.setVisibility(View.VISIBLE);
        } else {
            exitLayout.setVisibility(View.GONE);
            accountSafeLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.setting_push_set) {
            // the push setting row has no action of its own
        } else if (id == R.id.setting_select_language_layout) {
            AppAreaUtils areaUtils = new AppAreaUtils();
            // The area code picks the flow: in region mode the combined language and currency
            // loader runs, in language and currency mode only languages load, and any other code
            // makes the row do nothing.
            int areaCode = areaUtils.getInitAreaCode(this);
            // 1: region mode, 2: language and currency mode
            switch (areaCode) {
                case AppAreaUtils.HAS_AREA_LANGUAGE_CURRENCY:
                    presenter.loadLanguageCurrency(this);
                    break;
                case AppAreaUtils.HAS_LANGUAGE_CURRENCY:
                    presenter.loadLanguages(this);
                    break;
                default:
                    break;
            }
        } else if (id == R.id.setting_select_currency_layout) {
            // refreshTexts hides this row in region mode, so this branch only runs when the row is
            // shown.
            presenter.loadCurrencies(this);
        } else if (id == R.id.setting_exit_layout) {
            presenter.logout(this);
        } else if (id == R.id.setting_salf_layout) {
            openAccountSafe();
        } else if (id == R.id.beacon_layout && ABLESharedPreferencesUtils.getBeaconSetting(this)) {
            openBeaconSettings();
        } else if (id == R.id.clear_cache_layout) {
            FingerthGlideUtils.cleanAll(this);
            // The toast joins the two localized strings with no separator between them.
            ABLEToastUtils.showToast(this,
                    LanguageDaoUtils.getStrByFlag(this, "ClearCache")
                            + LanguageDaoUtils.getStrByFlag(this, "success"));
        }
    }

    /**
     * Supplied by a subclass; reached only from the beacon row click.
     */
    public abstract void openBeaconSettings();

    @Override
    public void onSettingsLoaded(SettingBean settingBean) {
        // Clearing first keeps repeated loads from stacking rows, since refreshTexts requests the
        // list each time it runs; an empty data list leaves the group empty.
        itemGroup.removeAllViews();
        for (int i = 0; i < settingBean.data.size(); i++) {
            SettingItemView itemView = new SettingItemView(this);
            itemView.setData(settingBean.data.get(i).Title, settingBean.data.get(i).Content);
            itemGroup.addView(itemView);
        }
    }

    @Override
    public void onLanguageSelected(String value) {
        languageValue.setText(value);
    }

    @Override
    public void onAreaSelected(String value) {
        // An empty or null area value redraws every label and reloads the settings through
        // refreshTexts; any other value only replaces the text in the language row.
        if (TextUtils.isEmpty(value)) {
            refreshTexts();
        } else {
            languageValue.setText(value);
        }
    }

    @Override
    public void onCurrencySelected(String value) {
        currencyValue.setText(value);
    }

    @Override
    public void onSettingsFinished() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only results for request code 200 are handled; an empty grantResults array returns
        // early, and a grant does nothing here, so the beacon switch stays off until the user
        // turns it on again.
        if (requestCode == 200) {
            if (grantResults.length < 1) {
                return;
            }
            if (!(grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                // 权限被拒绝
                PermissionUtils.showOpenPermissionsDialog(ABLESettingActivity.this,
                        LanguageDaoUtils.getStrByFlag(ABLESettingActivity.this, "help"),
                        LanguageDaoUtils.getStrByFlag(ABLESettingActivity.this, "YouNeedToTurnOnLocationPermissions"),
                        LanguageDaoUtils.getStrByFlag(ABLESettingActivity.this, "setting"),
                        LanguageDaoUtils.getStrByFlag(ABLESettingActivity.this, "cancel"));
            }
        }
    }

    /**
     * Rewrites all localized labels, requests the settings list again and then fills the language,
     * region and currency rows for the current area code.
     */
    private void refreshTexts() {
        pushSetting.setText(LanguageDaoUtils.getStrByFlag(this, "PushMessageSettings"));
        exitText.setText(LanguageDaoUtils.getStrByFlag(this, "SignOut"));
        versionTitle.setText(LanguageDaoUtils.getStrByFlag(this, "version"));
        accountSafeText.setText(LanguageDaoUtils.getStrByFlag(this, "AccountSecurity"));
        cacheTitle.setText(LanguageDaoUtils.getStrByFlag(this, "ClearCache"));

        presenter.loadSettings(this);

        AppAreaUtils areaUtils = new AppAreaUtils();
        int areaCode = areaUtils.getInitAreaCode(this);
        // Region mode hides the currency row and its divider and reuses the language row for the
        // region; language and currency mode fills both rows; any other code leaves the layout's
        // own texts.
        switch (areaCode) {
            case AppAreaUtils.HAS_AREA_LANGUAGE_CURRENCY:
                currencyLine.setVisibility(View.GONE);
                currencyLayout.setVisibility(View.GONE);
                languageTitle.setText(LanguageDaoUtils.getStrByFlag(this, "Region"));
                languageValue.setText(ABLEStaticUtils.getArea(this));
                break;
            case AppAreaUtils.HAS_LANGUAGE_CURRENCY:
                languageTitle.setText(LanguageDaoUtils.getStrByFlag(this, "Language"));
                currencyTitle.setText(LanguageDaoUtils.getStrByFlag(this, "currency"));
                languageValue.setText(GetDataUtils.getLanguageValue(this));
                currencyValue.setText(ABLEStaticUtils.getCurrency(this));
                break;
            default:
                break;
        }
    }

    /**
     * Supplied by a subclass; reached only from the account security row, which is visible only
     * when a member id is stored.
     */
    public abstract void openAccountSafe();
}
