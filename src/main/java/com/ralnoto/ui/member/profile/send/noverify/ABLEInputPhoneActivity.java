/*
 * Lets the user enter an area code and phone number and save them to the member profile through a
 * POST request. The area code starts at +86 when the app language is "cn" and at +852 otherwise.
 * Tapping the code row fetches a code and replaces the label with it. The save action strips "+"
 * from the area, rejects an empty phone, adds the registration memberId when needed and sends the
 * request from updatePhone. Success saves the bound-phone flag, posts a CouponMarker on the
 * default EventBus and closes the screen; an error code shows the server message.
 */
package com.ralnoto.ui.member.profile.send.noverify;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnoto.base.event.CouponMarker;
import com.ralnoto.base.log.LogUtils;
import com.ralnoto.base.network.CommonParams;
import com.ralnoto.base.network.RequestManager;
import com.ralnoto.base.ui.ABLENormalActivity;
import com.ralnoto.base.util.ABLEStaticUtils;
import com.ralnoto.base.util.ABLEToastUtils;
import com.ralnoto.base.util.AllRequestUtils;
import com.ralnoto.base.util.MemberInfoUtilsV5;
import com.ralnoto.base.util.RegisterUtlis;
import com.ralnoto.base.util.dialog.DiaLogUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.base.view.TitlebarFrameLayout;
import com.ralnoto.ui.member.R;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 修改电话
 */

public abstract class ABLEInputPhoneActivity extends ABLENormalActivity implements View.OnClickListener {
    private TextView codeText;
    private EditText phoneInput;
    /**
     * Read from the "hasRegister" extra and false when absent. When true, the registration
     * memberId is sent even if a member id is stored.
     */
    private boolean hasRegistered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_input_phone);
        initViews();
    }

    private void initViews() {
        Intent intent = getIntent();
        hasRegistered = intent.getBooleanExtra("hasRegister", false);
        LinearLayout codeLayout = findViewById(R.id.code_layout);
        codeLayout.setOnClickListener(this);
        codeText = findViewById(R.id.code_tv);
        phoneInput = findViewById(R.id.phone_et);
        TitlebarFrameLayout titlebar = findViewById(R.id.public_title_layout);
        setEventTextBar(titlebar, LanguageDaoUtils.getStrByFlag(this, "ModifyThePhone"), LanguageDaoUtils.getStrByFlag(this, "save"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The area comes from the label, not from user typing. Example: "+852" trims to
                // "+852" and becomes "852". Only plus signs are removed.
                String area = codeText.getText().toString().trim().replace("+", "");
                String phone = phoneInput.getText().toString().trim();
                // Only the phone is checked for emptiness; the area always has the default or
                // fetched value.
                if (TextUtils.isEmpty(phone))
                    DiaLogUtils.showInfo(ABLEInputPhoneActivity.this, LanguageDaoUtils.getStrByFlag(ABLEInputPhoneActivity.this, "PleaseEnterThePhone"));
                else {
                    Map<String, String> params = CommonParams.getCommonParams(ABLEInputPhoneActivity.this);
                    params.put("area", "" + area);
                    params.put("phone", "" + phone);
                    // memberId is added when hasRegistered is set or no member id is stored, and
                    // only if registration data exists.
                    if (hasRegistered || TextUtils.isEmpty(MemberInfoUtilsV5.getMemberId(ABLEInputPhoneActivity.this))) {
                        if (RegisterUtlis.getRegisterData(ABLEInputPhoneActivity.this) != null)
                            params.put("memberId", RegisterUtlis.getRegisterData(ABLEInputPhoneActivity.this).data.memberId);
                    }
                    updatePhone(params);
                }
            }
        });
        initHints();
    }

    private void initHints() {
        // The language is lowercased first, so "CN" and "cn" both select +86.
        if (TextUtils.equals(ABLEStaticUtils.getLanguage(ABLEInputPhoneActivity.this).toLowerCase(), "cn"))
            codeText.setText("+86");
        else
            codeText.setText("+852");
        phoneInput.setHint(LanguageDaoUtils.getStrByFlag(this, "PleaseEnterThePhone"));
    }

    @Override
    public void onClick(View v) {
        // code_layout is the only view registered with this listener.
        if (v.getId() == R.id.code_layout)
            showCountryPicker();
    }

    private void updatePhone(Map<String, String> params) {
        DiaLogUtils.showProgress(this, false);
        RequestManager.getInstance(ABLEInputPhoneActivity.this)
                .postRequest("https://api.store.example/store/api/Member/UpdatePhoneV5", params, new RequestManager.JsonCallback() {
                    @Override
                    public void onResponse(String json) {
                        // Both callbacks dismiss the progress dialog first, so it never outlives
                        // the request.
                        DiaLogUtils.dismissProgress();
                        LogUtils.verbose("ABLEInputPhoneActivity", "修改电话:" + json);
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            int code = jsonObject.getInt("code");
                            String message = jsonObject.getString("message");
                            // Code 0 is the only success value: the bound-phone flag is saved and
                            // CouponMarker subscribers are notified before the screen finishes.
                            if (code == 0) {
                                RegisterUtlis.saveHasBindPhone(ABLEInputPhoneActivity.this);
                                CouponMarker couponMarker = new CouponMarker();
                                EventBus.getDefault().post(couponMarker);
                                finish();
                            } else
                                DiaLogUtils.showInfo(ABLEInputPhoneActivity.this, message);
                        } catch (Exception e) {
                            // A malformed response is only printed; the screen stays open without
                            // any message to the user.
                            e.printStackTrace();
                        }
                    }
                }, new RequestManager.UrlFailureCallback() {
                    @Override
                    public void failUrl(String errorResponse) {
                        // A transport failure shows a localized network error toast and keeps the
                        // entered number for another try.
                        DiaLogUtils.dismissProgress();
                        ABLEToastUtils.showToast(ABLEInputPhoneActivity.this, LanguageDaoUtils.getStrByFlag(ABLEInputPhoneActivity.this, "NetworkError"));
                    }
                });
    }

    private void showCountryPicker() {
        // The fetched result is shown with a leading plus, so a result of 853 becomes "+853". A
        // failure leaves the current code unchanged.
        AllRequestUtils allRequestUtils = new AllRequestUtils();
        allRequestUtils.onGetCountryCode(this, new AllRequestUtils.RequestCallBack() {
            @Override
            public void successListener(boolean isSuccess, Object result) {
                codeText.setText("+" + result);
            }

            @Override
            public void failListener() {

            }
        });
    }
}
