/*
 * Edits one member profile field that is chosen by an integer type code. onCreate binds the views,
 * configureFromIntent maps the code to a field name, a title and an input mode, and the title
 * bar's save button calls submit. submit sends the value through AllRequestUtils.onUpdateInfo. For
 * the fax code the screen also shows an area-code picker, and the number is sent with the area
 * code in brackets in front of it. On success it posts a ProfileMarker event and closes; otherwise
 * it shows the server message or a network-error toast.
 */
package com.ralnoto.ui.member.profile;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnoto.base.event.ProfileMarker;
import com.ralnoto.base.ui.ABLENormalActivity;
import com.ralnoto.base.util.ABLEStaticUtils;
import com.ralnoto.base.util.ABLEToastUtils;
import com.ralnoto.base.util.AllRequestUtils;
import com.ralnoto.base.util.dialog.DiaLogUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.base.view.TitlebarFrameLayout;
import com.ralnoto.ui.member.R;
import com.ralnoto.ui.member.util.PhoneNumberParser;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Acts as its own click listener, which is attached only to the area-code layout.
 */
public abstract class ABLEMemberModifyActivityV3 extends ABLENormalActivity implements View.OnClickListener
{
    private EditText inputEditText;
    private View areaCodeLayout;
    private TextView areaCodeText;

    /**
     * Field code from the "type" extra; -1 when the extra is absent, which leads to the default
     * branch.
     */
    private int type;
    private String fieldName;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.able_activity_member_modify_v3);

        initViews();

        configureFromIntent();

        setEventTextBar((TitlebarFrameLayout) findViewById(R.id.public_title_layout), title,
                LanguageDaoUtils.getStrByFlag(this, "save"),
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // 提交
                        submit();
                    }
                });

    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // 关闭软键盘
        ABLEStaticUtils.closeSoftInput(this);
    }

    private void configureFromIntent()
    {
        Intent intent = getIntent();
        type = intent.getIntExtra("type", -1);
        String currentValue = intent.getStringExtra("currentValue");

        // Both start empty so that every branch leaves a defined value; submit does nothing while
        // fieldName is empty.
        fieldName = "";
        title = "";
        // Example: code 17 gives field "zipCode", a translated "ZipCode" title and a number
        // keyboard. Unlisted codes read the "key" and "name" extras; a missing "key" leaves
        // fieldName null, and submit then returns without sending.
        switch (type)
        {
            case 6:
                fieldName = "memberName";
                title = LanguageDaoUtils.getStrByFlag(this, "MemberName");
                break;

            case 17:
                fieldName = "zipCode";
                title = LanguageDaoUtils.getStrByFlag(this, "ZipCode");
                inputEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;

            case 14:
                fieldName = "address";
                title = LanguageDaoUtils.getStrByFlag(this, "Address");
                break;

            case 15:
                fieldName = "city";
                title = LanguageDaoUtils.getStrByFlag(this, "City");
                break;

            case 7:
                fieldName = "lastName";
                title = LanguageDaoUtils.getStrByFlag(this, "LastName");
                break;

            case 13:
                fieldName = "fax";
                title = LanguageDaoUtils.getStrByFlag(this, "Fax");
                inputEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;

            default:
                fieldName = intent.getStringExtra("key");
                title = intent.getStringExtra("name");
                break;
        }

        // Only code 13 (fax) uses the area-code picker; every other code hides it and pre-fills
        // the raw value with the cursor at the end.
        if (type != 13)
        {
            areaCodeLayout.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(currentValue))
            {
                inputEditText.setText(currentValue);
                inputEditText.setSelection(currentValue.length());
            }
        }
        else
        {
            areaCodeLayout.setVisibility(View.VISIBLE);
            areaCodeLayout.setOnClickListener(this);
            // The code treats element 0 as the area code, shown with "+", and element 1 as the
            // local number that goes into the input.
            String[] phoneSeg = new PhoneNumberParser().splitPhoneNumber(this, currentValue);
            areaCodeText.setText("+"+phoneSeg[0]);
            inputEditText.setText(phoneSeg[1]);
            inputEditText.setSelection(phoneSeg[1].length());
        }
    }

    private void initViews()
    {
        inputEditText = (EditText) findViewById(R.id.modify_et);
        areaCodeLayout = findViewById(R.id.area_code_layout);
        areaCodeText = (TextView) findViewById(R.id.area_code_tv);

    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.area_code_layout)
        {
            // Asks for a country code and shows the chosen code with a "+" prefix, ready to be
            // stripped again in submit.
            new AllRequestUtils().onGetCountryCode(this, new AllRequestUtils.RequestCallBack() {
                @Override
                public void successListener(boolean isOk, Object result) {
                    // 显示返回的区号
                    areaCodeText.setText("+" + result);
                }

                @Override
                public void failListener() {
                }
            });
        }
    }

    @Override
    public void onEdgeTouch()
    {
        // Closes the keyboard when an edge touch is reported.
        ABLEStaticUtils.closeSoftInput(this);
    }

    private void submit()
    {
        if (TextUtils.isEmpty(fieldName))
            return;

        String newValue = inputEditText.getText().toString();
        if (TextUtils.isEmpty(newValue))
        {
            newValue = "";
        }
        else
        {
            if (type == 13)
            {
                // Example: area text "+86" and input "12345" are sent as "(86)12345". An empty
                // input skips this step and sends "" with no area code.
                newValue = "(" + areaCodeText.getText().toString().replace("+", "").trim() + ")" + newValue;
            }
        }


        DiaLogUtils.showProgress(this, false);
        new AllRequestUtils().onUpdateInfo(this, fieldName, newValue, new AllRequestUtils.RequestCallBack()
        {
            @Override
            public void successListener(boolean isOk, Object result)
            {
                DiaLogUtils.dismissProgress();
                try
                {
                    // The result is cast to String; anything else throws, and the catch below
                    // leaves the screen open with the dialog already dismissed.
                    JSONObject jsonResult = new JSONObject((String) result);
                    // optInt gives 0 when "code" is missing, so such a reply is treated as
                    // success.
                    int code = jsonResult.optInt("code");
                    String message = jsonResult.optString("message");

                    if (code == 0)
                    {
                        EventBus.getDefault().post(new ProfileMarker());
                        finish();
                    }
                    else
                    {
                        DiaLogUtils.dismissProgress();
                        DiaLogUtils.showInfo(ABLEMemberModifyActivityV3.this, message);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void failListener()
            {
                DiaLogUtils.dismissProgress();
                // Failure is shown as a toast, not a dialog, so the user can keep editing straight
                // away.
                ABLEToastUtils.showToast(ABLEMemberModifyActivityV3.this, LanguageDaoUtils.getStrByFlag(ABLEMemberModifyActivityV3.this, "NetworkError"));
            }
        });
    }
}
