/*
 * Collects the code sent to an email address and submits it through a VerifyPresenter, while a
 * Handler runs a resend countdown. The address, VCodeType and starting countdown come from the
 * intent, and message 0x11 ticks once a second until the resend label becomes clickable. A resend
 * click posts a new send request, and onCodeSent restarts the countdown with the server's value. A
 * confirm click picks bindEmail, verifyEmailCode or loginByEmail by VCodeType. The presenter
 * reports back through the VerifyView callbacks, which forward verify success and email-login
 * success to the abstract methods.
 */
package com.ralnoto.ui.member.profile.send;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnoto.base.model.login.RegisterBean;
import com.ralnoto.base.network.CommonParams;
import com.ralnoto.base.ui.ABLENormalActivity;
import com.ralnoto.base.util.ABLEStaticUtils;
import com.ralnoto.base.util.AppInfoUtils;
import com.ralnoto.base.util.MemberInfoUtilsV5;
import com.ralnoto.base.util.RegisterUtlis;
import com.ralnoto.base.util.background.BgUtils;
import com.ralnoto.base.util.dialog.DiaLogUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.base.view.TitlebarFrameLayout;
import com.ralnoto.ui.member.R;
import com.ralnoto.ui.member.util.VCodeType;
import com.ralnoto.ui.member.bean.SendPhoneBean;
import com.ralnoto.ui.member.sendcode.VerifyPresenter;
import com.ralnoto.ui.member.sendcode.VerifyPresenterImpl;
import com.ralnoto.ui.member.sendcode.VerifyView;

import java.util.Map;

/**
 * Write email code Activity.
 */
public abstract class ABLESendEmailInputCodeActivity extends ABLENormalActivity implements View.OnClickListener, VerifyView {

    private EditText codeEditText;
    private Button confirmButton;
    private TextView resendTextView;
    private String email;
    private String vcodeType;
    /**
     * Seconds left before a resend is allowed. It starts from the intent (60 when the extra is
     * absent) and is reset by onCodeSent.
     */
    private int countDown;
    /**
     * The last code submitted, kept so that onVerifySuccess can pass it on when the asynchronous
     * reply arrives.
     */
    private String code;

    /**
     * Makes sure only the first setTexts call starts the countdown. A second tick chain would
     * decrement twice per second.
     */
    private boolean firstRun = true;
    private VerifyPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_bind_phone_input_code);
        // Do the presenter.
        presenter = new VerifyPresenterImpl(this);
        // Initialization
        initViews();
    }

    private void initViews() {
        // Title
        setNavigationBar(
                (TitlebarFrameLayout) findViewById(R.id.public_title_layout),
                LanguageDaoUtils.getStrByFlag(ABLESendEmailInputCodeActivity.this, "EmailVerification")
        );

        // Reset code text view
        resendTextView = (TextView) findViewById(R.id.reset_tv);
        // setOnClickListener makes the view clickable. setTexts must run after it, or its
        // setClickable(false) would not keep resend disabled during the countdown.
        resendTextView.setOnClickListener(this);

        // Code edit text
        codeEditText = (EditText) findViewById(R.id.code_et);

        // Confirm button
        confirmButton = (Button) findViewById(R.id.btn_ok);
        confirmButton.setOnClickListener(this);

        // Get email and marker and init.
        Intent intent = getIntent();
        email = intent.getStringExtra("Email");
        vcodeType = intent.getStringExtra("VCodeType");
        // Get second that should count.
        countDown = intent.getIntExtra("countDown", 60);

        // countDown has to be read from the intent before setTexts, which shows it in the label.
        styleButton();
        // Set data.
        setTexts();
    }

    // Style
    private void styleButton() {
        confirmButton.setBackgroundDrawable(BgUtils.getSelectBg(this, ABLEStaticUtils.dp2px(this, 30)));
        confirmButton.setTextColor(AppInfoUtils.getButtonTextColor());
    }

    private void setTexts() {
        confirmButton.setText(LanguageDaoUtils.getStrByFlag(ABLESendEmailInputCodeActivity.this, "confirm"));
        codeEditText.setHint(LanguageDaoUtils.getStrByFlag(ABLESendEmailInputCodeActivity.this, "PleaseEnterVerificationCode"));
        // The label is the localised Resend text followed by the seconds; with countDown 60 it
        // ends in "60(s)".
        resendTextView.setText(LanguageDaoUtils.getStrByFlag(ABLESendEmailInputCodeActivity.this, "Resend") + countDown + "(s)");
        resendTextView.setClickable(false);
        resendTextView.setTextColor(getResources().getColor(R.color.gray));
        // 17 equals 0x11, the only message the handler acts on, so the first tick arrives one
        // second later.
        if (firstRun) {
            // Start count down.
            handler.sendEmptyMessageDelayed(17, 1000);
            firstRun = false;
        }
    }

    // Handler
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Display timer.
            if (msg.what == 0x11) {
                // Each tick lowers the count before showing it. Starting from 60, the label shows
                // 59 down to 1. The tick that reaches 0 stops reposting, drops the number, makes
                // the label clickable and turns it black, about 60 seconds after the start.
                countDown--;
                if (countDown > 0) {
                    resendTextView.setText(LanguageDaoUtils.getStrByFlag(ABLESendEmailInputCodeActivity.this, "Resend") + countDown + "(s)");
                    resendTextView.setTextColor(getResources().getColor(R.color.gray));
                    handler.sendEmptyMessageDelayed(0x11, 1000);
                } else {
                    resendTextView.setText(LanguageDaoUtils.getStrByFlag(ABLESendEmailInputCodeActivity.this, "Resend"));
                    resendTextView.setClickable(true);
                    resendTextView.setTextColor(Color.BLACK);
                }
            }
            // Returning true marks every message as handled; messages with any other what value
            // are ignored.
            return true;
        }
    });

    // On Click
    @Override
    public void onClick(View v) {
        // Send code again.
        if (v.getId() == R.id.reset_tv) {
            // Resend is clickable only after the countdown ends, so this starts a new send, and
            // the presenter answers through onCodeSent. Here memberId is added for every type,
            // login included, when no member is logged in and registration data exists.
            Map<String, String> params = CommonParams.getDeviceParams(this);
            // If user is not logined, and has registered, put memberId.
            if (TextUtils.isEmpty(MemberInfoUtilsV5.getMemberId((this))) && RegisterUtlis.getRegisterData(this) != null) {
                params.put("memberId", RegisterUtlis.getRegisterData(this).data.memberId);
            }
            params.put("email", email + "");
            params.put("VCodeType", vcodeType);
            presenter.sendEmailCode(this, params);
            return;
        }
        // Confirm
        if (v.getId() == R.id.btn_ok) {
            // Prepare
            code = codeEditText.getText().toString().trim();
            // Validate
            if (TextUtils.isEmpty(code)) {
                // Only emptiness is checked locally; whether the code is correct is left to the
                // server through the presenter.
                String titleStr = LanguageDaoUtils.getStrByFlag(ABLESendEmailInputCodeActivity.this, "PleaseEnterVerificationCode");
                DiaLogUtils.showInfo(ABLESendEmailInputCodeActivity.this, titleStr);
                return;
            }
            // Do verification
            Map<String, String> params = CommonParams.getDeviceParams(this);
            params.put("email", email + "");
            params.put("code", code + "");
            params.put("VCodeType", vcodeType);
            // For types other than login, a visitor without a logged-in member id but with saved
            // registration data sends that memberId.
            if (!TextUtils.equals(vcodeType, new VCodeType().login)) {
                // If user is not logined, and has registered, put memberId.
                if (TextUtils.isEmpty(MemberInfoUtilsV5.getMemberId((this))) && RegisterUtlis.getRegisterData(this) != null) {
                    params.put("memberId", RegisterUtlis.getRegisterData(this).data.memberId);
                }
            }
            // Determine which action should do.
            if (TextUtils.equals(vcodeType, new VCodeType().bind)) {
                // Each matching type makes exactly one presenter call. A vcodeType matching none
                // of bind, verify or login sends nothing.
                presenter.bindEmail(this, params);
            } else if (TextUtils.equals(vcodeType, new VCodeType().verify)) {
                presenter.verifyEmailCode(this, params);
            } else if (TextUtils.equals(vcodeType, new VCodeType().login)) {
                presenter.loginByEmail(this, params);
            }

        }
    }


    @Override
    public void onCountryCode(String code) {
        // We don't support getCountryCode here.
    }

    @Override
    public void onCodeSent(SendPhoneBean.SendPhoneData data) {
        // Refresh count time.
        this.countDown = data.countDown;
        // Refresh text view.
        resendTextView.setText(LanguageDaoUtils.getStrByFlag(
                ABLESendEmailInputCodeActivity.this,
                "Resend") + countDown + "(s)");
        // The server's countdown replaces the current one and a fresh tick chain starts. The label
        // is made unclickable so a resend click cannot start a second chain while this one runs.
        resendTextView.setClickable(false);
        // Send to start count.
        handler.sendEmptyMessageDelayed(0x11, 1000);
        // Mark first run.
        firstRun = false;
    }

    @Override
    public void onVerifySuccess(String message) {
        // Only for the verify type, pass the email and code on.
        if (TextUtils.equals(vcodeType, new VCodeType().verify)) {
            // Uses the address from the intent and the code last submitted; the message is not
            // used.
            onCodeSubmitted(email, code, vcodeType);
        }
    }

    /**
     * Invoked when verify code success.
     *
     * @param email
     * @param code
     * @param vcodeType
     */
    public abstract void onCodeSubmitted(String email, String code, String vcodeType);

    @Override
    public void onLoginSuccess(String actionMark, RegisterBean registerBean) {
        // Only the "login_email" mark reaches the subclass. The subclass receives the literal
        // mark, not the RegisterBean.
        switch (actionMark) {
            case "login_phone":
                // We don't support this here.
                break;
            case "login_email":
                onLoginRequested("login_email");
                break;
        }
    }

    /**
     * Invoked when login.
     *
     * @param actionVCode
     */
    public abstract void onLoginRequested(String actionVCode);
}
