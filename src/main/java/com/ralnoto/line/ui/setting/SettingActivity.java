/*
 * Maps the inherited settings screen's entries to this app's account-safety and beacon-list
 * screens, and its home, cart and news hooks to NavigationHelper.
 */
package com.ralnoto.line.ui.setting;

import android.content.Intent;

import com.ralnoto.line.navigation.NavigationHelper;
import com.ralnoto.line.ui.setting.accountsafe.AccountSafeActivity;
import com.ralnoto.line.ui.setting.beacon.BeaconListActicity;
import com.ralnoto.ui.member.setting.ABLESettingActivity;

public class SettingActivity extends ABLESettingActivity {

    @Override
    public void openAccountSafe() {
        startActivity(new Intent(this, AccountSafeActivity.class));
    }

    @Override
    public void openBeaconSettings() {
        startActivity(new Intent(this, BeaconListActicity.class));
    }

    @Override
    protected void startToMain(int i) {
        // The int is forwarded untouched, so whatever tab index the parent passes reaches
        // openHomeTab unchanged.
        NavigationHelper.openHomeTab(this, i);
    }

    @Override
    protected void startToCart() {
        NavigationHelper.openCartTab(this);
    }

    @Override
    protected void startToNews() {
        NavigationHelper.openNewsCenter(this);
    }
}
