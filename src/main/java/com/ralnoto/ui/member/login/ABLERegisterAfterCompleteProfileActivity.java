/*
 * Shows the screen that follows a registration or login, offering up to three follow-up tasks
 * (complete profile, account security, set password) and a confirm button, while subclasses decide
 * where each task leads. initViews reads the "type" extra to choose the title and button wording,
 * then loads the saved RegisterBean and shows each task row only when the bean asks for it. The
 * activity is on the default EventBus from onCreate to onDestroy, and marker events posted
 * elsewhere mark a row as done by switching its icon to gou_icon and turning off its clicks. The
 * security row counts as done only once every configured verification channel is reported bound.
 */
package com.ralnoto.ui.member.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnoto.base.event.CouponMarker;
import com.ralnoto.base.event.PromoMarker;
import com.ralnoto.base.event.ReceiptMarker;
import com.ralnoto.base.event.SettingMarker;
import com.ralnoto.base.event.ShopMarker;
import com.ralnoto.base.event.StockMarker;
import com.ralnoto.base.log.LogUtils;
import com.ralnoto.base.model.login.RegisterBean;
import com.ralnoto.base.ui.ABLENoBackActivity;
import com.ralnoto.base.util.ABLEStaticUtils;
import com.ralnoto.base.util.AppInfoUtils;
import com.ralnoto.base.util.RegisterUtlis;
import com.ralnoto.base.util.background.BgUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.ui.member.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class ABLERegisterAfterCompleteProfileActivity extends ABLENoBackActivity implements View.OnClickListener {

    private LinearLayout completeLayout;
    private LinearLayout safeLayout;
    private LinearLayout passwordLayout;
    private Button okButton;
    private ImageView completeIcon;
    private ImageView safeIcon;
    private ImageView passwordIcon;
    private TextView completeTv;
    private TextView safeTv;
    private TextView passwordTv;

    /**
     * Loaded once in initViews. The click handler and the security-row event handlers read
     * data.accountSecurity from it to decide what a row does and when it is finished.
     */
    private RegisterBean registerBean;
    /**
     * After initViews this is never null. "login_phone", "login_email" and "login_third" select
     * the login wording, and any other value, including empty, selects the registration wording.
     */
    private String loginType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_register_after_complete_profile);
        // Paired with unregister in onDestroy. Only while registered do the @Subscribe handlers
        // below update this screen's rows.
        EventBus.getDefault().register(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initViews() {
        loginType = getIntent().getStringExtra("type");
        // A switch on a null String throws NullPointerException, so a missing extra is replaced
        // with "" and falls to the default branches below.
        if (TextUtils.isEmpty(loginType)) {
            loginType = "";
        }
        completeLayout = findViewById(R.id.complete_layout);
        completeLayout.setOnClickListener(this);
        safeLayout = findViewById(R.id.safe_layout);
        safeLayout.setOnClickListener(this);
        passwordLayout = findViewById(R.id.password_layout);
        passwordLayout.setOnClickListener(this);
        okButton = findViewById(R.id.btn_ok);
        okButton.setOnClickListener(this);
        completeTv = findViewById(R.id.complete_tv);
        safeTv = findViewById(R.id.safe_tv);
        passwordTv = findViewById(R.id.password_tv);
        completeIcon = findViewById(R.id.complete_iv);
        safeIcon = findViewById(R.id.safe_iv);
        passwordIcon = findViewById(R.id.password_iv);
        // The three login types get the "LoginSuccessful" title, and every other type gets
        // "registrationSuccess". bindTexts makes the same split for the button text.
        switch (loginType) {
            case "login_phone":
            case "login_email":
            case "login_third":
                setTitleBar(findViewById(R.id.public_title_layout), LanguageDaoUtils.getStrByFlag(ABLERegisterAfterCompleteProfileActivity.this, "LoginSuccessful"));
                break;
            default:
                setTitleBar(findViewById(R.id.public_title_layout), LanguageDaoUtils.getStrByFlag(ABLERegisterAfterCompleteProfileActivity.this, "registrationSuccess"));
                break;
        }
        styleButton();
        bindTexts();

        registerBean = RegisterUtlis.getRegisterData(this);
        // A row appears only when its flag is exactly 1. Any other value, such as 0 or 2, hides
        // it.
        if (registerBean.data.hasMoreInfo == 1) {
            completeLayout.setVisibility(View.VISIBLE);
        } else {
            completeLayout.setVisibility(View.GONE);
        }
        if (registerBean.data.initPassword == 1) {
            passwordLayout.setVisibility(View.VISIBLE);
        } else {
            passwordLayout.setVisibility(View.GONE);
        }
        // The security row shows if either emailVerify or smsVerify is non-empty. It stays hidden
        // when both are empty or accountSecurity is null.
        if (registerBean.data.accountSecurity != null) {
            if (!TextUtils.isEmpty(registerBean.data.accountSecurity.emailVerify)
                    || !TextUtils.isEmpty(registerBean.data.accountSecurity.smsVerify)) {
                safeLayout.setVisibility(View.VISIBLE);
            } else {
                safeLayout.setVisibility(View.GONE);
            }
        } else {
            safeLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Each task row hands off to its subclass hook only when the register data and its data
        // field are present, and the OK button just closes the screen.
        if (view.getId() == R.id.complete_layout) {
            if(registerBean!=null&& registerBean.data!=null){
                openCompleteProfile();
            }
        } else if (view.getId() == R.id.password_layout) {
            if(registerBean!=null&& registerBean.data!=null){
                // Arguments are value type "password", the localized "password" label as title, an
                // empty value, and target "password".
                navigateToSettings("password", LanguageDaoUtils.getStrByFlag(ABLERegisterAfterCompleteProfileActivity.this, "password"), "", "password");
            }
        } else if (view.getId() == R.id.safe_layout) {
            if (registerBean != null && registerBean.data != null) {
                openSafeSettings();
            }
        } else if (view.getId() == R.id.btn_ok) {
            finish();
            // Called right after finish() so the closing activity uses a fade animation in place
            // of the default one.
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    private void styleButton() {
        // The 30 dp value is converted to pixels before it is passed to the background helper.
        okButton.setBackgroundDrawable(BgUtils.getSelectBg(this, ABLEStaticUtils.dp2px(this, 30)));
        okButton.setTextColor(AppInfoUtils.getButtonTextColor());
    }

    private void bindTexts() {
        switch (loginType) {
            case "login_phone":
            case "login_email":
            case "login_third":
                okButton.setText(LanguageDaoUtils.getStrByFlag(ABLERegisterAfterCompleteProfileActivity.this, "goshoping"));
                break;
            default:
                okButton.setText(LanguageDaoUtils.getStrByFlag(ABLERegisterAfterCompleteProfileActivity.this, "SignInNow"));
                break;
        }
        completeTv.setText(LanguageDaoUtils.getStrByFlag(ABLERegisterAfterCompleteProfileActivity.this, "PleaseCompleteInformation"));
        safeTv.setText(LanguageDaoUtils.getStrByFlag(ABLERegisterAfterCompleteProfileActivity.this, "AccountSecurity"));
        passwordTv.setText(LanguageDaoUtils.getStrByFlag(ABLERegisterAfterCompleteProfileActivity.this, "SetPassword"));
    }

    /**
     * Subclass hook for the complete-profile row, reached only when registerBean and its data are
     * non-null.
     */
    public abstract void openCompleteProfile();

    /**
     * Subclass hook that opens a settings screen. This class calls it only from the password row.
     */
    public abstract void navigateToSettings(String valueType, String title, String value, String target);

    /**
     * Subclass hook for the account-security row.
     */
    public abstract void openSafeSettings();

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PromoMarker bindEventBus) {
        // PromoMarker marks the complete-profile row as done. setOnClickListener makes a view
        // clickable even when given null, so setClickable(false) has to come after it.
        completeIcon.setImageResource(R.drawable.gou_icon);
        completeLayout.setOnClickListener(null);
        completeLayout.setClickable(false);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(ReceiptMarker successEvent) {
        LogUtils.verbose("BindSuccessEvent", "BindPhone SuccessEvent");
        // If both emailVerify and smsVerify are set, the row is done only when both stored bind
        // flags (phone and email) are true. If only smsVerify is set, it is done at once. If only
        // emailVerify is set, nothing changes. The row keeps its click listener, and only its
        // clickable flag is cleared.
        if (registerBean.data.accountSecurity != null) {
            if (!TextUtils.isEmpty(registerBean.data.accountSecurity.emailVerify)
                    && !TextUtils.isEmpty(registerBean.data.accountSecurity.smsVerify)) {
                if (RegisterUtlis.getHasBindPhone(this) && RegisterUtlis.getHasBindEmail(this)) {
                    safeLayout.setClickable(false);
                    safeIcon.setImageResource(R.drawable.gou_icon);
                }
            } else if (!TextUtils.isEmpty(registerBean.data.accountSecurity.smsVerify)) {
                safeLayout.setClickable(false);
                safeIcon.setImageResource(R.drawable.gou_icon);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(SettingMarker bindEventBus) {
        LogUtils.verbose("BindSuccessEvent", "BindEmail SuccessEvent");
        // Mirrors the ReceiptMarker handler, except the single-channel case is emailVerify. So a
        // lone emailVerify marks the row done, and a lone smsVerify leaves it unchanged.
        if (registerBean.data.accountSecurity != null) {
            if (!TextUtils.isEmpty(registerBean.data.accountSecurity.emailVerify)
                    && !TextUtils.isEmpty(registerBean.data.accountSecurity.smsVerify)) {
                if (RegisterUtlis.getHasBindPhone(this) && RegisterUtlis.getHasBindEmail(this)) {
                    safeLayout.setClickable(false);
                    safeIcon.setImageResource(R.drawable.gou_icon);
                }
            } else if (!TextUtils.isEmpty(registerBean.data.accountSecurity.emailVerify)) {
                safeLayout.setClickable(false);
                safeIcon.setImageResource(R.drawable.gou_icon);
            }
        }
    }

    @Subscribe
    public void onEvent(CouponMarker bindEventBus) {
        // Applies the same rules as the ReceiptMarker handler. With no threadMode given, the
        // default POSTING delivers it on the posting thread.
        if (registerBean.data.accountSecurity != null) {
            if (!TextUtils.isEmpty(registerBean.data.accountSecurity.emailVerify)
                    && !TextUtils.isEmpty(registerBean.data.accountSecurity.smsVerify)) {
                if (RegisterUtlis.getHasBindPhone(this) && RegisterUtlis.getHasBindEmail(this)) {
                    safeLayout.setClickable(false);
                    safeIcon.setImageResource(R.drawable.gou_icon);
                }
            } else if (!TextUtils.isEmpty(registerBean.data.accountSecurity.smsVerify)) {
                safeLayout.setClickable(false);
                safeIcon.setImageResource(R.drawable.gou_icon);
            }
        }
    }

    @Subscribe
    public void onEvent(ShopMarker bindEventBus) {
        // Applies the same rules as the SettingMarker handler, with the single-channel case keyed
        // on emailVerify.
        if (registerBean.data.accountSecurity != null) {
            if (!TextUtils.isEmpty(registerBean.data.accountSecurity.emailVerify)
                    && !TextUtils.isEmpty(registerBean.data.accountSecurity.smsVerify)) {
                if (RegisterUtlis.getHasBindPhone(this) && RegisterUtlis.getHasBindEmail(this)) {
                    safeLayout.setClickable(false);
                    safeIcon.setImageResource(R.drawable.gou_icon);
                }
            } else if (!TextUtils.isEmpty(registerBean.data.accountSecurity.emailVerify)) {
                safeLayout.setClickable(false);
                safeIcon.setImageResource(R.drawable.gou_icon);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(StockMarker bindEventBus) {
        // StockMarker marks the set-password row as done, removing its listener and then clearing
        // clickable, as for the complete-profile row.
        passwordIcon.setImageResource(R.drawable.gou_icon);
        passwordLayout.setOnClickListener(null);
        passwordLayout.setClickable(false);
    }

}
