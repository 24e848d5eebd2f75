/*
 * Drives a registration screen, or a verification-code login screen, whose visible fields depend
 * on an integer "RegisterType" extra in the launching intent. It validates what the user typed and
 * hands it to RegisterPresenter as a parameter map. initViews wires every widget, picks which
 * phone, email and code rows are shown, and prefills locked values for the code-login types;
 * initHints then fills the labels and a default country code. Taps on the resend links ask the
 * presenter for codes, and the presenter answers through the RegisterView callbacks, which start
 * one-second countdowns driven by RegisterHandler messages. A successful registration is passed to
 * the subclass through openRegisterSuccess.
 */
package com.ralnoto.ui.member.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnoto.base.model.login.LoginOrRegistEnterBean;
import com.ralnoto.base.network.CommonParams;
import com.ralnoto.base.ui.ABLELinkWebActivity;
import com.ralnoto.base.ui.ABLENormalActivity;
import com.ralnoto.base.util.ABLEStaticUtils;
import com.ralnoto.base.util.ABLEToastUtils;
import com.ralnoto.base.util.AppInfoUtils;
import com.ralnoto.base.util.background.BgUtils;
import com.ralnoto.base.util.dialog.DiaLogUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.base.util.pay.DESUtil;
import com.ralnoto.base.view.TitlebarFrameLayout;
import com.ralnoto.ui.member.R;
import com.ralnoto.ui.member.register.presenter.RegisterPresenter;
import com.ralnoto.ui.member.register.presenter.RegisterView;
import com.ralnoto.ui.member.bean.SendPhoneBean;
import com.ralnoto.ui.member.view.SwitchPhoneAndEmailView;

import java.util.Map;

/**
 * Abstract because what happens after a successful registration is left to subclasses through
 * openRegisterSuccess. The activity itself listens for clicks, focus changes, presenter results
 * and the phone/email switch.
 */
public abstract class ABLERegisterActivityV2 extends ABLENormalActivity implements View.OnClickListener, View.OnFocusChangeListener, RegisterView, SwitchPhoneAndEmailView.SwitchListener {

    /**
     * Each edit box below is paired with an underline view; initViews stores that line in the
     * edit's tag so onFocusChange can recolour it.
     */
    private EditText nameEdit;
    private View nameLine;
    private EditText passwordEdit;
    private View passwordLine;
    private ImageView passwordToggle;

    private ViewGroup phoneLayout;
    private ViewGroup emailLayout;
    private EditText phoneEdit;
    private View phoneLine;
    private EditText phoneVerifyEdit;
    private View phoneVerifyLayout;
    private View phoneVerifyLine;
    private TextView phoneResetText;
    private TextView phoneCodeText;
    private EditText emailEdit;
    private View emailLine;
    private EditText emailVerifyEdit;
    private View emailVerifyLayout;
    private View emailVerifyLine;
    private TextView emailResetText;
    private EditText referrerEdit;
    private View referrerLine;

    private Button okButton;

    private TextView agreeText2;

    private ViewGroup phoneAndEmailLayout;
    private ViewGroup agreeLayout;

    /**
     * Read from the "PrivacyPolicy" intent extra and may be null, in which case the agreement row
     * is left as the layout defines it.
     */
    private LoginOrRegistEnterBean.PrivacyPolicy privacyPolicy;

    private SwitchPhoneAndEmailView switchView;

    private RegisterPresenter presenter;

    /**
     * Stamps of the latest countdown chain for each channel. Every countdown message carries the
     * stamp that was current when it was sent, and RegisterHandler ignores a message whose stamp
     * no longer matches, so starting a new chain ends the older one.
     */
    private long phoneSendTime = 0, emailSendTime = 0;
    /**
     * Set to true as soon as a code request is issued, not when the presenter confirms it, and
     * never reset. The submit checks use these flags to require that a code was requested before
     * an entered code is accepted.
     */
    private boolean phoneCodeSent = false, emailCodeSent = false;
    /**
     * Seconds left on each resend timer, seeded from SendPhoneData.countDown and decremented once
     * per handled message.
     */
    private int phoneCountDown, emailCountDown;
    /**
     * Created lazily on the first countdown, so the default Handler constructor binds it to the
     * looper of the thread that first starts a countdown.
     */
    private Handler timerHandler = null;

    /**
     * Selects the form variant. It is 0 when the intent has no "RegisterType" extra, which falls
     * to the default branches and hides the whole phone/email block.
     */
    private int registerType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews looks up every widget by id, so it must run after setContentView has inflated
        // the layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_register_v2);
        presenter = new RegisterPresenter(this);
        initViews();
    }

    /**
     * The order of steps matters. Widgets are looked up before applyColors and the focus wiring
     * touch them, the first switch sets visibility, and the second switch prefills the code-login
     * values. initHints runs last, so it only supplies a default country code when none was
     * prefilled.
     */
    private void initViews() {

        nameEdit = (EditText) findViewById(R.id.register_name);
        passwordEdit = (EditText) findViewById(R.id.register_password);
        phoneEdit = (EditText) findViewById(R.id.register_phone);
        phoneVerifyEdit = (EditText) findViewById(R.id.register_phone_verification);
        emailEdit = (EditText) findViewById(R.id.register_email);
        emailVerifyEdit = (EditText) findViewById(R.id.register_email_verification);

        nameLine = findViewById(R.id.register_name_line);
        passwordLine = findViewById(R.id.register_password_line);
        phoneLine = findViewById(R.id.register_phone_line);
        phoneVerifyLine = findViewById(R.id.register_phone_verification_line);
        emailLine = findViewById(R.id.register_email_line);
        emailVerifyLine = findViewById(R.id.register_email_verification_line);

        phoneVerifyLayout = findViewById(R.id.register_phone_verification_layout);
        phoneResetText = (TextView) findViewById(R.id.register_phone_verification_reset);
        phoneResetText.setOnClickListener(this);
        emailVerifyLayout = findViewById(R.id.register_email_verification_layout);
        emailResetText = (TextView) findViewById(R.id.register_email_verification_reset);
        emailResetText.setOnClickListener(this);

        referrerEdit = (EditText) findViewById(R.id.referrer_name);
        referrerLine = findViewById(R.id.referrer_name_line);

        if (!TextUtils.equals("534", "630") && !TextUtils.equals("461", "630")) {
            findViewById(R.id.referrer_layout).setVisibility(View.GONE);
        } else {
            findViewById(R.id.referrer_layout).setVisibility(View.VISIBLE);
        }

        phoneCodeText = (TextView) findViewById(R.id.register_phone_code_tv);
        findViewById(R.id.register_phone_code_layout).setOnClickListener(this);

        phoneAndEmailLayout = (ViewGroup) findViewById(R.id.phone_and_email_layout);
        phoneLayout = (ViewGroup) findViewById(R.id.phone_layout);
        emailLayout = (ViewGroup) findViewById(R.id.email_layout);
        switchView = (SwitchPhoneAndEmailView) findViewById(R.id.switch_phone_and_email_view);
        switchView.setSwitchCallback(this);

        agreeLayout = (ViewGroup) findViewById(R.id.agree_accept_layout);
        agreeText1 = (TextView) findViewById(R.id.agree_accept_tv1);
        agreeText2 = (TextView) findViewById(R.id.agree_accept_tv2);

        if (TextUtils.equals("534", "630")) {
            agreeText1.setVisibility(View.VISIBLE);
            agreeText1.setText(LanguageDaoUtils.getStrByFlag(this, "VisitHomeOfferDetail"));
        }

        privacyPolicy = (LoginOrRegistEnterBean.PrivacyPolicy) getIntent().getSerializableExtra("PrivacyPolicy");
        // The agreement row is shown and its link built only when a policy was passed and its
        // enable flag equals 1.
        if (privacyPolicy != null) {
            if (privacyPolicy.enable == 1) {
                agreeLayout.setVisibility(View.VISIBLE);
                setupPrivacyPolicy();
            }
        }


        okButton = (Button) findViewById(R.id.register_btn_ok);
        okButton.setOnClickListener(this);
        passwordToggle = (ImageView) findViewById(R.id.register_password_et_type);
        passwordToggle.setOnClickListener(this);

        TitlebarFrameLayout titleLayout = (TitlebarFrameLayout) findViewById(R.id.public_title_layout);

        // The password starts masked. The toggle's selected state mirrors whether the text is
        // visible, and onClick always flips both together.
        passwordToggle.setSelected(false);
        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);


        applyColors();

        // The tag links each edit box to its underline, and onFocusChange reads it back. A new
        // edit box needs both a tag and this focus listener to get the highlight.
        nameEdit.setTag(nameLine);
        passwordEdit.setTag(passwordLine);
        phoneEdit.setTag(phoneLine);
        phoneVerifyEdit.setTag(phoneVerifyLine);
        emailEdit.setTag(emailLine);
        emailVerifyEdit.setTag(emailVerifyLine);
        referrerEdit.setTag(referrerLine);

        nameEdit.setOnFocusChangeListener(this);
        passwordEdit.setOnFocusChangeListener(this);
        phoneEdit.setOnFocusChangeListener(this);
        phoneVerifyEdit.setOnFocusChangeListener(this);
        emailEdit.setOnFocusChangeListener(this);
        emailVerifyEdit.setOnFocusChangeListener(this);
        referrerEdit.setOnFocusChangeListener(this);


        registerType = getIntent().getIntExtra("RegisterType", 0);

        // The default branch covers 0 and any unlisted value. For type 6, only the phone row shows
        // at first even though the email code row is made visible, because emailLayout stays
        // hidden until onSwitched reveals it.
        switch (registerType) {
            case 2:  // 手机验证码注册
            case 10: // 手机验证码登录
                phoneAndEmailLayout.setVisibility(View.VISIBLE);
                phoneLayout.setVisibility(View.VISIBLE);
                phoneVerifyLayout.setVisibility(View.VISIBLE);
                emailLayout.setVisibility(View.GONE);
                switchView.setVisibility(View.GONE);
                break;
            case 3:  // 手机
                phoneAndEmailLayout.setVisibility(View.VISIBLE);
                phoneLayout.setVisibility(View.VISIBLE);
                phoneVerifyLayout.setVisibility(View.GONE);
                emailLayout.setVisibility(View.GONE);
                switchView.setVisibility(View.GONE);
                break;
            case 4:  // 邮箱验证码注册
            case 11: // 邮箱验证码登录
                phoneAndEmailLayout.setVisibility(View.VISIBLE);
                phoneLayout.setVisibility(View.GONE);
                emailLayout.setVisibility(View.VISIBLE);
                emailVerifyLayout.setVisibility(View.VISIBLE);
                switchView.setVisibility(View.GONE);
                break;
            case 5: // 邮箱注册
                phoneAndEmailLayout.setVisibility(View.VISIBLE);
                phoneLayout.setVisibility(View.GONE);
                emailLayout.setVisibility(View.VISIBLE);
                emailVerifyLayout.setVisibility(View.GONE);
                switchView.setVisibility(View.GONE);
                break;
            case 6:  // 手机+邮箱验证码
                phoneAndEmailLayout.setVisibility(View.VISIBLE);
                phoneLayout.setVisibility(View.VISIBLE);
                phoneVerifyLayout.setVisibility(View.VISIBLE);
                emailLayout.setVisibility(View.GONE);
                emailVerifyLayout.setVisibility(View.VISIBLE);
                switchView.setVisibility(View.VISIBLE);
                break;
            case 7:  // 手机+邮箱
                phoneAndEmailLayout.setVisibility(View.VISIBLE);
                phoneLayout.setVisibility(View.VISIBLE);
                phoneVerifyLayout.setVisibility(View.GONE);
                emailLayout.setVisibility(View.VISIBLE);
                emailVerifyLayout.setVisibility(View.GONE);
                switchView.setVisibility(View.GONE);
                break;
            case 8:  // 手机验证码+邮箱
                phoneAndEmailLayout.setVisibility(View.VISIBLE);
                phoneLayout.setVisibility(View.VISIBLE);
                phoneVerifyLayout.setVisibility(View.VISIBLE);
                emailLayout.setVisibility(View.VISIBLE);
                emailVerifyLayout.setVisibility(View.GONE);
                switchView.setVisibility(View.GONE);
                break;
            case 9:  // 手机+邮箱验证码注册
                phoneAndEmailLayout.setVisibility(View.VISIBLE);
                phoneLayout.setVisibility(View.VISIBLE);
                phoneVerifyLayout.setVisibility(View.GONE);
                emailLayout.setVisibility(View.VISIBLE);
                emailVerifyLayout.setVisibility(View.VISIBLE);
                switchView.setVisibility(View.GONE);
                break;
            default:
                phoneAndEmailLayout.setVisibility(View.GONE);
                break;
        }

        // Types 10 and 11 reuse the form as a code login: the phone or email comes from the intent
        // and is locked. For type 10 the country-code picker is also made unclickable, so the
        // prefilled code cannot change. Every other type gets the registration title.
        switch (registerType) {
            case 10:
                // For example, an "sCountryCode" of 852 shows as "+852", which onClick later
                // strips back to 852 for the requests.
                phoneCodeText.setText("+" + getIntent().getStringExtra("sCountryCode"));
                phoneEdit.setText(getIntent().getStringExtra("sPhone"));
                phoneEdit.setEnabled(false);
                findViewById(R.id.register_phone_code_layout).setClickable(false);
                setNavigationBar(titleLayout, LanguageDaoUtils.getStrByFlag(ABLERegisterActivityV2.this, "SMSLogin"), false);
                break;
            case 11:
                emailEdit.setText(getIntent().getStringExtra("loginEmail"));
                emailEdit.setEnabled(false);
                setNavigationBar(titleLayout, LanguageDaoUtils.getStrByFlag(ABLERegisterActivityV2.this, "MailboxVerificationCodeLogin"), false);
                break;
            default:
                setNavigationBar(titleLayout, LanguageDaoUtils.getStrByFlag(ABLERegisterActivityV2.this, "registered"), false);
                break;
        }

        initHints();

    }

    /**
     * Applies the app's button colour to the submit button and, at reduced opacity, to every
     * underline; the resend links use getBtnColor instead.
     */
    private void applyColors() {

        okButton.setBackgroundDrawable(BgUtils.getSelectBg(this, ABLEStaticUtils.dp2px(this, 30)));
        okButton.setTextColor(AppInfoUtils.getButtonTextColor());

        // The replace inserts an alpha byte after the hash. A colour of #3366FF becomes #663366FF,
        // which Color.parseColor reads as roughly 40 percent opacity (0x66 of 0xFF). This relies
        // on the configured colour having the #RRGGBB form with a single hash.
        nameLine.setBackgroundColor(Color.parseColor(AppInfoUtils.getButtonColor().replace("#", "#66")));
        passwordLine.setBackgroundColor(Color.parseColor(AppInfoUtils.getButtonColor().replace("#", "#66")));
        phoneLine.setBackgroundColor(Color.parseColor(AppInfoUtils.getButtonColor().replace("#", "#66")));
        phoneVerifyLine.setBackgroundColor(Color.parseColor(AppInfoUtils.getButtonColor().replace("#", "#66")));
        emailLine.setBackgroundColor(Color.parseColor(AppInfoUtils.getButtonColor().replace("#", "#66")));
        emailVerifyLine.setBackgroundColor(Color.parseColor(AppInfoUtils.getButtonColor().replace("#", "#66")));
        referrerLine.setBackgroundColor(Color.parseColor(AppInfoUtils.getButtonColor().replace("#", "#66")));

        phoneResetText.setTextColor(Color.parseColor(AppInfoUtils.getBtnColor()));
        emailResetText.setTextColor(Color.parseColor(AppInfoUtils.getBtnColor()));
    }

    private void setupPrivacyPolicy() {
        if (TextUtils.isEmpty(privacyPolicy.title) || !privacyPolicy.content.contains(privacyPolicy.title)) {
            agreeText2.setText(privacyPolicy.content);
            return;
        }
        SpannableString ss = new SpannableString(privacyPolicy.content);
        int start = privacyPolicy.content.indexOf(privacyPolicy.title);
        int end = start + privacyPolicy.title.length();
        // The link is drawn black and underlined whatever the TextView's own text colour is.
        ss.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint textPaint) {
                super.updateDrawState(textPaint);
                textPaint.setColor(Color.parseColor("#000000"));
                textPaint.setUnderlineText(true);
            }

            @Override
            public void onClick(View view) {
                // Without a url the link is still drawn, but tapping it does nothing.
                if (!TextUtils.isEmpty(privacyPolicy.url)) {
                    Intent intent = new Intent(ABLERegisterActivityV2.this, ABLELinkWebActivity.class);
                    intent.putExtra("link", privacyPolicy.url);
                    intent.putExtra("title", privacyPolicy.title);
                    startActivity(intent);
                }
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what routes taps to the ClickableSpan. The transparent highlight
        // keeps the span background from flashing when it is pressed.
        agreeText2.setHighlightColor(Color.TRANSPARENT);
        agreeText2.setText(ss);
        agreeText2.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Type 6 is the only branch that makes the switch visible. Positions other than 0 and 1 leave
     * both layouts unchanged.
     */
    @Override
    public void onSwitched(int pos) {
        switch (pos) {
            case 0:
                phoneLayout.setVisibility(View.VISIBLE);
                emailLayout.setVisibility(View.GONE);
                break;
            case 1:
                phoneLayout.setVisibility(View.GONE);
                emailLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.register_password_et_type) {
            // When isSelect is true the password is currently visible, so this tap masks it again.
            boolean isSelect = passwordToggle.isSelected();
            if (isSelect) {
                passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            } else {
                passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            }
            // Changing the input type can move the cursor, so it is put back at the end of the
            // text.
            passwordEdit.setSelection(passwordEdit.getText().length());
            passwordToggle.setSelected(!isSelect);
        } else if (id == R.id.register_phone_code_layout) {
            // 请求国家区号
            presenter.fetchCountryCode(this);
        } else if (id == R.id.register_phone_verification_reset) {
            // Only emptiness is checked here. The country code is taken from the label with its
            // plus sign removed, so "+86" becomes "86". phoneCodeSent is set when the request is
            // issued.
            if (TextUtils.isEmpty(phoneEdit.getText())) {
                ABLEToastUtils.showToast(ABLERegisterActivityV2.this, LanguageDaoUtils.getStrByFlag(ABLERegisterActivityV2.this, "PleaseEnterThePhone"));
                return;
            }
            phoneCodeSent = true;
            presenter.sendPhoneCode(this, phoneCodeText.getText().toString().replace("+", ""), phoneEdit.getText().toString().trim());
        } else if (id == R.id.register_email_verification_reset) {
            // This mirrors the phone branch: the email must be non-empty, and emailCodeSent is set
            // when the request is issued.
            if (TextUtils.isEmpty(emailEdit.getText())) {
                ABLEToastUtils.showToast(ABLERegisterActivityV2.this, LanguageDaoUtils.getStrByFlag(ABLERegisterActivityV2.this, "pleaseInputYourEmail"));
                return;
            }
            emailCodeSent = true;
            presenter.sendEmailCode(this, emailEdit.getText().toString().trim());
        } else if (id == R.id.register_btn_ok) {
            // Every value is read and trimmed up front, including values the current type ignores.
            // The password is trimmed as well, so leading or trailing spaces never reach the
            // parameter map.
            final String loginName = nameEdit.getText().toString().trim();
            final String password = passwordEdit.getText().toString().trim();

            final String phoneAreaCode = phoneCodeText.getText().toString().replace("+", "");
            final String phone = phoneEdit.getText().toString().trim();
            final String phoneVCode = phoneVerifyEdit.getText().toString().trim();

            final String email = emailEdit.getText().toString().trim();
            final String emailVCode = emailVerifyEdit.getText().toString().trim();

            final String recommender = referrerEdit.getText().toString().trim();

            // Login name and password are required for every type and are checked before any
            // type-specific field, so those prompts always come first.
            if (TextUtils.isEmpty(loginName)) {
                DiaLogUtils.showInfo(this, LanguageDaoUtils.getStrByFlag(ABLERegisterActivityV2.this, "PleaseEnterLoginName"));
                return;
            } else if (TextUtils.isEmpty(password)) {
                DiaLogUtils.showInfo(this, LanguageDaoUtils.getStrByFlag(ABLERegisterActivityV2.this, "PleaseEnterYourPassword"));
                return;
            }

            // The map starts from the device parameters supplied by CommonParams and gains only
            // the keys the chosen type needs. The referrer is added only when the user typed one.
            Map<String, String> map = CommonParams.getDeviceParams(this);
            map.put("loginName", loginName);
            if (!TextUtils.isEmpty(recommender)) {
                map.put("recommender", recommender);
            }
            try {
                String encryptPwd = DESUtil.EncryptAsDoNet(password);
                map.put("password", encryptPwd);

            } catch (Exception e) {
                e.printStackTrace();
                map.put("password", password);
            }

            // Each branch validates in the order field, then code requested, then code entered,
            // and stops with a dialog at the first failure. Types without a branch, such as 0,
            // submit only the name, password, optional referrer and device fields.
            switch (registerType) {
                case 10:
                // Type 10 shares this branch, so its locked, prefilled phone and area code are
                // submitted the same way as a type 2 registration.
                case 2:
                    if (TextUtils.isEmpty(phone)) {
                        DiaLogUtils.showInfo(this, LanguageDaoUtils.getStrByFlag(ABLERegisterActivityV2.this, "PleaseEnterThePhone"));
                        return;
                    }
                    // This is checked after the phone field but before the code field. A user who
                    // typed a code without ever tapping the send link is therefore told to request
                    // one.
                    if(!phoneCodeSent){
                        DiaLogUtils.showInfo(this, LanguageDaoUtils.getStrByFlag(ABLERegisterActivityV2.this, "PleaseGetVerificationCode"));
                        return;
                    }
                    if (TextUtils.isEmpty(phoneVCode)) {
                        DiaLogUtils.showInfo(this, LanguageDaoUtils.getStrByFlag(ABLERegisterActivityV2.this, "PleaseEnterVerificationCode"));
                        return;
                    }
                    map.put("phoneAreaCode", phoneAreaCode);
                    map.put("phone", phone);
                    map.put("phoneVCode", phoneVCode);
                    break;
                // The switch position decides which channel is required. Position 0 sends the area
                // code, phone and phone code; any other position sends the email and email code.
                // The two are never sent together.
                case 6:
                    if (switchView.getCurrentPos() == 0) {
                        // phone register
                        if (TextUtils.isEmpty(phone)) {
                            DiaLogUtils.showInfo(this, LanguageDaoUtils.getStrByFlag(ABLERegisterActivityV2.this, "PleaseEnterThePhone"));
                            return;
                        }
                        if(!phoneCodeSent){
                            DiaLogUtils.showInfo(this, LanguageDaoUtils.getStrByFlag(ABLERegisterActivityV2.this, "PleaseGetVerificationCode"));
                            return;
                        }
                        if (TextUtils.isEmpty(phoneVCode)) {
                            DiaLogUtils.showInfo(this, LanguageDaoUtils.getStrByFlag(ABLERegisterActivityV2.this, "PleaseEnterVerificationCode"));
                            return;
                        }
                        map.put("phoneAreaCode", phoneAreaCode);
                        map.put("phone", phone);
                        map.put("phoneVCode", phoneVCode);
                    } else {
                        if (TextUtils.isEmpty(email)) {
                            DiaLogUtils.showInfo(this, LanguageDaoUtils.getStrByFlag(ABLERegisterActivityV2.this, "pleaseInputYourEmail"));
                            return;
                        }
                        if(!emailCodeSent){
                            DiaLogUtils.showInfo(this, LanguageDaoUtils.getStrByFlag(ABLERegisterActivityV2.this, "PleaseGetVerificationCode"));
                            return;
                        }
                        if (TextUtils.isEmpty(emailVCode)) {
                            DiaLogUtils.showInfo(this, LanguageDaoUtils.getStrByFlag(ABLERegisterActivityV2.this, "PleaseEnterVerificationCode"));
                            return;
                        }
                        map.put("email", email);
                        map.put("emailVCode", emailVCode);
                    }
                    break;
                case 3:
                    if (TextUtils.isEmpty(phone)) {
                        DiaLogUtils.showInfo(this, LanguageDaoUtils.getStrByFlag(ABLERegisterActivityV2.this, "PleaseEnterThePhone"));
                        return;
                    }
                    map.put("phoneAreaCode", phoneAreaCode);
                    map.put("phone", phone);
                    break;
                // Used for both email-code registration and email-code login. For type 11 the
                // email is the locked value prefilled from the intent.
                case 4:
                case 11:
                    if (TextUtils.isEmpty(email)) {
                        DiaLogUtils.showInfo(this, LanguageDaoUtils.getStrByFlag(ABLERegisterActivityV2.this, "pleaseInputYourEmail"));
                        return;
                    }
                    if(!emailCodeSent){
                        DiaLogUtils.showInfo(this, LanguageDaoUtils.getStrByFlag(ABLERegisterActivityV2.this, "PleaseGetVerificationCode"));
                        return;
                    }
                    if (TextUtils.isEmpty(emailVCode)) {
                        DiaLogUtils.showInfo(this, LanguageDaoUtils.getStrByFlag(ABLERegisterActivityV2.this, "PleaseEnterVerificationCode"));
                        return;
                    }
                    map.put("email", email);
                    map.put("emailVCode", emailVCode);
                    break;
                case 5:
                    if (TextUtils.isEmpty(email)) {
                        DiaLogUtils.showInfo(this, LanguageDaoUtils.getStrByFlag(ABLERegisterActivityV2.this, "pleaseInputYourEmail"));
                        return;
                    }
                    map.put("email", email);
                    break;
                // Either contact is enough. If both are empty the phone prompt is shown, and
                // whichever fields are filled are sent without codes.
                case 7:
                    // phone + email
                    if (TextUtils.isEmpty(phone) && TextUtils.isEmpty(email)) {
                        DiaLogUtils.showInfo(this, LanguageDaoUtils.getStrByFlag(ABLERegisterActivityV2.this, "PleaseEnterThePhone"));
                        return;
                    }
                    if (!TextUtils.isEmpty(phone)) {
                        map.put("phoneAreaCode", phoneAreaCode);
                        map.put("phone", phone);
                    }
                    if (!TextUtils.isEmpty(email)) {
                        map.put("email", email);
                    }
                    break;
                // Here the email and its code are required, while the phone is optional and is
                // sent without a code when present.
                case 9:
                    // phone + email verify code
                    if (TextUtils.isEmpty(email)) {
                        DiaLogUtils.showInfo(this, LanguageDaoUtils.getStrByFlag(ABLERegisterActivityV2.this, "pleaseInputYourEmail"));
                        return;
                    }
                    if(!emailCodeSent){
                        DiaLogUtils.showInfo(this, LanguageDaoUtils.getStrByFlag(ABLERegisterActivityV2.this, "PleaseGetVerificationCode"));
                        return;
                    }
                    if (TextUtils.isEmpty(emailVCode)) {
                        DiaLogUtils.showInfo(this, LanguageDaoUtils.getStrByFlag(ABLERegisterActivityV2.this, "PleaseEnterVerificationCode"));
                        return;
                    }
                    if (!TextUtils.isEmpty(phone)) {
                        map.put("phoneAreaCode", phoneAreaCode);
                        map.put("phone", phone);
                    }
                    map.put("email", email);
                    map.put("emailVCode", emailVCode);
                    break;
                // The mirror of type 9: the phone and its code are required, while the email is
                // optional.
                case 8:
                    // phone verify code + email
                    if (TextUtils.isEmpty(phone)) {
                        DiaLogUtils.showInfo(this, LanguageDaoUtils.getStrByFlag(ABLERegisterActivityV2.this, "PleaseEnterThePhone"));
                        return;
                    }
                    if(!phoneCodeSent){
                        DiaLogUtils.showInfo(this, LanguageDaoUtils.getStrByFlag(ABLERegisterActivityV2.this, "PleaseGetVerificationCode"));
                        return;
                    }
                    if (TextUtils.isEmpty(phoneVCode)) {
                        DiaLogUtils.showInfo(this, LanguageDaoUtils.getStrByFlag(ABLERegisterActivityV2.this, "PleaseEnterVerificationCode"));
                        return;
                    }
                    map.put("phoneAreaCode", phoneAreaCode);
                    map.put("phone", phone);
                    map.put("phoneVCode", phoneVCode);
                    if (!TextUtils.isEmpty(email)) {
                        map.put("email", email);
                    }
                    break;
            }

            // The trimmed password is passed alongside the map, whose "password" entry holds the
            // DESUtil result when encryption succeeded.
            presenter.register(this, map, loginName, password, registerType);
        }
    }

    /**
     * Holds the first agreement line. initViews looks it up, and only one branch there makes it
     * visible and gives it text.
     */
    private TextView agreeText1;

    @Override
    public void onFocusChange(View view, boolean isFocus) {
        View lineView = null;
        try {
            lineView = (View)view.getTag();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null == lineView) return;
        if (isFocus) {
            lineView.setBackgroundColor(Color.parseColor(AppInfoUtils.getButtonColor().replace("#", "#dd")));
        } else {
            lineView.setBackgroundColor(Color.parseColor(AppInfoUtils.getButtonColor().replace("#", "#66")));
        }
    }

    /**
     * Presenter callback after fetchCountryCode. The label keeps the plus sign, which onClick
     * strips before building requests.
     */
    @Override
    public void onCountryCodeLoaded(String code) {
        phoneCodeText.setText("+" + code);
    }

    /**
     * Seeds the phone timer from the reply and sends the first tick immediately, so the label
     * updates at once. The handler decrements before drawing, so a countDown of 60 first shows
     * "59s".
     */
    @Override
    public void onPhoneCodeSent(SendPhoneBean.SendPhoneData data) {
        phoneCountDown = data.countDown;
        startPhoneCountdown(false);
    }

    /**
     * Same as the phone callback, but for the email timer and its resend link.
     */
    @Override
    public void onEmailCodeSent(SendPhoneBean.SendPhoneData data) {
        emailCountDown = data.countDown;
        startEmailCountdown(false);
    }

    @Override
    public void onRegisterSuccess(String msg) {
        openRegisterSuccess(msg);
    }

    /**
     * Each call stamps a new message with SystemClock.currentThreadTimeMillis and saves that stamp
     * in phoneSendTime or emailSendTime. An earlier pending message with a different stamp is then
     * ignored when it arrives. The codes 17 and 34 only tell the phone and email chains apart. The
     * first tick is sent at once and later ticks after a one-second delay.
     */
    private void sendCountdownMessage(boolean isPhone, boolean isDelayed) {
        if (timerHandler == null) {
            timerHandler = new RegisterHandler();
        }
        Message message = timerHandler.obtainMessage();
        if (isPhone) {
            message.what = 17;
            phoneSendTime = SystemClock.currentThreadTimeMillis();
            message.obj = phoneSendTime;
        } else {
            message.what = 34;
            emailSendTime = SystemClock.currentThreadTimeMillis();
            message.obj = emailSendTime;
        }
        if (isDelayed) {
            timerHandler.sendMessageDelayed(message, 1000);
        } else {
            timerHandler.sendMessage(message);
        }
    }

    /**
     * Thin wrappers that fix the channel flag, so callers pass only whether the tick should be
     * delayed.
     */
    private void startPhoneCountdown(boolean isDelayed) {
        sendCountdownMessage(true, isDelayed);
    }

    private void startEmailCountdown(boolean isDelayed) {
        sendCountdownMessage(false, isDelayed);
    }

    /**
     * A non-static inner class, so it can update this activity's views directly. Each tick
     * carrying the current stamp decrements the counter, then either reschedules itself one second
     * later or restores the resend link. With a countDown of 3, the first tick shows "2s" and
     * disables the link, the next shows "1s", and the third reaches 0 and re-enables the link in
     * the app colour.
     */
    public class RegisterHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 17:
                    // phone countdown
                    if (msg.obj != null && ((Long) msg.obj).longValue() == phoneSendTime) {
                        phoneCountDown--;
                        if (phoneCountDown > 0) {
                            phoneResetText.setText(phoneCountDown + "s " + LanguageDaoUtils.getStrByFlag(ABLERegisterActivityV2.this, "Resend"));
                            // Disabling clicks blocks new phone code requests until the countdown
                            // reaches zero.
                            phoneResetText.setClickable(false);
                            phoneResetText.setTextColor(getResources().getColor(R.color.gray_63));
                            startPhoneCountdown(true);
                        } else {
                            phoneResetText.setText(LanguageDaoUtils.getStrByFlag(ABLERegisterActivityV2.this, "Resend"));
                            phoneResetText.setClickable(true);
                            phoneResetText.setTextColor(Color.parseColor(AppInfoUtils.getBtnColor()));
                        }
                    }
                    break;
                case 34:
                    // Uses the same stamp check and rescheduling as the phone branch, with
                    // emailSendTime, emailCountDown and the email resend link.
                    if (msg.obj != null && ((Long) msg.obj).longValue() == emailSendTime) {
                        emailCountDown--;
                        if (emailCountDown > 0) {
                            emailResetText.setText(emailCountDown + "s " + LanguageDaoUtils.getStrByFlag(ABLERegisterActivityV2.this, "Resend"));
                            emailResetText.setClickable(false);
                            emailResetText.setTextColor(getResources().getColor(R.color.gray_63));
                            startEmailCountdown(true);
                        } else {
                            emailResetText.setText(LanguageDaoUtils.getStrByFlag(ABLERegisterActivityV2.this, "Resend"));
                            emailResetText.setClickable(true);
                            emailResetText.setTextColor(Color.parseColor(AppInfoUtils.getBtnColor()));
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Fills every hint and link label from LanguageDaoUtils lookups and picks the submit label;
     * code-login types 10 and 11 get the login text instead.
     */
    private void initHints() {
        nameEdit.setHint(LanguageDaoUtils.getStrByFlag(this, "LoginName"));
        passwordEdit.setHint(LanguageDaoUtils.getStrByFlag(this, "PleaseEnterYourPassword"));
        phoneEdit.setHint(LanguageDaoUtils.getStrByFlag(this, "PleaseEnterThePhone"));
        phoneVerifyEdit.setHint(LanguageDaoUtils.getStrByFlag(this, "PleaseEnterVerificationCode"));
        phoneResetText.setText(LanguageDaoUtils.getStrByFlag(this, "getVerificationCode"));

        emailEdit.setHint(LanguageDaoUtils.getStrByFlag(this, "pleaseInputYourEmail"));
        emailVerifyEdit.setHint(LanguageDaoUtils.getStrByFlag(this, "PleaseEnterVerificationCode"));
        emailResetText.setText(LanguageDaoUtils.getStrByFlag(this, "getVerificationCode"));

        referrerEdit.setHint(LanguageDaoUtils.getStrByFlag(this, "Referrer"));

        // This runs after the type-10 prefill, so only an empty label gets a default: +86 when the
        // app language is "cn", otherwise +852.
        if (TextUtils.isEmpty(phoneCodeText.getText())) {

            if (TextUtils.equals(ABLEStaticUtils.getLanguage(this).toLowerCase(), "cn")) {
                phoneCodeText.setText("+86");
            } else {
                phoneCodeText.setText("+852");
            }
        }


        switch (registerType) {
            case 10:
            case 11:
                okButton.setText(LanguageDaoUtils.getStrByFlag(this, "logIn"));
                break;
            default:
                okButton.setText(LanguageDaoUtils.getStrByFlag(this, "registered"));
                break;
        }

    }

    /**
     * Called with the presenter's message once registration succeeds; subclasses decide what
     * follows.
     */
    public abstract void openRegisterSuccess(String title);
}
