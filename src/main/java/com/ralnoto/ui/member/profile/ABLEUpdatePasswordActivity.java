/*
 * Changes the member's password, or sets it on first login when the starting intent carries a
 * memberId. Both passwords are required and the new one must be typed twice the same way before
 * anything is sent. Both passwords are encrypted with DESUtil and posted with the device
 * parameters, and the memberId is added only when present. A success code shows the server's
 * message and closes the screen, while any other code shows that message in a dialog.
 */
package com.ralnoto.ui.member.profile;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ralnoto.base.log.LogUtils;
import com.ralnoto.base.network.CommonParams;
import com.ralnoto.base.network.RequestManager;
import com.ralnoto.base.ui.ABLENavigationActivity;
import com.ralnoto.base.util.ABLEToastUtils;
import com.ralnoto.base.util.AppInfoUtils;
import com.ralnoto.base.util.background.BgUtils;
import com.ralnoto.base.util.dialog.DiaLogUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.base.util.pay.DESUtil;
import com.ralnoto.base.view.TitlebarFrameLayout;
import com.ralnoto.ui.member.R;

import java.util.Map;

import org.json.JSONObject;

/**
 * 会员修改密码
 */

public abstract class ABLEUpdatePasswordActivity extends ABLENavigationActivity implements View.OnClickListener {

    /**
     * Set in bindViews and read by onClick and setHints, so both must run after bindViews.
     */
    EditText oldPasswordInput, newPasswordInput, confirmPasswordInput;
    Button confirmButton;

    private String memberId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_update_password);
        // The presence of this extra switches the screen's title to first-login wording and adds
        // memberId to the request.
        memberId = getIntent().getStringExtra("memberId");
        bindViews();
        TitlebarFrameLayout titleBarLayout = (TitlebarFrameLayout) findViewById(R.id.public_title_layout);
        if (TextUtils.isEmpty(memberId)){
            setNavigationBar(titleBarLayout, LanguageDaoUtils.getStrByFlag(ABLEUpdatePasswordActivity.this,"changePassword"));
        }else{
            //初始化密码
            setNavigationBar(titleBarLayout, LanguageDaoUtils.getStrByFlag(ABLEUpdatePasswordActivity.this,"FirstLoginSettingPassword"));
        }
        // Must follow bindViews, since it writes text into the views found there.
        setHints();
    }

    private void bindViews() {
        oldPasswordInput = (EditText) findViewById(R.id.old_password);
        newPasswordInput = (EditText) findViewById(R.id.new_password);
        confirmPasswordInput = (EditText) findViewById(R.id.new_password_again);
        confirmButton = (Button) findViewById(R.id.update_password_btn_ok);
        confirmButton.setOnClickListener(this);
        confirmButton.setBackgroundDrawable(BgUtils.getSelectBg(this));
        confirmButton.setTextColor(AppInfoUtils.getButtonTextColor());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.update_password_btn_ok) {
            // Inputs are trimmed, so spaces-only input counts as empty, and leading or trailing
            // spaces never reach the server.
            String oldPassword = oldPasswordInput.getText().toString().trim();
            String newPassword = newPasswordInput.getText().toString().trim();
            String confirmPassword = confirmPasswordInput.getText().toString().trim();
            if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(confirmPassword)) {
                //没有输入密码
                ABLEToastUtils.showToast(this, LanguageDaoUtils.getStrByFlag(ABLEUpdatePasswordActivity.this,"PleaseEnterYourPassword") );
            } else {
                //输入的密码是否相同
                if (!TextUtils.equals(newPassword, confirmPassword)) {
                    ABLEToastUtils.showToast(this, LanguageDaoUtils.getStrByFlag(ABLEUpdatePasswordActivity.this,"EnterThePasswordTwiceInconsistent") );
                } else {
                    //校验通过
                    submitPasswordChange(oldPassword,newPassword);
                }
            }
        }
    }

    /**
     * Only the new and confirmation fields are compared before this call; checking the old
     * password is left to the server.
     */
    private void submitPasswordChange(final String oldPassword, String newPassword) {
        //上传数据
        DiaLogUtils.showProgress(ABLEUpdatePasswordActivity.this, false);

        Map<String, String> params = CommonParams.getDeviceParams(this);

        if (!TextUtils.isEmpty(memberId)) {
            params.put("memberId", memberId);
        }

        //设置参数
        try {
            //先对密码加密
            params.put("oldPassword", DESUtil.EncryptAsDoNet(oldPassword));
            params.put("newPassword", DESUtil.EncryptAsDoNet(newPassword));
        } catch (Exception e) {
            e.printStackTrace();
            params.put("oldPassword", oldPassword);
            params.put("newPassword", newPassword);
        }

        RequestManager.getInstance(ABLEUpdatePasswordActivity.this).postRequest("https://api.storeplatform.example/platform/api/Member/PwdUpdatePwdV5", params, new RequestManager.JsonCallback() {
            @Override
            public void onResponse(String result) {
                LogUtils.verbose("ABLEUpdatePasswordActivity", "初始化密碼:" + result);
                // The progress dialog closes before parsing, so a response missing "code" or
                // "message", which getInt and getString reject by throwing, leaves the screen open
                // with no message.
                DiaLogUtils.dismissProgress();
                //开始解析json数据 进行反馈
                try {
                    JSONObject object = new JSONObject(result);
                    int code = object.getInt("code");
                    String message = object.getString("message");
                    // Code 0 shows the server's message as a toast and finishes the activity,
                    // while any other code keeps the screen open so the user can retry.
                    if (code == 0) {
                        ABLEToastUtils.showToast(ABLEUpdatePasswordActivity.this, message);
                        finish();
                    } else {
                        DiaLogUtils.showInfo(ABLEUpdatePasswordActivity.this, message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new RequestManager.UrlFailureCallback() {
            @Override
            public void failUrl(String url) {
                DiaLogUtils.dismissProgress();
                ABLEToastUtils.showToast(ABLEUpdatePasswordActivity.this, LanguageDaoUtils.getStrByFlag(ABLEUpdatePasswordActivity.this,"NetworkError"));
            }

        });
    }

    private void setHints() {
        // All labels come from the language table by key, so they follow the app's chosen language
        // rather than Android resources.
        confirmButton.setText( LanguageDaoUtils.getStrByFlag(ABLEUpdatePasswordActivity.this,"confirm"));
        oldPasswordInput.setHint( LanguageDaoUtils.getStrByFlag(ABLEUpdatePasswordActivity.this,"oldPassword"));
        newPasswordInput.setHint( LanguageDaoUtils.getStrByFlag(ABLEUpdatePasswordActivity.this,"newPassword"));
        confirmPasswordInput.setHint( LanguageDaoUtils.getStrByFlag(ABLEUpdatePasswordActivity.this,"ConfirmTheNewPassword"));
    }
}
