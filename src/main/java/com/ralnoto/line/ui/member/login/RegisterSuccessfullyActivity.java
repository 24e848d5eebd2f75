/*
 * Handles the completion button on the registration-success screen by opening the member page and
 * closing this one.
 */
package com.ralnoto.line.ui.member.login;

import android.content.Intent;

import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.line.R;
import com.ralnoto.line.ui.member.information.MemberActivity;
import com.ralnoto.ui.member.login.ABLERegisterSuccessfullyActivity;

public class RegisterSuccessfullyActivity extends ABLERegisterSuccessfullyActivity {

    @Override
    protected void onCompleteClick() {
        Intent intent = new Intent(RegisterSuccessfullyActivity.this, MemberActivity.class);
        // The member page title comes from stored language strings looked up by the "MyProfile"
        // flag, not from app resources.
        intent.putExtra("title", LanguageDaoUtils.getStrByFlag(this, "MyProfile"));
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.right_to_left,R.anim.left_to_left);
    }
}
