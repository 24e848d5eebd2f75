/*
 * Email step of the code flow. startCountDown opens SendEmailInputCodeActivity with the address,
 * code type and countdown value, while onNextStep opens RegisterActivity for that email instead.
 */
package com.ralnoto.line.ui.member.information.send;

import android.content.Intent;

import com.ralnoto.line.R;
import com.ralnoto.line.ui.member.login.RegisterActivity;
import com.ralnoto.ui.member.profile.send.ABLESendEmailActivity;

public class SendEmailActivity extends ABLESendEmailActivity {

    @Override
    public void startCountDown(String sEmail, String VCodeType, int countDown) {
        Intent intent = new Intent(this, SendEmailInputCodeActivity.class);
        intent.putExtra("Email", sEmail);
        intent.putExtra("VCodeType", VCodeType);
        intent.putExtra("countDown", countDown);
        startActivity(intent);
    }

    @Override
    public void onNextStep(String sEmail) {
        Intent intent = new Intent(this, RegisterActivity.class);
        intent.putExtra("loginEmail", sEmail);
        // RegisterType 11 marks the email route; SendPhoneActivity sends 10 for the phone route.
        intent.putExtra("RegisterType", 11);
        startActivity(intent);
        overridePendingTransition(R.anim.right_to_left, R.anim.left_to_left);
    }
}
