/*
 * Phone step of the code flow. startCountDown opens SendPhoneInputCodeActivity with area code,
 * number, code type and countdown value, while onNextStep opens RegisterActivity for that number
 * instead.
 */
package com.ralnoto.line.ui.member.information.send;

import android.content.Intent;

import com.ralnoto.line.R;
import com.ralnoto.line.ui.member.login.RegisterActivity;
import com.ralnoto.ui.member.profile.send.ABLESendPhoneActivity;

public class SendPhoneActivity extends ABLESendPhoneActivity {

    @Override
    public void startCountDown(String areaCode, String Phone, String VCodeType, int countDown) {
        Intent intent = new Intent(this, SendPhoneInputCodeActivity.class);
        // These keys are "area" and "phone", while the RegisterActivity route below uses
        // "sCountryCode" and "sPhone".
        intent.putExtra("area", areaCode);
        intent.putExtra("phone", Phone);
        intent.putExtra("VCodeType", VCodeType);
        intent.putExtra("countDown", countDown);
        startActivity(intent);
    }

    @Override
    public void onNextStep(String area, String phone) {
        Intent intent = new Intent(this, RegisterActivity.class);
        intent.putExtra("sCountryCode", area);
        intent.putExtra("sPhone", phone);
        // RegisterType 10 marks the phone route, against 11 in SendEmailActivity.
        intent.putExtra("RegisterType", 10);
        startActivity(intent);
        overridePendingTransition(R.anim.right_to_left, R.anim.left_to_left);
    }
}
