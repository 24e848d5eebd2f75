/*
 * Lets the user enter an email address and save it to the member profile through a POST request.
 * The title bar's save action checks the address with ABLEStaticUtils.matchesEmail. It then builds
 * the common request parameters plus the email and, when needed, the registration memberId, and
 * hands them to updateEmail. A progress dialog covers the request. A zero result code saves the
 * bound-email flag, posts a ShopMarker on the default EventBus and closes the screen; any other
 * code shows the server message.
 */
package com.ralnoto.ui.member.profile.send.noverify;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnoto.base.event.ShopMarker;
import com.ralnoto.base.log.LogUtils;
import com.ralnoto.base.network.CommonParams;
import com.ralnoto.base.network.RequestManager;
import com.ralnoto.base.ui.ABLENormalActivity;
import com.ralnoto.base.util.ABLEStaticUtils;
import com.ralnoto.base.util.ABLEToastUtils;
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
 * 修改邮箱
 */

public abstract class ABLEInputEmailActivity extends ABLENormalActivity {
    private TextView titleText;
    private EditText emailInput;
    /**
     * Read from the "hasRegister" extra and false when the extra is absent. When true, the
     * registration memberId is sent even if a member id is stored.
     */
    private boolean hasRegistered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_input_email);
        initViews();
    }

    private void initViews() {
        Intent intent = getIntent();
        hasRegistered = intent.getBooleanExtra("hasRegister", false);
        titleText = findViewById(R.id.email_title);
        emailInput = findViewById(R.id.email_et);
        TitlebarFrameLayout titlebar = findViewById(R.id.public_title_layout);
        setEventTextBar(titlebar, LanguageDaoUtils.getStrByFlag(this, "ModifyThePhone"), LanguageDaoUtils.getStrByFlag(this, "save"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = emailInput.getText().toString().trim();
                // An address that fails the match shows a prompt and sends no request.
                if (!ABLEStaticUtils.matchesEmail(email))
                    DiaLogUtils.showInfo(ABLEInputEmailActivity.this, LanguageDaoUtils.getStrByFlag(ABLEInputEmailActivity.this, "pleaseEnterYourVaildEmail"));
                else {
                    Map<String, String> params = CommonParams.getCommonParams(ABLEInputEmailActivity.this);
                    params.put("email", "" + email);
                    // memberId is added when hasRegistered is set or no member id is stored, and
                    // only if registration data exists.
                    if (hasRegistered || TextUtils.isEmpty(MemberInfoUtilsV5.getMemberId(ABLEInputEmailActivity.this))) {
                        if (RegisterUtlis.getRegisterData(ABLEInputEmailActivity.this) != null)
                            params.put("memberId", RegisterUtlis.getRegisterData(ABLEInputEmailActivity.this).data.memberId);
                    }
                    updateEmail(params);
                }
            }
        });
        initHints();
    }

    private void initHints() {
        titleText.setHint(LanguageDaoUtils.getStrByFlag(this, "mailbox"));
        emailInput.setHint(LanguageDaoUtils.getStrByFlag(this, "pleaseInputYourEmail"));
    }

    private void updateEmail(Map<String, String> params) {
        // The progress dialog is dismissed in both the response and the failure callback.
        DiaLogUtils.showProgress(ABLEInputEmailActivity.this, false);
        RequestManager.getInstance(ABLEInputEmailActivity.this)
                .postRequest("https://api.store.example/store/api/Member/UpdateEmailV5", params, new RequestManager.JsonCallback() {
                    @Override
                    public void onResponse(String json) {
                        DiaLogUtils.dismissProgress();
                        LogUtils.verbose("ABLEInputPhoneActivity", "修改郵箱:" + json);
                        // Parse errors, such as a missing code or message key, are only printed;
                        // the dialog is already gone and the screen stays open.
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            int code = jsonObject.getInt("code");
                            String message = jsonObject.getString("message");
                            // Code 0 is the only success value; any other code leaves the screen
                            // open with the server's message.
                            if (code == 0) {
                                RegisterUtlis.saveHasBindEmail(ABLEInputEmailActivity.this);
                                ShopMarker shopMarker = new ShopMarker();
                                // Any EventBus subscribers to ShopMarker are notified before the
                                // screen finishes.
                                EventBus.getDefault().post(shopMarker);
                                finish();
                            } else
                                DiaLogUtils.showInfo(ABLEInputEmailActivity.this, message);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new RequestManager.UrlFailureCallback() {
                    @Override
                    public void failUrl(String errorResponse) {
                        // A transport failure shows a localized network error toast and leaves the
                        // input in place for another try.
                        DiaLogUtils.dismissProgress();
                        ABLEToastUtils.showToast(ABLEInputEmailActivity.this, LanguageDaoUtils.getStrByFlag(ABLEInputEmailActivity.this, "NetworkError"));
                    }
                });
    }
}
