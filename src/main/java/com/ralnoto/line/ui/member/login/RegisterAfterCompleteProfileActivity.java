/*
 * Supplies the destinations for the post-registration profile screen. The inherited screen calls
 * these overrides, which open the profile editor, the security settings or the field-modification
 * screen. None of them finishes this screen, so back returns to it.
 */
package com.ralnoto.line.ui.member.login;

import android.content.Intent;

import com.ralnoto.line.ui.member.information.EditMemberProfileActivity;
import com.ralnoto.line.ui.member.information.MemberModifyActivity;
import com.ralnoto.line.ui.member.information.MemberSecuritySettingActivity;
import com.ralnoto.ui.member.login.ABLERegisterAfterCompleteProfileActivity;

public class RegisterAfterCompleteProfileActivity extends ABLERegisterAfterCompleteProfileActivity {

    /**
     * 去编辑个人资料
     */
    @Override
    public void openCompleteProfile() {
        startActivity(new Intent(RegisterAfterCompleteProfileActivity.this, EditMemberProfileActivity.class));
    }
    /**
     * 去安全设置
     */
    @Override
    public void openSafeSettings() {
        startActivity(new Intent(RegisterAfterCompleteProfileActivity.this, MemberSecuritySettingActivity.class));
    }

    /**
     * 去个人信息修改
     *
     * @param type
     * @param name
     * @param currentValue
     * @param key
     */
    @Override
    public void navigateToSettings(String type, String name, String currentValue, String key) {
        Intent intent = new Intent(RegisterAfterCompleteProfileActivity.this, MemberModifyActivity.class);
        // The four values pass through unchanged under keys named after the parameters, so
        // MemberModifyActivity must read exactly these keys.
        intent.putExtra("type", type);
        intent.putExtra("name", name);
        intent.putExtra("currentValue", currentValue);
        intent.putExtra("key", key);
        startActivity(intent);
    }

}
