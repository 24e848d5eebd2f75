/*
 * Lets the user enter an email address and a captcha, checks both locally, then posts a request to
 * send an email verification code and hands the result to a subclass. initViews reads the
 * VCodeType extra, draws the first captcha and sets the localised texts. onClick validates the
 * input and builds the request parameters, and sendVerificationEmail posts them and routes a
 * successful reply to onNextStep or startCountDown. The email and vcodeType fields are written
 * before the request and read again in the response callback. While the activity exists it is
 * registered on the default EventBus, and it finishes itself on any of four marker events.
 */
package com.ralnoto.ui.member.profile.send;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnoto.base.event.CouponListMarker;
import com.ralnoto.base.event.RegisterMarker;
import com.ralnoto.base.event.SettingMarker;
import com.ralnoto.base.event.TextHolder;
import com.ralnoto.base.log.LogUtils;
import com.ralnoto.base.network.CommonParams;
import com.ralnoto.base.network.RequestManager;
import com.ralnoto.base.ui.ABLENormalActivity;
import com.ralnoto.base.util.ABLEStaticUtils;
import com.ralnoto.base.util.ABLEToastUtils;
import com.ralnoto.base.util.AppInfoUtils;
import com.ralnoto.base.util.MemberInfoUtilsV5;
import com.ralnoto.base.util.RegisterUtlis;
import com.ralnoto.base.util.background.BgUtils;
import com.ralnoto.base.util.dialog.DiaLogUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.base.view.TitlebarFrameLayout;
import com.ralnoto.ui.member.R;
import com.ralnoto.ui.member.util.CaptchaManager;
import com.ralnoto.ui.member.util.VCodeType;
import com.ralnoto.ui.member.bean.SendPhoneBean;
import com.google.gson.Gson;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Email verification Activity.
 */
public abstract class ABLESendEmailActivity extends ABLENormalActivity implements View.OnClickListener {

    /**
     * Trimmed address from the last Next click. The response callback passes this field to the
     * subclass, so it must be set before sendVerificationEmail runs.
     */
    private String email;
    /**
     * Read once from the VCodeType intent extra. It decides whether memberId is sent and which
     * abstract callback a successful reply reaches.
     */
    private String vcodeType;

    private EditText emailEditText;
    private EditText codeEditText;
    private TextView emailTitleTextView;
    private ImageView codeImage;

    private Button sendButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_bind_email);
        // Registration pairs with the unregister in onDestroy, so the activity receives the marker
        // events below only while it exists.
        EventBus.getDefault().register(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    // Initialization
    private void initViews() {
        // Get marker and init.
        vcodeType = getIntent().getStringExtra("VCodeType");

        // Title
        setNavigationBar(
                (TitlebarFrameLayout) findViewById(R.id.public_title_layout),
                LanguageDaoUtils.getStrByFlag(this, "pleaseInputYourEmail")
        );

        // EditText
        emailTitleTextView = (TextView) findViewById(R.id.email_title);
        emailEditText = (EditText) findViewById(R.id.email_et);
        codeEditText = (EditText) findViewById(R.id.verification_code);

        // CodeImage
        codeImage = (ImageView) findViewById(R.id.verification_code_iv);
        codeImage.setOnClickListener(this);
        // Draws the first captcha; onClick later compares the typed text with CaptchaManager's
        // getCode().
        codeImage.setImageBitmap(CaptchaManager.getInstance(this).createBitmap());

        // The button.
        sendButton = (Button) findViewById(R.id.btn_ok);
        sendButton.setOnClickListener(this);
        styleButton();
        // Set data.
        setTexts();
    }

    // Style
    private void styleButton() {
        // The background is a selectable drawable built from 30dp converted to pixels for this
        // screen's density.
        sendButton.setBackgroundDrawable(BgUtils.getSelectBg(this, ABLEStaticUtils.dp2px(this, 30)));
        sendButton.setTextColor(AppInfoUtils.getButtonTextColor());
    }

    private void setTexts() {
        emailTitleTextView.setText(LanguageDaoUtils.getStrByFlag(this, "mailbox"));
        sendButton.setText(LanguageDaoUtils.getStrByFlag(this, "Next"));
        emailEditText.setHint(LanguageDaoUtils.getStrByFlag(this, "pleaseInputYourEmail"));
        codeEditText.setHint(LanguageDaoUtils.getStrByFlag(this, "PleaseEnterVerificationCode"));
    }

    // Click
    @Override
    public void onClick(View v) {
        // Reset image code.
        if (v.getId() == R.id.verification_code_iv) {
            // Tapping the image only draws a new captcha and ends the click; no validation runs.
            codeImage.setImageBitmap(CaptchaManager.getInstance(this).createBitmap());
            return;
        }
        if (v.getId() == R.id.btn_ok) {
            // Prepare
            email = emailEditText.getText().toString().trim();
            String codeStr = codeEditText.getText().toString().trim();
            // Validate
            if (TextUtils.isEmpty(email)) {
                DiaLogUtils.showInfo(this, LanguageDaoUtils.getStrByFlag(this, "pleaseInputYourEmail"));
                return;
            }
            // Emptiness is checked first, so an empty field shows its own prompt instead of the
            // invalid-format message.
            if (!ABLEStaticUtils.matchesEmail(email)) {
                DiaLogUtils.showInfo(this, LanguageDaoUtils.getStrByFlag(this, "pleaseEnterYourVaildEmail"));
                return;
            }
            // The comparison ignores case, so with a stored code of "Ab3k" a typed "AB3K" passes.
            // A wrong entry keeps the same captcha, and the user retries against the same image.
            if (!TextUtils.equals(CaptchaManager.getInstance(this).getCode().toLowerCase(), codeStr.toLowerCase())) {
                DiaLogUtils.showInfo(this, LanguageDaoUtils.getStrByFlag(this, "TheVerificationCodeIsIncorrectPleaseReenter"));
                return;
            }
            // Send
            Map<String, String> params = CommonParams.getDeviceParams(this);
            params.put("email", email + "");
            params.put("VCodeType", vcodeType);
            // If user is not logined, and has registered, put memberId.
            if (!TextUtils.equals(vcodeType, new VCodeType().login)) {
                // Reached only for types other than login. A visitor with no logged-in member id
                // but with saved registration data sends that registration's memberId.
                if (TextUtils.isEmpty(MemberInfoUtilsV5.getMemberId((this))) && RegisterUtlis.getRegisterData(this) != null) {
                    params.put("memberId", RegisterUtlis.getRegisterData(this).data.memberId);
                }
            }
            // No extra parameters for these types.
            if (TextUtils.equals(vcodeType, new VCodeType().bind)
                    || TextUtils.equals(vcodeType, new VCodeType().verify)) {
            } else if (TextUtils.equals(vcodeType, new VCodeType().login)) {
            }
            // Each of the three checks above returns early on failure. A request is therefore sent
            // only for a non-empty, well-formed address with a matching captcha.
            sendVerificationEmail(params);
        }
    }

    // Send code
    private void sendVerificationEmail(Map<String, String> params) {
        // Show progress dialog.
        DiaLogUtils.showProgress(this, false);
        // Determine the api.
        String url = "https://api.shop.example/shop/api/Account/SendEmailVCodeV5";
        // Send.
        RequestManager.getInstance(this).postRequest(url, params, new RequestManager.JsonCallback() {
            @Override
            public void onResponse(String result) {
                // Dismiss dialog.
                DiaLogUtils.dismissProgress();
                // Log result.
                String tag = "ABLESendEmailActivity";
                LogUtils.verbose(tag, "發送Email驗證碼,返回 :" + result);
                // Parse data.
                SendPhoneBean obj = null;
                // A parse error is swallowed and leaves obj null, and then nothing is shown; the
                // progress dialog was already dismissed above.
                try {
                    obj = new Gson().fromJson(result, SendPhoneBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (obj != null) {
                    // Success needs both a non-null data object and code "0". Any other reply
                    // shows the server's message and keeps the current captcha.
                    if (obj.data != null
                            && TextUtils.equals(obj.code, "0")) {
                        // Refresh code.
                        codeImage.setImageBitmap(CaptchaManager.getInstance(ABLESendEmailActivity.this).createBitmap());
                        // After a successful send the captcha has just been redrawn, so the old
                        // code cannot be resubmitted. A login request for an address whose
                        // data.isMember is 0 goes to onNextStep. Every other success starts the
                        // countdown with the server-supplied countDown seconds.
                        if (TextUtils.equals(vcodeType, new VCodeType().login)
                                && obj.data.isMember == 0) {
                            // Send email only, the email haven't register.
                            onNextStep(email);
                        } else {
                            // start count down timer.
                            startCountDown(email, vcodeType, obj.data.countDown);
                        }
                    } else {
                        // Tip failed.
                        DiaLogUtils.showInfo(ABLESendEmailActivity.this, obj.message);
                    }
                }

            }
        }, new RequestManager.UrlFailureCallback() {
            @Override
            public void failUrl(String url) {
                // On a network failure the progress dialog closes and a toast is shown; the input
                // and the captcha stay as they were.
                DiaLogUtils.dismissProgress();
                // Tips network error.
                ABLEToastUtils.showToast(
                        ABLESendEmailActivity.this,
                        LanguageDaoUtils.getStrByFlag(ABLESendEmailActivity.this, "NetworkError")
                );
            }
        });
    }

    /**
     * Invoked when email is send and can go to the code write activity.
     *
     * @param email The email.
     */
    public abstract void onNextStep(String email);

    /**
     * Invoked when email is send and can to go the code write activity.
     *
     * @param email    The email.
     * @param vcodeType The marker.
     * @param countDown The count down second time.
     */
    public abstract void startCountDown(String email, String vcodeType, int countDown);

    // Messages
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(SettingMarker branch) {
        // Any of these marker events closes the screen. POSTING runs finish on the thread that
        // posted the event.
        finish();
    }

    // Messages
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(CouponListMarker branch) {
        finish();
    }

    // Messages
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(RegisterMarker branch) {
        finish();
    }

    // Messages
    @Subscribe
    public void onEvent(TextHolder branch) {
        // A plain @Subscribe uses EventBus's default POSTING mode, so this handler behaves like
        // the three above.
        finish();
    }
}
