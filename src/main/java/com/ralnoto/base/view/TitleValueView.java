/*
 * FrameLayout that inflates a title-and-value layout into itself once and sets both texts through
 * setTitleValue. It is like OrderTitleValueView but uses its own layout.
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

public class TitleValueView extends FrameLayout {
    private TextView title, value;

    public TitleValueView(@NonNull Context context) {
        this(context, null);
    }

    public TitleValueView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors chain here, so the layout is inflated once per instance.
     */
    public TitleValueView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_title_value, this);
        title = view.findViewById(R.id.title);
        value = view.findViewById(R.id.value);
    }

    /**
     * Both strings are passed straight to setText with no check or formatting, so an empty string
     * clears that text.
     */
    public void setTitleValue(String strTitle, String strValue) {
        title.setText(strTitle);
        value.setText(strValue);
    }
}
