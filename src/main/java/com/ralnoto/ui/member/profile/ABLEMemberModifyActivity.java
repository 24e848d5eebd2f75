/*
 * Edits one member profile field on a single-input screen and saves it to the server. The
 * launching Intent supplies the field key, an input-type word, a title flag and the current value;
 * configureInput reads them and sets up the EditText before the title bar's save button is wired.
 * On save, the typed text is routed by key to one of four submit methods. Each one posts the
 * key/value pair together with the device parameters and shows a progress dialog until a reply
 * arrives. A zero result code posts a marker event on the default EventBus and closes the screen;
 * any other code shows the server's message, and a transport failure shows a localized network
 * error.
 */
package com.ralnoto.ui.member.profile;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ralnoto.base.event.CartMarker;
import com.ralnoto.base.event.ProfileMarker;
import com.ralnoto.base.event.StockMarker;
import com.ralnoto.base.event.WishMarker;
import com.ralnoto.base.log.LogUtils;
import com.ralnoto.base.network.CommonParams;
import com.ralnoto.base.network.RequestManager;
import com.ralnoto.base.ui.ABLENormalActivity;
import com.ralnoto.base.util.ABLEStaticUtils;
import com.ralnoto.base.util.dialog.DiaLogUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.base.util.pay.DESUtil;
import com.ralnoto.base.view.TitlebarFrameLayout;
import com.ralnoto.ui.member.R;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public abstract class ABLEMemberModifyActivity extends ABLENormalActivity
{
    /**
     * Holds the single input whose text is submitted; it is bound in initViews and must be set
     * before configureInput touches it.
     */
    private EditText inputEditText;

    /**
     * Field key taken from the "key" extra; it picks the submit method and is also used as the
     * request parameter name.
     */
    private String key;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.able_activity_member_modify);

        // Order matters: initViews must run before configureInput, because configureInput calls
        // methods on inputEditText, which would still be null otherwise.
        initViews();

        configureInput();

        // The "name" extra is not shown as-is; it is used as a language flag and translated. The
        // right-hand button label comes from the "save" flag.
        setEventTextBar((TitlebarFrameLayout) findViewById(R.id.public_title_layout),
                LanguageDaoUtils.getStrByFlag(this, getIntent().getStringExtra("name")),
                LanguageDaoUtils.getStrByFlag(this, "save"),
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // 提交
                        String inputString = inputEditText.getText().toString();
                        // TextUtils.isEmpty also accepts null, so whatever arrives is normalized
                        // to the empty string; an empty value is still sent, never blocked.
                        if (TextUtils.isEmpty(inputString))
                        {
                            inputString = "";
                        }
                        // Dispatch by key: "memberName", "password" and "loginName" each have
                        // their own request; any other key, for example "email", falls through to
                        // submitSupplementInfo.
                        if (TextUtils.equals(key, "memberName"))
                        {
                            submitMemberName(key, inputString);
                        }
                        else if (TextUtils.equals(key, "password"))
                        {
                            try
                            {
                                // The password branch sends only the DESUtil.EncryptAsDoNet
                                // output; the typed plain text is replaced before it reaches the
                                // request parameters.
                                inputString =  DESUtil.EncryptAsDoNet(inputString);
                                submitPassword(key, inputString);
                            }
                            catch (Exception e)
                            {
                                // If encryption throws, no request is made, no progress dialog
                                // appears and the screen stays open with no message to the user.
                                e.printStackTrace();
                            }
                        }
                        else if (TextUtils.equals(key, "loginName"))
                        {
                            submitLoginName(key, inputString);
                        }
                        else
                        {
                            submitSupplementInfo(key, inputString);
                        }
                    }
                });
    }

    @Override
    public void onBackPressed()
    {
        // The keyboard is closed after the superclass has handled the back press.
        super.onBackPressed();
        // 关闭软键盘
        ABLEStaticUtils.closeSoftInput(this);
    }

    /**
     * Reads the Intent extras, stores the key, picks the keyboard or line count from the "type"
     * extra, and pre-fills the current value.
     */
    private void configureInput()
    {
        Intent intent = getIntent();
        String inputType = intent.getStringExtra("type");
        intent.getStringExtra("name");
        String currentValue = intent.getStringExtra("currentValue");
        key = intent.getStringExtra("key");

        // A switch on a String throws NullPointerException when the value is null, so every caller
        // must pass a "type" extra. Unknown words fall to default and keep the layout's own input
        // settings.
        switch (inputType)
        {
            case "num":
                inputEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case "phone":
                inputEditText.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
            case "text":
                // "text" and "textarea" only change the minimum line count (1 and 3); the input
                // type set by the layout stays as it is.
                inputEditText.setMinLines(1);
                break;
            case "textarea":
                inputEditText.setMinLines(3);
                break;
            case "password":
                // Combining the text class with the password variation masks the typed characters.
                inputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;

            default:
                break;
        }

        // Pre-fill only when a value exists; the selection at its length puts the cursor at the
        // end, so for "Ann" the cursor sits at index 3.
        if (!TextUtils.isEmpty(currentValue))
        {
            inputEditText.setText(currentValue);
            inputEditText.setSelection(currentValue.length());
        }
    }

    private void initViews()
    {
        inputEditText = (EditText) findViewById(R.id.modify_et);
    }

    /**
     *  调用此接口进行用户名的初始化
     *
     */
    private void submitLoginName(String key, String value)
    {
        // Device parameters come first and the edited field is then added; put overwrites an
        // existing entry that uses the same key.
        Map<String, String> params = CommonParams.getDeviceParams(this);
        params.put(key, value);

        // The progress dialog stays up until one of the two callbacks below dismisses it.
        DiaLogUtils.showProgress(this, false);
        RequestManager.getInstance(ABLEMemberModifyActivity.this).postRequest("https://api.shop.example/shop/api/Member/InitLoginNameV5", params,
                new RequestManager.JsonCallback()
                {
                    @Override
                    public void onResponse(String s)
                    {
                        DiaLogUtils.dismissProgress();
                        // Logs the raw reply text at verbose level.
                        LogUtils.verbose("ABLEMemberMoreActivity", "確定返回:" + s);
                        try
                        {
                            JSONObject  jsonObject  = new JSONObject(s);
                            // optInt returns 0 when "code" is missing, so a reply with no code
                            // counts as success and closes the screen.
                            int         code        = jsonObject.optInt("code");
                            String      message     = jsonObject.optString("message");
                            if (code==0)
                            {
                                // A successful login-name update posts a WishMarker event before
                                // the screen closes.
                                EventBus.getDefault().post(new WishMarker());
                                finish();
                            }
                            else
                            {
                                DiaLogUtils.showInfo(ABLEMemberModifyActivity.this, message);
                            }
                        }
                        catch (Exception e)
                        {
                            // For a reply that is not valid JSON, the progress dialog is already
                            // gone and the screen stays open with no message.
                            e.printStackTrace();
                        }
                    }
                }, new RequestManager.UrlFailureCallback()
                {
                    @Override
                    public void failUrl(String url)
                    {
                        // Failure path: the dialog is dismissed first so the error dialog is not
                        // left behind a progress overlay.
                        DiaLogUtils.dismissProgress();
                        DiaLogUtils.showError(ABLEMemberModifyActivity.this, LanguageDaoUtils.getStrByFlag(ABLEMemberModifyActivity.this, "NetworkError"));
                    }
                });
    }


    /**
     *  调用此接口进行用户密码的初始化
     *
     */
    private void submitPassword(String key, String value)
    {
        // Same flow as submitLoginName; here value is already the encrypted password.
        Map<String, String> params = CommonParams.getDeviceParams(this);
        params.put(key, value);

        DiaLogUtils.showProgress(this, false);
        RequestManager.getInstance(ABLEMemberModifyActivity.this).postRequest("https://api.shop.example/shop/api/Member/InitPasswordV5", params,
                new RequestManager.JsonCallback()
                {
                    @Override
                    public void onResponse(String s)
                    {
                        DiaLogUtils.dismissProgress();
                        LogUtils.verbose("ABLEMemberMoreActivity", "確定返回:" + s);
                        try
                        {
                            JSONObject  jsonObject  = new JSONObject(s);
                            int         code        = jsonObject.optInt("code");
                            String      message     = jsonObject.optString("message");
                            if (code==0)
                            {
                                // A successful password update posts a StockMarker event.
                                EventBus.getDefault().post(new StockMarker());
                                finish();
                            }
                            else
                            {
                                DiaLogUtils.showInfo(ABLEMemberModifyActivity.this, message);
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                }, new RequestManager.UrlFailureCallback()
                {
                    @Override
                    public void failUrl(String url)
                    {
                        DiaLogUtils.dismissProgress();
                        DiaLogUtils.showError(ABLEMemberModifyActivity.this, LanguageDaoUtils.getStrByFlag(ABLEMemberModifyActivity.this, "NetworkError"));
                    }
                });
    }


    /**
     *  更新用户名
     *
     */
    private void submitMemberName(String key, String value)
    {
        // Same request pattern, used for the "memberName" key.
        Map<String, String> params = CommonParams.getDeviceParams(this);
        params.put(key, value);

        DiaLogUtils.showProgress(this, false);
        RequestManager.getInstance(ABLEMemberModifyActivity.this).postRequest("https://api.shop.example/shop/api/Member/UpdateUserNameV5", params,
                new RequestManager.JsonCallback()
                {
                    @Override
                    public void onResponse(String s)
                    {
                        DiaLogUtils.dismissProgress();
                        LogUtils.verbose("ABLEMemberMoreActivity", "確定返回:" + s);
                        try
                        {
                            JSONObject  jsonObject  = new JSONObject(s);
                            int         code        = jsonObject.optInt("code");
                            String      message     = jsonObject.optString("message");
                            if (code==0)
                            {
                                // A successful member-name update posts a ProfileMarker event.
                                EventBus.getDefault().post(new ProfileMarker());
                                finish();
                            }
                            else
                            {
                                DiaLogUtils.showInfo(ABLEMemberModifyActivity.this, message);
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                }, new RequestManager.UrlFailureCallback()
                {
                    @Override
                    public void failUrl(String url)
                    {
                        DiaLogUtils.dismissProgress();
                        DiaLogUtils.showError(ABLEMemberModifyActivity.this, LanguageDaoUtils.getStrByFlag(ABLEMemberModifyActivity.this, "NetworkError"));
                    }
                });
    }

    /**
     *  补充用户资料
     *
     */
    private void submitSupplementInfo(String key, String value)
    {
        // Fallback for every key without its own method; the key is sent unchanged as the
        // parameter name.
        Map<String, String> params = CommonParams.getDeviceParams(this);
        params.put(key, value);

        DiaLogUtils.showProgress(this, false);
        RequestManager.getInstance(ABLEMemberModifyActivity.this).postRequest("https://api.shop.example/shop/api/member/SupplementInfoV5", params,
                new RequestManager.JsonCallback()
                {
                    @Override
                    public void onResponse(String s)
                    {
                        DiaLogUtils.dismissProgress();
                        LogUtils.verbose("ABLEMemberMoreActivity", "確定返回:" + s);
                        try
                        {
                            JSONObject  jsonObject  = new JSONObject(s);
                            int         code        = jsonObject.optInt("code");
                            String      message     = jsonObject.optString("message");
                            if (code==0)
                            {
                                // A successful supplementary-info update posts a CartMarker event.
                                EventBus.getDefault().post(new CartMarker());
                                finish();
                            }
                            else
                            {
                                DiaLogUtils.showInfo(ABLEMemberModifyActivity.this, message);
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                }, new RequestManager.UrlFailureCallback()
                {
                    @Override
                    public void failUrl(String url)
                    {
                        DiaLogUtils.dismissProgress();
                        // The network error text is looked up by the "NetworkError" language flag.
                        DiaLogUtils.showError(ABLEMemberModifyActivity.this, LanguageDaoUtils.getStrByFlag(ABLEMemberModifyActivity.this, "NetworkError"));
                    }
                });
    }

}
