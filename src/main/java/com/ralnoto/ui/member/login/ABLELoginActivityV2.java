/*
 * Drives a login screen whose options come from a LoginOrRegistEnterBean that LoginPresenter
 * fetches as soon as the screen is created. Until onEntriesLoaded stores that bean, the register
 * button does nothing. After that, showLoginEnterInfo shows or hides the code-login,
 * forgotten-password and third-party sections from the bean's flags. Password, Facebook and Google
 * logins are all passed to the presenter, which reports back through the LoginView callbacks.
 * Subclasses supply the destinations for registration, password recovery, password update and code
 * login through the abstract methods. EventBus markers can close the screen or reset its fields,
 * and the markers it posts on leaving depend on whether it was opened from the main screen.
 */
package com.ralnoto.ui.member.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnoto.base.event.HistoryMarker;
import com.ralnoto.base.event.LabelHolder;
import com.ralnoto.base.event.CouponListMarker;
import com.ralnoto.base.event.PlainMarker;
import com.ralnoto.base.event.RegisterMarker;
import com.ralnoto.base.event.ReviewMarker;
import com.ralnoto.base.model.login.LoginOrRegistEnterBean;
import com.ralnoto.base.network.RequestManager;
import com.ralnoto.base.util.ABLEStaticUtils;
import com.ralnoto.base.util.AppInfoUtils;
import com.ralnoto.base.util.MemberInfoUtilsV5;
import com.ralnoto.base.util.background.BgUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.base.view.ThirdLogin.ThirdLoginLayoutView;
import com.ralnoto.base.view.TitlebarFrameLayout;
import com.ralnoto.ui.member.R;
import com.ralnoto.ui.member.login.base.ThirdLoginBaseActivity;
import com.ralnoto.ui.member.login.presenter.LoginPresenter;
import com.ralnoto.ui.member.login.presenter.LoginView;
import com.facebook.login.LoginResult;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class ABLELoginActivityV2 extends ThirdLoginBaseActivity implements View.OnClickListener,
        View.OnFocusChangeListener, LoginView {

    private EditText accountEditText;
    private EditText passwordEditText;
    private TextView forgotPasswordView;
    private Button loginButton;
    private Button registerButton;
    private TextView registerThirdView;

    private LoginPresenter loginPresenter;

    private LinearLayout thirdLoginLayout;
    private FrameLayout thirdLoginViewLayout;
    /**
     * Taken from the isMain extra. It decides whether leaving posts a PlainMarker and is passed,
     * together with position, to the normal login call.
     */
    private boolean fromMain;
    private int position;
    /**
     * Stays null until entries load successfully, so the register handler checks it before reading
     * any flag.
     */
    private LoginOrRegistEnterBean loginEnterBean;

    private LinearLayout verifyLayout;

    private TextView smsVerifyText;
    private TextView emailVerifyText;
    private ViewGroup smsVerifyLayout;
    private ViewGroup emailVerifyLayout;

    private View accountLine;
    private View passwordLine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_login_v2);
        loginPresenter = new LoginPresenter(this);
        loginPresenter.loadLoginEntries(this);
        initViews();
        // Registration comes after initViews so the event handlers find both EditText fields
        // already assigned.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        RequestManager.getInstance(this).cancelAll();
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first. When the screen was opened from the main screen, a
        // PlainMarker is posted and the screen finishes with the slide-out animation. A
        // ReviewMarker is posted in every case.
        super.onBackPressed();
        if(fromMain){
            org.greenrobot.eventbus.EventBus.getDefault().post(new PlainMarker());
            finish();
            overridePendingTransition(R.anim.left_to_right, R.anim.right_to_right);
        }
        org.greenrobot.eventbus.EventBus.getDefault().post(new ReviewMarker());
    }

    @Override
    public void onScrollToClose() {
        if(fromMain){
            org.greenrobot.eventbus.EventBus.getDefault().post(new PlainMarker());
        }
        org.greenrobot.eventbus.EventBus.getDefault().post(new ReviewMarker());
    }

    private void initViews() {
        Intent intent = getIntent();
        fromMain = intent.getBooleanExtra("isMain", false);
        if (fromMain) {
            // position is read only when fromMain is true; otherwise it stays 0.
            position = intent.getIntExtra("position", 0);
        }

        verifyLayout = (LinearLayout) findViewById(R.id.verify_layout);

        accountEditText = (EditText) findViewById(R.id.login_edit_email);
        passwordEditText = (EditText) findViewById(R.id.login_edit_password);
        forgotPasswordView = (TextView) findViewById(R.id.login_btn_find_password);
        forgotPasswordView.setOnClickListener(this);
        loginButton = (Button) findViewById(R.id.login_button_login);
        registerButton = (Button) findViewById(R.id.login_button_register);
        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);

        registerThirdView = (TextView) findViewById(R.id.register_three);

        accountLine = findViewById(R.id.login_edit_email_line);
        passwordLine = findViewById(R.id.login_edit_password_line);

        smsVerifyLayout = (ViewGroup) findViewById(R.id.sms_verify_layout);
        smsVerifyText = (TextView) findViewById(R.id.sms_verify);
        smsVerifyLayout.setOnClickListener(this);
        emailVerifyLayout = (ViewGroup) findViewById(R.id.email_verify_layout);
        emailVerifyText = (TextView) findViewById(R.id.email_verify);
        emailVerifyLayout.setOnClickListener(this);

        thirdLoginLayout = (LinearLayout) findViewById(R.id.third_login_layout);
        thirdLoginViewLayout = (FrameLayout) findViewById(R.id.third_login_view_layout);

        setNavigationBar((TitlebarFrameLayout) findViewById(R.id.public_title_layout), LanguageDaoUtils.getStrByFlag(this,
                "logIn"), false);
        findViewById(R.id.backIv).setOnClickListener(this);

        initButtonStyles();

        initTexts();

        // Each field carries its underline view as a tag, so the shared onFocusChange can recolour
        // the matching line.
        accountEditText.setTag(accountLine);
        passwordEditText.setTag(passwordLine);
        accountEditText.setOnFocusChangeListener(this);
        passwordEditText.setOnFocusChangeListener(this);

        // Both fields are prefilled with whatever login name and password MemberInfoUtilsV5 has
        // stored.
        accountEditText.setText(MemberInfoUtilsV5.getMemberLoginName(this));
        passwordEditText.setText(MemberInfoUtilsV5.getMemebrPassword(this));
    }

    private void initButtonStyles() {
        loginButton.setBackground(BgUtils.getSelectBg(this, ABLEStaticUtils.dp2px(this, 30)));
        registerButton.setBackground(BgUtils.getMeLoginBgV3(this, Color.parseColor(AppInfoUtils.getButtonColor()),
                ABLEStaticUtils.dp2px(this, 30)));

        loginButton.setTextColor(AppInfoUtils.getButtonTextColor());
        registerButton.setTextColor(Color.parseColor(AppInfoUtils.getButtonColor()));

        // Inserting 66 after the # turns a #RRGGBB button colour into #66RRGGBB, the same colour
        // at alpha 0x66. This relies on a six-digit colour, because Color.parseColor throws
        // IllegalArgumentException for strings it cannot parse.
        accountLine.setBackgroundColor(Color.parseColor(AppInfoUtils.getButtonColor().replace("#", "#66")));
        passwordLine.setBackgroundColor(Color.parseColor(AppInfoUtils.getButtonColor().replace("#", "#66")));
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.backIv) {
            Log.v("doYouNeedLogin", "isMain = " + fromMain);
            if (fromMain) {
                EventBus.getDefault().post(new PlainMarker());
            }
            // Uses the same marker rules as onBackPressed, then closes the screen.
            EventBus.getDefault().post(new ReviewMarker());
            finish();
            overridePendingTransition(R.anim.left_to_right, R.anim.right_to_right);

        } else if (i == R.id.login_button_register) {
            // Registration mode depends on which SMS / e-mail options are shown and verified
            if (loginEnterBean != null && loginEnterBean.data != null) {
                // Neither SMS nor e-mail shown gives mode 1. When both are shown, the mode is 7
                // with no code verification, 6 with both verified, and 8 or 9 when only SMS or
                // only e-mail is verified. Only one of those two flags can equal 1 in that branch,
                // so exactly one openRegister call is made.
                if ((loginEnterBean.data.isShowEmail != 1 && loginEnterBean.data.isShowSms != 1)) {
                    openRegister(1, loginEnterBean.data.privacyPolicy);
                } else if (loginEnterBean.data.isShowEmail == 1 && loginEnterBean.data.isShowSms == 1) {
                    if (loginEnterBean.data.smsVerifyLogin != 1 && loginEnterBean.data.emailVerifyLogin != 1) {
                        openRegister(7, loginEnterBean.data.privacyPolicy);
                    } else if (loginEnterBean.data.smsVerifyLogin == 1 && loginEnterBean.data.emailVerifyLogin == 1) {
                        openRegister(6, loginEnterBean.data.privacyPolicy);
                    } else {
                        if (loginEnterBean.data.smsVerifyLogin == 1) {
                            openRegister(8, loginEnterBean.data.privacyPolicy);
                        }
                        if (loginEnterBean.data.emailVerifyLogin == 1) {
                            openRegister(9, loginEnterBean.data.privacyPolicy);
                        }
                    }
                } else {
                    // In this branch exactly one channel is shown. SMS gives 2 with code
                    // verification or 3 without, and e-mail gives 4 or 5. For example, isShowEmail
                    // 1, isShowSms 0 and emailVerifyLogin 0 open mode 5.
                    if (loginEnterBean.data.isShowSms == 1) {
                        if (loginEnterBean.data.smsVerifyLogin == 1) {
                            openRegister(2, loginEnterBean.data.privacyPolicy);
                        } else {
                            openRegister(3, loginEnterBean.data.privacyPolicy);
                        }
                    }
                    if (loginEnterBean.data.isShowEmail == 1) {
                        if (loginEnterBean.data.emailVerifyLogin == 1) {
                            openRegister(4, loginEnterBean.data.privacyPolicy);
                        } else {
                            openRegister(5, loginEnterBean.data.privacyPolicy);
                        }
                    }

                }
            }
        } else if (i == R.id.login_btn_find_password) {
            openFindPassword(accountEditText.getText().toString());
        } else if (i == R.id.login_button_login) {
            // Account and password are trimmed before submission, while the password-recovery call
            // above passes the account text untrimmed.
            loginPresenter.normalLogin(this,
                    accountEditText.getText().toString().trim(),
                    passwordEditText.getText().toString().trim(), fromMain, position);
        } else if (i == R.id.sms_verify_layout) {
            goSmsVerify();
        } else if (i == R.id.email_verify_layout) {
            goEmailVerify();
        }
    }

    public abstract void goSmsVerify();

    public abstract void openRegister(int mode,LoginOrRegistEnterBean.PrivacyPolicy privacyPolicy);

    public abstract void openFindPassword(String loginName);

    public abstract void goEmailVerify();

    public abstract void showToast(String content);

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        View paintView;
        try {
            // A tag that is not a View makes the cast throw. The exception is caught and, like a
            // missing tag, leaves the colours untouched.
            paintView = (View) v.getTag();
        } catch (Exception e) {
            e.printStackTrace();
            paintView = null;
        }
        if (paintView == null) return;
        if (hasFocus) {
            // Focus raises the underline alpha from 0x66 to 0xdd; losing focus restores 0x66.
            paintView.setBackgroundColor(Color.parseColor(AppInfoUtils.getButtonColor().replace("#", "#dd")));
        } else {
            paintView.setBackgroundColor(Color.parseColor(AppInfoUtils.getButtonColor().replace("#", "#66")));
        }
    }

    @Override
    public void onEntriesLoaded(boolean success, LoginOrRegistEnterBean LoginOrRegistEnterBean) {
        if (success) {
            this.loginEnterBean = LoginOrRegistEnterBean;
            showLoginEnterInfo();
        } else {
            // Without the entry flags no registration mode can be chosen, so the register button
            // is hidden.
            registerButton.setVisibility(View.GONE);
        }
    }


    public void onLoginMessage(String message) {
        showToast(message);
    }

    @Override
    public void onPasswordModifyRequired(String memberId) {
        // The password field is emptied before the member id is handed to the password-update
        // destination.
        passwordEditText.setText("");
        openPasswordUpdate(memberId);
    }

    public abstract void finishLogin();

    public abstract void openPasswordUpdate(String memberId);

    @Override
    public void onLoginSuccess() {
        finishLogin();
    }

    @Override
    public void onFacebookLoginResult(LoginResult loginResult) {
        // The LoginResult is not read; only this view is passed to the presenter's facebookLogin.
        loginPresenter.facebookLogin(this);
    }

    @Override
    public void onThirdLoginSuccess(String name, String uid) {
        // A third-party success goes to the presenter's googleLogin with the reported name and
        // uid.
        loginPresenter.googleLogin(this, name, uid);
    }

    private void showLoginEnterInfo() {
        accountEditText.setHint(loginEnterBean.data.normalLogin.hintName);
        registerButton.setVisibility(View.VISIBLE);

        // The code-login row appears only if at least one channel is both shown and code-verified.
        // Inside it, each channel follows its own pair of flags. For example, SMS shown and
        // verified with e-mail shown but unverified shows only the SMS entry.
        if ((loginEnterBean.data.isShowEmail == 1 && loginEnterBean.data.emailVerifyLogin == 1) ||
                loginEnterBean.data.isShowSms == 1 && loginEnterBean.data.smsVerifyLogin == 1) {
            verifyLayout.setVisibility(View.VISIBLE);
            if (loginEnterBean.data.isShowEmail == 1 && loginEnterBean.data.emailVerifyLogin == 1) {
                emailVerifyLayout.setVisibility(View.VISIBLE);
            } else {
                emailVerifyLayout.setVisibility(View.GONE);
            }

            if (loginEnterBean.data.isShowSms == 1 && loginEnterBean.data.smsVerifyLogin == 1) {
                smsVerifyLayout.setVisibility(View.VISIBLE);
            } else {
                smsVerifyLayout.setVisibility(View.GONE);
            }
        } else {
            verifyLayout.setVisibility(View.GONE);
        }

        // Any value other than 1 hides the forgotten-password link.
        if (loginEnterBean.data.forgetPassword == 1) {
            forgotPasswordView.setVisibility(View.VISIBLE);
        } else {
            forgotPasswordView.setVisibility(View.GONE);
        }

        // Third-party login is offered only when the list is non-empty and its first entry names a
        // platform. Later entries are not checked here.
        if (loginEnterBean.data.third != null && loginEnterBean.data.third.size() > 0 && !TextUtils.isEmpty(loginEnterBean
                .data.third.get(0).platForm)) {
            thirdLoginLayout.setVisibility(View.VISIBLE);

            // A new view is built and added to the container each time this runs, and
            // initThirdLogins then receives the whole bean.
            ThirdLoginLayoutView thirdLoginLayoutView = new ThirdLoginLayoutView(this);

            thirdLoginLayoutView.bindThirdLogins(loginEnterBean.data.third, this);
            thirdLoginLayoutView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            thirdLoginViewLayout.addView(thirdLoginLayoutView);

            initThirdLogins(loginEnterBean);
        } else {
            thirdLoginLayout.setVisibility(View.GONE);
        }
    }


    /**
     * HistoryMarker and RegisterMarker both just close the screen. Subscribers without a
     * threadMode use EventBus's default POSTING mode, so these handlers run on the posting thread.
     */
    @Subscribe
    public void onEvent(HistoryMarker historyMarker) {
        finish();
    }

    @Subscribe
    public void onEvent(LabelHolder labelHolder) {
        // The account field takes the label carried by the event, and the password is cleared so
        // it has to be entered for that account.
        accountEditText.setText(labelHolder.getLabel());
        passwordEditText.setText("");
    }

    @Subscribe
    public void onEvent(CouponListMarker couponListMarker) {
        // Empties both fields, whereas a LabelHolder refills the account.
        accountEditText.setText("");
        passwordEditText.setText("");
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(RegisterMarker registerMarker) {
        finish();
    }

    private void initTexts() {
        passwordEditText.setHint(LanguageDaoUtils.getStrByFlag(this, "PleaseEnterYourPassword"));
        registerButton.setText(LanguageDaoUtils.getStrByFlag(this, "registered"));
        forgotPasswordView.setText(LanguageDaoUtils.getStrByFlag(this, "forgetPassword"));
        loginButton.setText(LanguageDaoUtils.getStrByFlag(this, "logIn"));
        smsVerifyText.setText(LanguageDaoUtils.getStrByFlag(this, "SMSLogin"));
        emailVerifyText.setText(LanguageDaoUtils.getStrByFlag(this, "MailboxVerificationCodeLogin"));
        registerThirdView.setText(LanguageDaoUtils.getStrByFlag(this, "ThirdPartyAccountQuickLogin"));
    }


}
