/*
 * Free-text form row whose input style depends on the field type. setBean sets the minimum lines
 * and, for number-like types, a numeric keyboard, then fills in any current value. collectValues
 * stores the typed text under "f_" plus the property id and returns false only for an empty
 * required field.
 */
package com.ralnoto.ui.member.view.rigisterview;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralnoto.base.log.LogUtils;
import com.ralnoto.base.model.member.MemberInfoBeanV5;
import com.ralnoto.ui.member.R;

import java.util.Map;

/**
 * 文本
 */
public class EditTextViewV5 extends FrameLayout implements FormField {
    private EditText editText;
    private MemberInfoBeanV5.MemberInfoPropV5 bean;
    private TextView titleText;

    public EditTextViewV5(Context context) {
        super(context);
        initView();
    }

    public EditTextViewV5(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public EditTextViewV5(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    @Override
    public boolean collectValues(Map<String, String> map) {
        if (bean != null) {
            String key = "f_" + bean.posPropertyId;
            // Logs the required flag on every collect call.
            LogUtils.info("log","文本"+bean.required);
            if (!TextUtils.isEmpty(editText.getText().toString())) {
                map.put(key, "" + editText.getText().toString());
                return true;
            }else if (TextUtils.equals(bean.required, "1")){
                return false;
            }
        }
        return true;
    }

    private void initView() {
        setBackgroundColor(Color.WHITE);
        View view = View.inflate(getContext(), R.layout.view_edittext, this);
        titleText = view.findViewById(R.id.text_title);
        editText = view.findViewById(R.id.text_et);
    }

    /**
     * 设置字段
     */
    public void setBean(MemberInfoBeanV5.MemberInfoPropV5 bean) {
        this.bean = bean;
        titleText.setText(bean.name);
        // bean.type must be non-null, since a switch on a null String throws; types other than the
        // four listed keep the current editor settings.
        switch (bean.type) {
            case "text": //文本
                editText.setMinLines(1);
                invalidate();
                break;
            case "textarea": //多行文本
                editText.setMinLines(3);
                invalidate();
                break;
            case "num":
            // "num" and "phone" share one case: a single line with a numeric keyboard.
            case "phone":
                editText.setMinLines(1);
                useNumberKeyboard();
                break;
        }
        // An empty currentValue leaves any text already in the editor.
        if (!TextUtils.isEmpty(bean.currentValue)){
            editText.setText(bean.currentValue);
        }
    }

    /**
     * 使用数字键盘
     */
    public void useNumberKeyboard(){
        // Replaces the whole input type, so the editor takes number-class input only.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
    }
}
