/*
 * Routes the inherited login screen's callbacks to this app's screens. Each override builds an
 * Intent with the values the target needs and starts it. Register and find-password open with a
 * right-to-left slide. Third-party login success and finishLogin close the login screen, while the
 * verification and password-update routes leave it on the back stack. Extra keys are string
 * literals that must match what each target reads.
 */
package com.ralnoto.line.ui.member.login;

import android.content.Intent;
import android.text.TextUtils;

import com.ralnoto.base.model.login.LoginOrRegistEnterBean;
import com.ralnoto.base.util.ABLEToastUtils;
import com.ralnoto.line.R;
import com.ralnoto.line.ui.member.information.UpdatePasswordActivity;
import com.ralnoto.line.ui.member.information.send.SendEmailActivity;
import com.ralnoto.line.ui.member.information.send.SendPhoneActivity;
import com.ralnoto.line.ui.member.login.findpassword.FindPasswordActivity;
import com.ralnoto.ui.member.util.VCodeType;
import com.ralnoto.ui.member.login.ABLELoginActivityV2;

public class LoginActivity extends ABLELoginActivityV2 {

    /**
     * 去注册
     *
     * @param registerType
     */
    @Override
    public void openRegister(int registerType, LoginOrRegistEnterBean.PrivacyPolicy privacyPolicy) {
        Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
        intent.putExtra("RegisterType", registerType);
        intent.putExtra("PrivacyPolicy", privacyPolicy);
        startActivity(intent);
        // The transition is set right after startActivity so it applies to the screen just
        // started.
        overridePendingTransition(R.anim.right_to_left, R.anim.left_to_left);
    }

    /**
     * 去找回密码
     *
     * @param inputText
     */
    @Override
    public void openFindPassword(String inputText) {
        Intent intent = new Intent(LoginActivity.this, FindPasswordActivity.class);
        // A null or empty input is left out entirely, so the find-password screen gets no "email"
        // extra rather than a blank one.
        if (!TextUtils.isEmpty(inputText)) {
            intent.putExtra("email", inputText);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.right_to_left, R.anim.left_to_left);
    }

    /**
     * 去手机验证
     */
    @Override
    public void goSmsVerify() {
        Intent intent = new Intent(LoginActivity.this, SendPhoneActivity.class);
        // A fresh VCodeType is built only to read loginVerify, marking the SMS request as login
        // verification; FindPasswordActivity sends findPassword to the same screen instead.
        intent.putExtra("VCodeType", new VCodeType().loginVerify);
        startActivity(intent);
    }

    /**
     * 去邮箱验证
     */
    @Override
    public void goEmailVerify() {
        Intent intent = new Intent(LoginActivity.this, SendEmailActivity.class);
        // Same login-verification code type as the SMS route, so the email screen can tell this
        // purpose apart from password recovery.
        intent.putExtra("VCodeType", new VCodeType().loginVerify);
        startActivity(intent);
    }

    /**
     * register success
     *
     * @param loginType
     */
    @Override
    public void onThirdLoginSuccess(String loginType) {
        // The login type travels under the key "type", which is the name the target screen reads it
        // by.
        Intent intent = new Intent(LoginActivity.this, RegisterAfterCompleteProfileActivity.class);
        intent.putExtra("type", loginType);
        startActivity(intent);
        // Finishing removes login from the back stack, so back from the profile screen does not
        // return to it.
        finish();
    }

    @Override
    public void showToast(String content) {
        ABLEToastUtils.showToast(this, content);
    }

    /**
     * 关闭登录页
     */
    @Override
    public void finishLogin() {
        finish();
    }

    /**
     * 去更新密码
     *
     * @param memberId
     */
    @Override
    public void openPasswordUpdate(String memberId) {
        Intent intent = new Intent(LoginActivity.this, UpdatePasswordActivity.class);
        intent.putExtra("memberId", memberId);
        startActivity(intent);
    }
}
