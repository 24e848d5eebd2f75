/*
 * Routes the inherited account-safety screen to this app's member screens. The binding hooks open
 * the phone or email input screens with hasRegister set to false, while the manage hooks open the
 * send screens with a VCodeType value for phone or email. showEditor forwards a generic field edit
 * to MemberModifyActivity, and home, cart and news go through NavigationHelper.
 */
package com.ralnoto.line.ui.setting.accountsafe;

import android.content.Intent;

import com.ralnoto.line.navigation.NavigationHelper;
import com.ralnoto.line.ui.member.information.MemberModifyActivity;
import com.ralnoto.line.ui.member.information.UpdatePasswordActivity;
import com.ralnoto.line.ui.member.information.send.SendEmailActivity;
import com.ralnoto.line.ui.member.information.send.SendPhoneActivity;
import com.ralnoto.line.ui.member.information.send.noverify.InputEmailActivity;
import com.ralnoto.line.ui.member.information.send.noverify.InputPhoneActivity;
import com.ralnoto.ui.member.util.VCodeType;
import com.ralnoto.ui.member.setting.accountsafe.ABLEAccountSafeActivity;

public class AccountSafeActivity extends ABLEAccountSafeActivity {
    @Override
    public void openPhoneBinding() {
        Intent intent = new Intent(this, InputPhoneActivity.class);
        intent.putExtra("hasRegister", false);
        startActivity(intent);
    }

    @Override
    public void openEmailBinding() {
        Intent intent = new Intent(this, InputEmailActivity.class);
        intent.putExtra("hasRegister", false);
        startActivity(intent);
    }

    @Override
    public void openEmailManage() {
        Intent intent = new Intent(this, SendEmailActivity.class);
        // A fresh VCodeType is created only to read its emailType field; the send screen receives
        // that value under the "VCodeType" key.
        VCodeType vcodeType = new VCodeType();
        intent.putExtra("VCodeType", vcodeType.emailType);
        startActivity(intent);
    }

    @Override
    public void openPhoneManage() {

        Intent intent = new Intent(this, SendPhoneActivity.class);
        VCodeType vcodeType = new VCodeType();
        // Same pattern as openEmailManage, reading phoneType instead.
        intent.putExtra("VCodeType", vcodeType.phoneType);
        startActivity(intent);
    }

    @Override
    public void openChangePassword() {
        startActivity(new Intent(this, UpdatePasswordActivity.class));
    }

    @Override
    public void showEditor(String type, String title, String content, String target) {
        // The caller's title goes out as "name", the content as "currentValue" and the target as
        // "key", so the parameter names here do not match the extra keys sent.
        Intent modifyIntent = new Intent(this, MemberModifyActivity.class);
        modifyIntent.putExtra("type", type);
        modifyIntent.putExtra("name", title);
        modifyIntent.putExtra("currentValue", content);
        modifyIntent.putExtra("key", target);
        startActivity(modifyIntent);
    }

    @Override
    protected void startToMain(int i) {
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
