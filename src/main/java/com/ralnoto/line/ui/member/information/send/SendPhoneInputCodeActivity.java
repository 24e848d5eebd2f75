/*
 * Handles results of phone code entry. A submitted code carries area, phone, code type and code to
 * InputNewPasswordActivity, and a phone login request only closes this screen.
 */
package com.ralnoto.line.ui.member.information.send;

import android.content.Intent;

import com.ralnoto.line.ui.member.login.findpassword.InputNewPasswordActivity;
import com.ralnoto.ui.member.profile.send.ABLESendPhoneInputCodeActivity;

public class SendPhoneInputCodeActivity extends ABLESendPhoneInputCodeActivity {

    @Override
    public void requestVerification(String areaCode, String Phone, String code, String VCodeType) {
        Intent intent = new Intent(this, InputNewPasswordActivity.class);
        intent.putExtra("area", areaCode);
        intent.putExtra("phone", Phone);
        intent.putExtra("VCodeType", VCodeType);
        intent.putExtra("code", code);
        startActivity(intent);
        // Closing after the launch keeps the code entry screen out of the back stack behind the
        // password screen.
        finish();
    }

    @Override
    public void onPhoneLogin(String phone) {
        finish();
    }
}
