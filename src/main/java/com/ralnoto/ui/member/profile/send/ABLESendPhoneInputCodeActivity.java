/*
 * Drives an SMS code entry screen: it reads area, phone, code type and an initial countdown from
 * the launching Intent, then lets the user resend a code or submit the typed one through a
 * VerifyPresenter. A Handler ticks the resend countdown once per second on message 17, and keeps
 * the resend label grey and unclickable until the count reaches zero. On submit, the code type
 * chooses among the presenter's bind, verify and login calls. The presenter answers through the
 * VerifyView callbacks, and subclasses finish the flow in onPhoneLogin and requestVerification.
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
import com.ralnoto.base.util.MemberInfoUtilsV5;
import com.ralnoto.base.util.RegisterUtlis;
import com.ralnoto.base.util.background.BgUtils;
import com.ralnoto.base.util.dialog.DiaLogUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.base.view.TitlebarFrameLayout;
import com.ralnoto.ui.member.R;
import com.ralnoto.ui.member.util.VCodeType;
import com.ralnoto.ui.member.sendcode.VerifyPresenter;
import com.ralnoto.ui.member.sendcode.VerifyPresenterImpl;
import com.ralnoto.ui.member.sendcode.VerifyView;
import com.ralnoto.ui.member.bean.SendPhoneBean;

import java.util.Map;

public abstract class ABLESendPhoneInputCodeActivity extends ABLENormalActivity implements View.OnClickListener, VerifyView {
    private String area;
    private String phone;
    private String vCodeType;
    private TextView resendText;
    private EditText codeInput;
    /**
     * Last submitted code, kept so that onVerifySuccess can hand it to requestVerification after
     * the presenter answers.
     */
    private String code;
    private Button okButton;
    /**
     * Makes initTexts start the countdown only once; onCodeSent also clears it, so later calls to
     * initTexts would not queue a second tick chain.
     */
    private boolean needCountDown = true;
    private VerifyPresenter presenter;
    /**
     * Seconds left before a resend is allowed: it starts from the Intent extra, is replaced by the
     * server value in onCodeSent, and countDownHandler lowers it by one per tick.
     */
    private int countDown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_bind_phone_input_code);
        // The presenter gets this activity as its VerifyView, so its results come back through
        // onCodeSent, onVerifySuccess and onLoginSuccess.
        presenter = new VerifyPresenterImpl(this);
        initViews();
    }

    private void initViews() {
        TitlebarFrameLayout titlebar = findViewById(R.id.public_title_layout);
        setNavigationBar(titlebar, LanguageDaoUtils.getStrByFlag(this, "SMSVerification"));
        resendText = findViewById(R.id.reset_tv);
        resendText.setOnClickListener(this);
        codeInput = findViewById(R.id.code_et);
        okButton = findViewById(R.id.btn_ok);
        okButton.setOnClickListener(this);
        Intent intent = getIntent();
        area = intent.getStringExtra("area");
        phone = intent.getStringExtra("phone");
        vCodeType = intent.getStringExtra("VCodeType");
        // A missing extra falls back to 60, which initTexts shows at once as the Resend label
        // followed by "60(s)".
        countDown = intent.getIntExtra("countDown", 60);
        initButton();
        initTexts();
    }

    private void initButton() {
        okButton.setBackgroundDrawable(BgUtils.getSelectBg(ABLESendPhoneInputCodeActivity.this, ABLEStaticUtils.dp2px(ABLESendPhoneInputCodeActivity.this, 30)));
    }

    private void initTexts() {
        okButton.setText(LanguageDaoUtils.getStrByFlag(this, "confirm"));
        codeInput.setHint(LanguageDaoUtils.getStrByFlag(this, "PleaseEnterVerificationCode"));
        resendText.setText(LanguageDaoUtils.getStrByFlag(this, "Resend") + countDown + "(s)");
        // Resend starts disabled and grey; only the handler's final tick makes it clickable again.
        resendText.setClickable(false);
        resendText.setTextColor(getResources().getColor(R.color.gray));
        if (needCountDown) {
            // The first tick comes after one second and each tick queues the next, so a count of
            // 60 reaches zero after about 60 seconds.
            countDownHandler.sendEmptyMessageDelayed(17, 1000);
            needCountDown = false;
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.reset_tv) {
            Map<String, String> params = CommonParams.getCommonParams(ABLESendPhoneInputCodeActivity.this);
            // memberId is added only when no member id is stored but saved registration data
            // exists.
            if (TextUtils.isEmpty(MemberInfoUtilsV5.getMemberId(ABLESendPhoneInputCodeActivity.this)) && RegisterUtlis.getRegisterData(ABLESendPhoneInputCodeActivity.this) != null)
                params.put("memberId", RegisterUtlis.getRegisterData(this).data.memberId);
            params.put("area", "" + area);
            params.put("phone", "" + phone);
            params.put("VCodeType", vCodeType);
            // A successful send comes back in onCodeSent, which disables resend again and restarts
            // the countdown.
            presenter.sendPhoneCode(ABLESendPhoneInputCodeActivity.this, params);
        } else if (view.getId() == R.id.btn_ok) {
            code = codeInput.getText().toString().trim();
            // An empty code after trimming shows a prompt and sends no request.
            if (TextUtils.isEmpty(code))
                DiaLogUtils.showInfo(ABLESendPhoneInputCodeActivity.this, LanguageDaoUtils.getStrByFlag(ABLESendPhoneInputCodeActivity.this, "PleaseEnterVerificationCode"));
            else {
                Map<String, String> params = CommonParams.getCommonParams(ABLESendPhoneInputCodeActivity.this);
                params.put("area", "" + area);
                params.put("phone", "" + phone);
                params.put("code", "" + code);
                params.put("VCodeType", vCodeType);
                // Login requests never carry memberId. Other types add the registration memberId
                // only when no member id is stored.
                if (!TextUtils.equals(vCodeType, new VCodeType().loginPhone)) {
                    if (TextUtils.isEmpty(MemberInfoUtilsV5.getMemberId(ABLESendPhoneInputCodeActivity.this))) {
                        if (RegisterUtlis.getRegisterData(ABLESendPhoneInputCodeActivity.this) != null)
                            params.put("memberId", RegisterUtlis.getRegisterData(ABLESendPhoneInputCodeActivity.this).data.memberId);
                    }
                }
                // The code type picks the presenter call. A vCodeType that matches none of the
                // three sends nothing.
                if (TextUtils.equals(vCodeType, new VCodeType().bindPhone)) {
                    presenter.bindPhone(ABLESendPhoneInputCodeActivity.this, params);
                } else if (TextUtils.equals(vCodeType, new VCodeType().verifyPhone)) {
                    presenter.verifyPhoneCode(ABLESendPhoneInputCodeActivity.this, params);
                } else if (TextUtils.equals(vCodeType, new VCodeType().loginPhone)) {
                    presenter.loginByPhone(ABLESendPhoneInputCodeActivity.this, params);
                }
            }
        }
    }

    /**
     * Built during field initialisation, so the Handler binds to the looper of the thread that
     * creates the activity. Each message 17 lowers countDown. While the count stays above zero,
     * the label shows the seconds left and another tick is queued. At zero, the number is dropped,
     * the label turns black and becomes clickable. Example: with countDown 2, the first tick shows
     * "1(s)" and the second enables resend.
     */
    private Handler countDownHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 17) {
                countDown--;
                if (countDown > 0) {
                    resendText.setText(LanguageDaoUtils.getStrByFlag(ABLESendPhoneInputCodeActivity.this, "Resend") + countDown + "(s)");
                    resendText.setTextColor(getResources().getColor(R.color.gray));
                    countDownHandler.sendEmptyMessageDelayed(17, 1000);
                } else {
                    resendText.setText(LanguageDaoUtils.getStrByFlag(ABLESendPhoneInputCodeActivity.this, "Resend"));
                    resendText.setClickable(true);
                    resendText.setTextColor(Color.BLACK);
                }
            }
            // Returning true marks every message as handled, including ones whose what is not 17.
            return true;
        }
    });

    @Override
    public void onCountryCode(String code) {

    }

    @Override
    public void onCodeSent(SendPhoneBean.SendPhoneData response) {
        // The server's countDown replaces the local value, and resend stays disabled until the new
        // count runs out.
        countDown = response.countDown;
        resendText.setText(LanguageDaoUtils.getStrByFlag(ABLESendPhoneInputCodeActivity.this, "Resend") + countDown + "(s)");
        resendText.setClickable(false);
        countDownHandler.sendEmptyMessageDelayed(17, 1000);
        needCountDown = false;
    }

    @Override
    public void onVerifySuccess(String message) {
        // Only the verify type continues here; success for any other type does nothing in this
        // class.
        if (TextUtils.equals(vCodeType, new VCodeType().verifyPhone)) {
            requestVerification(area, phone, code, vCodeType);
        }
    }

    @Override
    public void onLoginSuccess(String loginWay, RegisterBean registerBean) {
        // Only "login_phone" is passed on to the subclass; any other login way is ignored.
        switch (loginWay) {
            case "login_phone":
                onPhoneLogin("login_phone");
                break;
        }
    }

    /**
     * 手机登录
     */
    public abstract void onPhoneLogin(String loginWay);

    /**
     * 验证成功后的操作
     */
    public abstract void requestVerification(String area, String phone, String code, String vCodeType);
}
