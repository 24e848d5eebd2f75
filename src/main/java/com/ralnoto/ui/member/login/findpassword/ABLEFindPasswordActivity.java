/*
 * Shows which password-recovery ways the account server allows and lets a subclass handle the
 * choice. On creation it subscribes to EventBus, builds localized views, then fetches the allowed
 * ways behind a progress dialog. The phone and email rows are made visible only when the server
 * flags them. A tap on a row goes to onPhoneSelected or onEmailSelected, and a CouponListMarker
 * event, posted when a new password is accepted, closes this screen.
 */
package com.ralnoto.ui.member.login.findpassword;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnoto.base.event.CouponListMarker;
import com.ralnoto.base.log.LogUtils;
import com.ralnoto.base.network.CommonParams;
import com.ralnoto.base.network.RequestManager;
import com.ralnoto.base.ui.ABLENormalActivity;
import com.ralnoto.base.util.ABLEToastUtils;
import com.ralnoto.base.util.dialog.DiaLogUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.base.view.TitlebarFrameLayout;
import com.ralnoto.ui.member.R;
import com.ralnoto.ui.member.bean.ResetPwdWayBean;
import com.google.gson.Gson;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class ABLEFindPasswordActivity extends ABLENormalActivity implements View.OnClickListener {

    private LinearLayout phoneLayout;

    private LinearLayout emailLayout;

    private TextView phoneTextView;

    private TextView emailTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the request so the close event can arrive at any time while the screen
        // exists; onDestroy undoes it.
        EventBus.getDefault().register(this);
        setContentView(R.layout.able_activity_find_password);
        initViews();
        //获取找回密码的验证方式
        loadRetrievePwdWay();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initViews() {
        TitlebarFrameLayout titles = findViewById(R.id.public_title_layout);
        setNavigationBar(titles, LanguageDaoUtils.getStrByFlag(this, "ForgotPassword"));

        phoneLayout = findViewById(R.id.phone_layout);
        phoneLayout.setOnClickListener(this);
        emailLayout = findViewById(R.id.email_layout);
        emailLayout.setOnClickListener(this);
        phoneTextView = findViewById(R.id.phone_tv);
        emailTextView = findViewById(R.id.email_tv);

        initOptionalViews();

        setVerificationLabels();
    }

    private void setVerificationLabels() {
        // Each label joins two localized strings, the verification kind followed by the
        // "ForgotPassword" text.
        phoneTextView.setText(LanguageDaoUtils.getStrByFlag(this, "SMSVerification") + LanguageDaoUtils.getStrByFlag(this, "ForgotPassword"));
        emailTextView.setText(LanguageDaoUtils.getStrByFlag(this, "EmailVerification") + LanguageDaoUtils.getStrByFlag(this, "ForgotPassword"));
    }

    private void initOptionalViews() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.phone_layout) {
            onPhoneSelected();
        } else if (v.getId() == R.id.email_layout) {
            onEmailSelected();
        }
    }

    /**
     * 获取找回密码的验证方式
     */
    private void loadRetrievePwdWay() {
        // Both callbacks dismiss this dialog before anything else, so it closes on success, on a
        // parse failure and on a network failure alike.
        DiaLogUtils.showProgress(this, false);
        Map<String, String> params = CommonParams.getDeviceParams(this);
        RequestManager.getInstance(this).getRequest("https://api.shop.example/shop/api/Account/GetRetrievePwdWayV6",
                params, new RequestManager.JsonCallback() {
                    @Override
                    public void onResponse(String data) {
                        DiaLogUtils.dismissProgress();
                        LogUtils.verbose("ABLEFindPasswordActivity", "找回密碼的方式:" + data);
                        // Stays null if Gson throws; then no row is shown and no message appears.
                        ResetPwdWayBean resetPwdWayBean = null;
                        try {
                            //解析返回的json字符串
                            Gson gson = new Gson();
                            resetPwdWayBean = gson.fromJson(data, ResetPwdWayBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (resetPwdWayBean != null) {
                            if (resetPwdWayBean.data != null && resetPwdWayBean.data.accountSecurity != null) {
                                int smsVerify = resetPwdWayBean.data.accountSecurity.smsVerify;
                                // Only the value 1 turns a row on, and any other value leaves it
                                // as the layout set it. Both flags are checked separately, so
                                // zero, one or both rows can appear.
                                if (smsVerify == 1) {
                                    phoneLayout.setVisibility(View.VISIBLE);
                                }
                                int emailVerify = resetPwdWayBean.data.accountSecurity.emailVerify;
                                if (emailVerify == 1) {
                                    emailLayout.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // A response without data or accountSecurity shows the server's
                                // message instead.
                                DiaLogUtils.showInfo(ABLEFindPasswordActivity.this, resetPwdWayBean.message);
                            }
                        }
                    }
                }, new RequestManager.UrlFailureCallback() {
                    @Override
                    public void failUrl(String message) {
                        DiaLogUtils.dismissProgress();
                        ABLEToastUtils.showToast(ABLEFindPasswordActivity.this, LanguageDaoUtils.getStrByFlag(ABLEFindPasswordActivity.this, "NetworkError"));
                    }
                });
    }

    public abstract void onPhoneSelected();

    public abstract void onEmailSelected();

    /**
     * POSTING delivers on the poster's thread; ABLEInputNewPasswordActivity posts this after a
     * successful reset, so the recovery screens close together.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(CouponListMarker messageEvent) {
        finish();
    }

}
