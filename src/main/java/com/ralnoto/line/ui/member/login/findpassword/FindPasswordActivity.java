/*
 * Turns the chosen recovery channel into navigation: phone opens the SMS sending screen and email
 * opens the email sending screen. Both tag the request with the findPassword code type, because
 * login verification reuses the same two screens with a different type.
 */
package com.ralnoto.line.ui.member.login.findpassword;

import android.content.Intent;

import com.ralnoto.line.ui.member.information.send.SendEmailActivity;
import com.ralnoto.line.ui.member.information.send.SendPhoneActivity;
import com.ralnoto.ui.member.util.VCodeType;
import com.ralnoto.ui.member.login.findpassword.ABLEFindPasswordActivity;

public class FindPasswordActivity extends ABLEFindPasswordActivity {

    /**
     * 手机找回密码
     */
    @Override
    public void onPhoneSelected() {
        Intent intent = new Intent(FindPasswordActivity.this, SendPhoneActivity.class);
        intent.putExtra("VCodeType", new VCodeType().findPassword);
        startActivity(intent);
    }

    /**
     * 邮件找回密码
     */
    @Override
    public void onEmailSelected() {
        Intent intent = new Intent(FindPasswordActivity.this, SendEmailActivity.class);
        intent.putExtra("VCodeType", new VCodeType().findPassword);
        startActivity(intent);
    }
}
