/*
 * Lets the user pick an area code, enter a phone number and a captcha, checks them locally, and
 * asks a VerifyPresenter to send a phone verification code. initViews reads the VCodeType extra,
 * draws the first captcha and sets a default area code from the app language. onClick handles the
 * area-code lookup, captcha refresh and sending. The presenter answers through onCountryCode and
 * onCodeSent, and onCodeSent reads the area code and phone back from the views to pass them to
 * onNextStep or startCountDown. The activity stays registered on the default EventBus while it
 * exists and finishes on any of four marker events.
 */
package com.ralnoto.ui.member.profile.send;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnoto.base.event.CouponListMarker;
import com.ralnoto.base.event.RegisterMarker;
import com.ralnoto.base.event.ReceiptMarker;
import com.ralnoto.base.event.TextHolder;
import com.ralnoto.base.model.login.RegisterBean;
import com.ralnoto.base.network.CommonParams;
import com.ralnoto.base.ui.ABLENormalActivity;
import com.ralnoto.base.util.ABLEStaticUtils;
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
import com.ralnoto.ui.member.sendcode.VerifyPresenter;
import com.ralnoto.ui.member.sendcode.VerifyPresenterImpl;
import com.ralnoto.ui.member.sendcode.VerifyView;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Phone verification Activity.
 */
public abstract class ABLESendPhoneActivity extends ABLENormalActivity implements View.OnClickListener, VerifyView {
    /**
     * Read once from the intent. It decides which memberId rules apply and which abstract callback
     * onCodeSent reaches.
     */
    private String vcodeType;

    private EditText phoneEditText;
    private EditText codeEditText;
    private TextView areaCodeTextView;
    private ImageView codeImage;

    private Button sendButton;

    private VerifyPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_bind_phone);
        // Do the presenter.
        presenter = new VerifyPresenterImpl(this);
        // For messages.
        EventBus.getDefault().register(this);
        // Initialization
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so a destroyed screen receives no marker
        // events.
        EventBus.getDefault().unregister(this);
    }

    private void initViews() {
        // Get marker and init.
        vcodeType = getIntent().getStringExtra("VCodeType");

        // Title
        setNavigationBar(
                (TitlebarFrameLayout) findViewById(R.id.public_title_layout),
                LanguageDaoUtils.getStrByFlag(this, "PleaseEnterThePhone")
        );

        // Set area code click.
        LinearLayout codeLayout = (LinearLayout) findViewById(R.id.code_layout);
        codeLayout.setOnClickListener(this);

        // Edit text
        areaCodeTextView = (TextView) findViewById(R.id.code_tv);
        phoneEditText = (EditText) findViewById(R.id.phone_et);
        codeEditText = (EditText) findViewById(R.id.verification_code);

        // CodeImage
        codeImage = (ImageView) findViewById(R.id.verification_code_iv);
        codeImage.setOnClickListener(this);
        // Draws the first captcha; onClick compares the typed text with CaptchaManager's
        // getCode().
        codeImage.setImageBitmap(CaptchaManager.getInstance(this).createBitmap());

        // Send button
        sendButton = (Button) findViewById(R.id.btn_ok);
        sendButton.setOnClickListener(this);
        styleButton();
        // Set data.
        setTexts();
    }

    private void styleButton() {
        // Only the background is styled here; the button keeps the text colour set in the layout.
        sendButton.setBackgroundDrawable(BgUtils.getSelectBg(this, ABLEStaticUtils.dp2px(this, 30)));
    }

    private void setTexts() {
        sendButton.setText(LanguageDaoUtils.getStrByFlag(this, "Next"));

        // Change area code info.
        if (TextUtils.equals(ABLEStaticUtils.getLanguage(this).toLowerCase(), "cn")) {
            // Default area code: a language of "cn", in any letter case, gives +86, and any other
            // language gives +852. onCountryCode may replace it later.
            areaCodeTextView.setText("+86");
        } else {
            areaCodeTextView.setText("+852");
        }
        phoneEditText.setHint(LanguageDaoUtils.getStrByFlag(this, "PleaseEnterThePhone"));
        codeEditText.setHint(LanguageDaoUtils.getStrByFlag(this, "PleaseEnterVerificationCode"));
    }

    // Click
    @Override
    public void onClick(View v) {
        // Set area code
        if (v.getId() == R.id.code_layout) {
            // The lookup is asynchronous, and the chosen code arrives through onCountryCode.
            presenter.getCountryCode(this);
            return;
        }
        // Reset image code.
        if (v.getId() == R.id.verification_code_iv) {
            codeImage.setImageBitmap(CaptchaManager.getInstance(this).createBitmap());
            return;
        }
        // Send code.
        if (v.getId() == R.id.btn_ok) {
            // Prepare
            String areaCodeStr = areaCodeTextView.getText().toString().trim().replace("+", "");// Remove +
            String phoneStr = phoneEditText.getText().toString().trim();
            String codeStr = codeEditText.getText().toString().trim();
            // Validate
            if (TextUtils.isEmpty(phoneStr)) {
                // For the number only emptiness is checked; its format is left to the server.
                DiaLogUtils.showInfo(this, LanguageDaoUtils.getStrByFlag(this, "PleaseEnterThePhone"));
                return;
            }
            // The captcha check ignores case, so "Ab3k" matches "AB3K". A mismatch keeps the
            // current image.
            if (!TextUtils.equals(CaptchaManager.getInstance(this).getCode().toLowerCase(), codeStr.toLowerCase())) {
                DiaLogUtils.showInfo(this, LanguageDaoUtils.getStrByFlag(this, "TheVerificationCodeIsIncorrectPleaseReenter"));
                return;
            }
            // Send
            Map<String, String> params = CommonParams.getDeviceParams(this);
            // The area comes from the label with '+' stripped, so "+852" is sent as "852".
            params.put("area", areaCodeStr + "");
            params.put("phone", phoneStr + "");
            params.put("VCodeType", vcodeType);
            // If user is not logined, and has registered, put memberId.
            if (!TextUtils.equals(vcodeType, new VCodeType().login)) {
                // For every type except login, a visitor with no logged-in member id but with
                // saved registration data sends that memberId.
                if (TextUtils.isEmpty(MemberInfoUtilsV5.getMemberId((this))) && RegisterUtlis.getRegisterData(this) != null) {
                    params.put("memberId", RegisterUtlis.getRegisterData(this).data.memberId);
                }
            }
            // Register-type requests without a logged-in member also take memberId from the
            // registration data, under the same key.
            if (TextUtils.isEmpty(MemberInfoUtilsV5.getMemberId(this))
                    && TextUtils.equals(vcodeType, new VCodeType().register)) {
                // If no login,and registered, put memberId.
                if (RegisterUtlis.getRegisterData(this) != null) {
                    params.put("memberId", RegisterUtlis.getRegisterData(this).data.memberId);
                }
            } else if (TextUtils.equals(vcodeType, new VCodeType().verify)) {
                // No extra parameters for this type.
            } else if (TextUtils.equals(vcodeType, new VCodeType().login)) {
                // No extra parameters for this type.
            }

            // Reached only after the number and the captcha pass; the presenter reports success
            // through onCodeSent.
            presenter.sendPhoneCode(this, params);
        }
    }

    @Override
    public void onCountryCode(String CountryCode) {
        // Stored with a leading '+', which onClick and onCodeSent strip again before use.
        areaCodeTextView.setText("+" + CountryCode);
    }

    /**
     * New for phone.
     *
     * @param data
     */
    @Override
    public void onCodeSent(SendPhoneBean.SendPhoneData data) {
        // Get dta
        String areaCodeStr = areaCodeTextView.getText().toString().trim().replace("+", "");// Remove +
        // The area and the number are read back from the views when the reply arrives, then the
        // captcha is redrawn so it cannot be reused. A login request whose data.isMember is 0 goes
        // to onNextStep; every other case starts the countdown with the server's countDown
        // seconds.
        String phoneStr = phoneEditText.getText().toString().trim();
        // Reset the image
        codeImage.setImageBitmap(CaptchaManager.getInstance(this).createBitmap());

        // If user input phone number have not register.
        if (TextUtils.equals(vcodeType, new VCodeType().login)
                && data.isMember == 0) {
            // Send phone only, the phone haven't register.
            onNextStep(areaCodeStr, phoneStr);
        } else {
            // Let others do things.
            startCountDown(areaCodeStr, phoneStr, vcodeType, data.countDown);
        }
    }

    /**
     * Phone verification success is not handled on this screen; the empty body only satisfies
     * VerifyView.
     */
    @Override
    public void onVerifySuccess(String message) {
        // We don't support this.
    }

    @Override
    public void onLoginSuccess(String actionMark, RegisterBean registerBean) {
        // Both login marks are accepted here without any action.
        switch (actionMark) {
            case "login_phone":

                break;
            case "login_email":

                break;
        }
    }

    /**
     * Invoked when phone is send and can jump to written code Activity.
     *
     * @param areaCode The Area Code.
     * @param phone    The phone number string.
     */
    public abstract void onNextStep(String areaCode, String phone);

    /**
     * Invoked when phone is send and can to go the code write activity.
     *
     * @param areaCodeStr The area code.
     * @param phoneStr    The phone number.
     * @param vcodeType   The marker.
     * @param countDown   The count down second time.
     */
    public abstract void startCountDown(String areaCodeStr, String phoneStr, String vcodeType, int countDown);

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(ReceiptMarker branch) {
        // Each marker event finishes the activity. POSTING runs finish on the thread that posted
        // the event.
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
        // A plain @Subscribe uses EventBus's default POSTING mode, the same as the handlers above.
        finish();
    }

}
