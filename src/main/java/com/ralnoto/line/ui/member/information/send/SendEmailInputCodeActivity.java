/*
 * Handles results of email code entry. A submitted code moves on to InputNewPasswordActivity, and
 * a login request just closes this screen.
 */
package com.ralnoto.line.ui.member.information.send;

import android.content.Intent;

import com.ralnoto.line.ui.member.login.findpassword.InputNewPasswordActivity;
import com.ralnoto.ui.member.profile.send.ABLESendEmailInputCodeActivity;

public class SendEmailInputCodeActivity extends ABLESendEmailInputCodeActivity {
    @Override
    public void onCodeSubmitted(String Email, String code, String VCodeType) {
        Intent intent = new Intent(this, InputNewPasswordActivity.class);
        // This key is lower-case "email", unlike the "Email" key SendEmailActivity opens this
        // screen with.
        intent.putExtra("email", Email);
        intent.putExtra("VCodeType", VCodeType);
        intent.putExtra("code", code);
        startActivity(intent);
        // finish removes this screen from the back stack, so Back from the password screen skips
        // code entry.
        finish();
    }

    @Override
    public void onLoginRequested(String email) {
        finish();
    }
}
