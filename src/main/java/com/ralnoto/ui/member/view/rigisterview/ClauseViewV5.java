/*
 * Terms-agreement row that shows the field's name as HTML beside a checkbox. Tapping the text
 * opens the field's currentValue as a URI with a view intent. collectValues never writes to the
 * map; it only gates the form.
 */
package com.ralnoto.ui.member.view.rigisterview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralnoto.base.model.member.MemberInfoBeanV5;
import com.ralnoto.ui.member.R;

import java.util.Map;

/**
 * 条款
 */
public class ClauseViewV5 extends FrameLayout implements FormField {
    private TextView clauseText;
    private CheckBox clauseCheckBox;
    /**
     * Null until setBean; the text tap listener reads it.
     */
    private MemberInfoBeanV5.MemberInfoPropV5 bean;

    public ClauseViewV5(Context context) {
        super(context);
        initView();
    }

    public ClauseViewV5(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ClauseViewV5(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * When required is "1" the result is the checkbox state, so an unchecked required clause
     * blocks submission; otherwise it returns true.
     */
    @Override
    public boolean collectValues(Map<String, String> map) {
        if (bean != null) {
            if (TextUtils.equals(bean.required, "1"))
                return clauseCheckBox.isChecked();
        }
        return true;
    }

    private void initView() {
        setBackgroundColor(Color.WHITE);
        View view = inflate(getContext(), R.layout.view_clause, this);
        clauseCheckBox = view.findViewById(R.id.clause_check_box);
        clauseText = view.findViewById(R.id.clause_text);
        // The bean is read at tap time, so setBean must have run before the text can be tapped.
        clauseText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty currentValue makes the tap do nothing.
                if (!TextUtils.isEmpty(bean.currentValue)) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri url = Uri.parse(bean.currentValue);
                    intent.setData(url);
                    getContext().startActivity(intent);
                }
            }
        });
    }

    public void setBean(MemberInfoBeanV5.MemberInfoPropV5 bean) {
        this.bean = bean;
        // Html.fromHtml turns markup in the name into styled text.
        clauseText.setText(Html.fromHtml(bean.name));
    }
}
