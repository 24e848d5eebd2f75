/*
 * Routes the four actions of the shared security settings screen. Verifying a phone or email opens
 * the matching send-code screen with a VCodeType value. Binding a phone or email opens the
 * no-verify input screens with hasRegister set to true.
 */
package com.ralnoto.line.ui.member.information;

import android.content.Intent;

import com.ralnoto.line.ui.member.information.send.SendEmailActivity;
import com.ralnoto.line.ui.member.information.send.SendPhoneActivity;
import com.ralnoto.line.ui.member.information.send.noverify.InputEmailActivity;
import com.ralnoto.line.ui.member.information.send.noverify.InputPhoneActivity;
import com.ralnoto.ui.member.util.VCodeType;
import com.ralnoto.ui.member.profile.ABLEMemberSecuritySettingActivity;

public class MemberSecuritySettingActivity extends ABLEMemberSecuritySettingActivity {

    @Override
    public void openPhoneVerify() {
        Intent intent = new Intent(this, SendPhoneActivity.class);
        // A fresh VCodeType is built on each call only to read its phoneType field; that value
        // travels under the "VCodeType" key.
        intent.putExtra("VCodeType", new VCodeType().phoneType);
        startActivity(intent);
    }

    @Override
    public void openEmailVerify() {
        Intent intent = new Intent(this, SendEmailActivity.class);
        // The email path reads emailType the same way, so the two send screens receive different
        // code types.
        intent.putExtra("VCodeType", new VCodeType().emailType);
        startActivity(intent);
    }

    @Override
    public void openPhoneBind() {
        Intent intent = new Intent(this, InputPhoneActivity.class);
        // hasRegister is true on both bind paths here.
        intent.putExtra("hasRegister", true);
        startActivity(intent);
    }

    @Override
    public void openEmailBind() {
        Intent intent = new Intent(this, InputEmailActivity.class);
        intent.putExtra("hasRegister", true);
        startActivity(intent);
    }
}
