/*
 * Confirms a login that was requested by scanning a code. The screen shows a localized prompt
 * containing the current time, plus log-in and cancel buttons. Tapping log in reads the
 * "ScanSign_uuid" extra and sends it as "guid", together with device parameters, in a POST
 * request, with a progress dialog shown until a callback dismisses it. A response code of 0 shows
 * a success toast and closes the screen. Any other code, a response that fails to parse, or a
 * network failure shows an error toast and leaves the screen open for another try.
 */
package com.ralnoto.ui.member.login;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ralnoto.base.log.LogUtils;
import com.ralnoto.base.network.CommonParams;
import com.ralnoto.base.network.RequestManager;
import com.ralnoto.base.ui.ABLENormalActivity;
import com.ralnoto.base.util.ABLEDateUtils;
import com.ralnoto.base.util.ABLEStaticUtils;
import com.ralnoto.base.util.ABLEToastUtils;
import com.ralnoto.base.util.AppInfoUtils;
import com.ralnoto.base.util.background.BgUtils;
import com.ralnoto.base.util.dialog.DiaLogUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.ui.member.R;

import java.util.Map;

import org.json.JSONObject;

public class ABLEScanSignActivity extends ABLENormalActivity implements View.OnClickListener {

    private TextView signDescTv;
    private TextView signButton;
    private TextView cancelButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_scan_sign);
        initViews();
    }

    private void initViews() {
        setNavigationBar(findViewById(R.id.public_title_layout), "");
        signDescTv = findViewById(R.id.sign_desc);
        signButton = findViewById(R.id.sign);
        signButton.setOnClickListener(this);
        cancelButton = findViewById(R.id.cancel_sign);
        cancelButton.setOnClickListener(this);
        bindTexts();
        // The fill color and text color come from app configuration strings and are parsed with
        // Color.parseColor.
        signButton.setBackground(BgUtils.getMeLoginBgV3(this, Color.parseColor(AppInfoUtils.getButtonColor()), 5));
        signButton.setTextColor(Color.parseColor(AppInfoUtils.getBtnColor()));
    }

    private void bindTexts() {
        // The "{date}" placeholder in the localized prompt is replaced with the string from
        // ABLEDateUtils.getTime1().
        signDescTv.setText(LanguageDaoUtils.getStrByFlag(ABLEScanSignActivity.this, "ScanToLogin").replace("{date}", ABLEDateUtils.getTime1()));
        signButton.setText(LanguageDaoUtils.getStrByFlag(ABLEScanSignActivity.this, "logIn"));
        String cancelText = "";
        // English joins the two localized words with a space, while every other language
        // concatenates them directly.
        switch (ABLEStaticUtils.getLanguage(ABLEScanSignActivity.this)) {
            case "en":
                cancelText = LanguageDaoUtils.getStrByFlag(ABLEScanSignActivity.this, "cancel") + " " + LanguageDaoUtils.getStrByFlag(ABLEScanSignActivity.this, "logIn");
                break;
            default:
                cancelText = LanguageDaoUtils.getStrByFlag(ABLEScanSignActivity.this, "cancel") + LanguageDaoUtils.getStrByFlag(ABLEScanSignActivity.this, "logIn");
                break;
        }
        cancelButton.setText(cancelText);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.sign) {
            submitScanSign();
        } else if (view.getId() == R.id.cancel_sign) {
            finish();
        }
    }

    public void submitScanSign() {
        String ScanSign_guid = this.getIntent().getStringExtra("ScanSign_uuid");
        // Without the extra, the method returns silently, with no dialog, request or toast.
        if (TextUtils.isEmpty(ScanSign_guid)) {
            return;
        }
        DiaLogUtils.showProgress(ABLEScanSignActivity.this, false);
        // The guid is added to the device parameter map, so the request carries both.
        Map<String, String> params = CommonParams.getDeviceParams(ABLEScanSignActivity.this);
        params.put("guid", ScanSign_guid);
        RequestManager.getInstance(ABLEScanSignActivity.this).postRequest("https://api.shop-platform.example/shop/api/Account/ScavengingLoginV5", params, new RequestManager.JsonCallback() {
            @Override
            public void onResponse(String json) {
                // The dialog is dismissed first in both callbacks, so it closes whatever the
                // outcome.
                DiaLogUtils.dismissProgress();
                LogUtils.verbose("ABLEScanSignActivity", "onScanSign 二维码扫描返回结果=" + json);
                try {
                    JSONObject object = new JSONObject(json);
                    // getInt throws if "code" is missing or not numeric, and the catch below turns
                    // that into the same failure toast as a non-zero code.
                    int back_code = object.getInt("code");
                    switch (back_code) {
                        case 0://成功
                            ABLEToastUtils.showToast(ABLEScanSignActivity.this, LanguageDaoUtils.getStrByFlag(ABLEScanSignActivity.this, "LoginSuccessful"));
                            // Only code 0 closes the screen. On failure the user stays here and
                            // can tap log in again.
                            finish();
                            break;
                        default:
                            ABLEToastUtils.showToast(ABLEScanSignActivity.this, LanguageDaoUtils.getStrByFlag(ABLEScanSignActivity.this, "LoginFailed"));
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ABLEToastUtils.showToast(ABLEScanSignActivity.this, LanguageDaoUtils.getStrByFlag(ABLEScanSignActivity.this, "LoginFailed"));
                }

            }
        }, new RequestManager.UrlFailureCallback() {
            @Override
            public void failUrl(String result) {
                // Network failures get the "NetworkError" message, unlike server rejections, which
                // show "LoginFailed".
                DiaLogUtils.dismissProgress();
                ABLEToastUtils.showToast(ABLEScanSignActivity.this, LanguageDaoUtils.getStrByFlag(ABLEScanSignActivity.this, "NetworkError"));
            }
        });
    }

}
