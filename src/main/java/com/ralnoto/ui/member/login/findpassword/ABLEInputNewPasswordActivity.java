/*
 * Takes the new password on the last step of password recovery and sends it with the verification
 * details passed in by earlier screens. The intent extras decide the route: an empty email means
 * the phone flow, otherwise the email flow. On a reply with code 0 it posts CouponListMarker,
 * which closes the other recovery screens registered for it, and then finishes. The page registers
 * with EventBus in onCreate and unregisters in onDestroy.
 */
package com.ralnoto.ui.member.login.findpassword;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnoto.base.event.CouponListMarker;
import com.ralnoto.base.log.LogUtils;
import com.ralnoto.base.network.CommonParams;
import com.ralnoto.base.network.RequestManager;
import com.ralnoto.base.ui.ABLENormalActivity;
import com.ralnoto.base.util.ABLEToastUtils;
import com.ralnoto.base.util.AppInfoUtils;
import com.ralnoto.base.util.background.BgUtils;
import com.ralnoto.base.util.dialog.DiaLogUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.base.util.pay.DESUtil;
import com.ralnoto.base.view.TitlebarFrameLayout;
import com.ralnoto.ui.member.R;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public abstract class ABLEInputNewPasswordActivity extends ABLENormalActivity implements View.OnClickListener {

    private EditText passwordEditText;

    private Button confirmButton;

    private TextView titleTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.able_activity_input_new_password);
        initViews();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initViews() {
        TitlebarFrameLayout titles = findViewById(R.id.public_title_layout);
        setNavigationBar(titles, LanguageDaoUtils.getStrByFlag(this, "ForgotPassword"));

        titleTextView = findViewById(R.id.password_title);
        passwordEditText = findViewById(R.id.password_et);
        confirmButton = findViewById(R.id.btn_ok);
        confirmButton.setOnClickListener(this);

        applyButtonStyle();

        setLabels();
    }

    private void applyButtonStyle() {
        confirmButton.setBackground(BgUtils.getSelectBg(this));
        confirmButton.setTextColor(AppInfoUtils.getButtonTextColor());
    }

    private void setLabels() {
        titleTextView.setText(LanguageDaoUtils.getStrByFlag(this, "password"));
        confirmButton.setText(LanguageDaoUtils.getStrByFlag(this, "confirm"));
        passwordEditText.setHint(LanguageDaoUtils.getStrByFlag(this, "PleaseEnterYourPassword"));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_ok) {
            submitNewPassword();
        }
    }

    /**
     * 提交重置密碼的數據
     */
    private void submitNewPassword() {
        // Trimmed before the check, so a password made only of spaces counts as empty and stops
        // the submit with a prompt.
        String password = passwordEditText.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            DiaLogUtils.showInfo(this, LanguageDaoUtils.getStrByFlag(this, "PleaseEnterYourPassword"));
            return;
        }
        // Extras are read at click time, not in onCreate; a missing one comes back null.
        Intent intent = getIntent();
        String account = intent.getStringExtra("email");
        String area = intent.getStringExtra("area");
        String phone = intent.getStringExtra("phone");
        String VCodeType = intent.getStringExtra("VCodeType");
        String code = intent.getStringExtra("code");

        //想要提交具体数据做为集合添加进去
        Map<String, String> params = CommonParams.getDeviceParams(this);
        // password is reassigned only when encryption returns, so the catch sends the trimmed
        // plain value.
        try {
            //加密字段，如果加密失败，传原始值也行
            password = DESUtil.EncryptAsDoNet(password);
            params.put("password", password);
        } catch (Exception e) {
            e.printStackTrace();
            params.put("password", password);
        }
        // Concatenating with "" turns a null extra into the text "null" instead of leaving the
        // value null; VCodeType is put as it is.
        params.put("code", "" + code);
        params.put("VCodeType", VCodeType);
        // Example: with email empty and area and phone set, area and phone are posted to
        // SmsVCodeUpdatePwdV5; any non-empty email is posted to EmailVCodeUpdatePwdV5, and area
        // and phone are left out.
        if (TextUtils.isEmpty(account)) {//email为空走手机验证
            params.put("area", "" + area);
            params.put("phone", "" + phone);
            requestPasswordReset("https://api.shop.example/shop/api/Account/SmsVCodeUpdatePwdV5", params);
        } else {//邮箱验证
            params.put("email", account);
            requestPasswordReset("https://api.shop.example/shop/api/Account/EmailVCodeUpdatePwdV5", params);
        }
    }

    /**
     * 提交重置密碼的數據
     *
     * @param url    1.手机方式找回密码
     *               2.邮箱方式找回密码
     * @param params <p>通用参数</p>
     *               area  区号
     *               phone  手机号码
     *               code   驗證碼
     *               VCodeType  驗證碼類型
     *               password  密碼
     *               <p>邮箱参数</p>
     *               email  邮箱
     */
    private void requestPasswordReset(String url, Map<String, String> params) {
        // Posts the params and reads a JSON reply with an integer code and a string message; code
        // 0 means success, and any other code shows the message in a dialog.
        DiaLogUtils.showProgress(this, false);
        RequestManager.getInstance(this).postRequest(url,
                params, new RequestManager.JsonCallback() {
                    @Override
                    public void onResponse(String data) {
                        LogUtils.verbose("ABLEInputNewPasswordActivity", "找回密嗎嗎，返回：" + data);
                        // Dismissed before parsing, so a malformed reply, whose exception is only
                        // printed, does not leave the dialog open.
                        DiaLogUtils.dismissProgress();
                        try {
                            //解析json字符串
                            JSONObject jsonObject = new JSONObject(data);
                            int code = jsonObject.getInt("code");
                            String message = jsonObject.getString("message");
                            if (code == 0) {
                                ABLEToastUtils.showToast(ABLEInputNewPasswordActivity.this, message);
                                // Both shown subscribers, this activity and
                                // ABLEFindPasswordActivity, finish on this event; the finish call
                                // below closes this one in any case.
                                EventBus.getDefault().post(new CouponListMarker());
                                finish();
                            } else {
                                DiaLogUtils.showInfo(ABLEInputNewPasswordActivity.this, message);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new RequestManager.UrlFailureCallback() {
                    @Override
                    public void failUrl(String message) {
                        DiaLogUtils.dismissProgress();
                        ABLEToastUtils.showToast(ABLEInputNewPasswordActivity.this, LanguageDaoUtils.getStrByFlag(ABLEInputNewPasswordActivity.this, "NetworkError"));
                    }
                });
    }

    /**
     * Lets a reset finished on any screen also close this one.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(CouponListMarker messageEvent) {
        finish();
    }

}
