/*
 * FrameLayout that inflates a title, value and copy-button layout into itself once.
 * setTitleValueWithCopy fills the title and value and turns on the copy button, which copies the
 * value through ABLEStaticUtils.copyText.
 */
package com.ralnoto.base.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralnoto.base.R;
import com.ralnoto.base.util.ABLEStaticUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;

public class TitleValueAndCopyView extends FrameLayout {
    private TextView title, value, copyText;

    public TitleValueAndCopyView(@NonNull Context context) {
        this(context, null);
    }

    public TitleValueAndCopyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors chain here, so initViews runs once per instance.
     */
    public TitleValueAndCopyView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_title_value_and_copy, this);
        title = view.findViewById(R.id.title);
        value = view.findViewById(R.id.value);
        copyText = view.findViewById(R.id.copy_tv);
    }

    /**
     * The copy button stays as the layout defines it until this method makes it visible and gives
     * it a localized "Copy" label.
     */
    public void setTitleValueWithCopy(String strTitle, String strValue) {
        title.setText(strTitle);
        value.setText(strValue);
        //设置可复制
        copyText.setVisibility(View.VISIBLE);
        copyText.setText(LanguageDaoUtils.getStrByFlag(getContext(), "Copy"));
        // The listener reads the value TextView's current text when tapped, not strValue, so a
        // later setText on value changes what is copied; each call replaces the listener.
        copyText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ABLEStaticUtils.copyText(getContext(), value.getText().toString());
            }
        });
    }
}
