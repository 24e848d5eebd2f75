package com.ralnoto.line.ui.member.login;

import android.content.Intent;

import com.ralnoto.ui.member.login.ABLERegisterActivityV2;

/**
 * Routes a finished registration to this app's success screen.
 */
public class RegisterActivity extends ABLERegisterActivityV2 {

    /**
     * 去注册成功
     *
     * @param title
     */
    @Override
    public void openRegisterSuccess(String title) {
        Intent intent = new Intent(RegisterActivity.this, RegisterSuccessfullyActivity.class);
        // The title is sent under "titleType"; the key must match what the success screen
        // reads.
        intent.putExtra("titleType", title);
        startActivity(intent);
        // Registration is finished so back from the success screen does not reopen the form.
        finish();
    }
}
