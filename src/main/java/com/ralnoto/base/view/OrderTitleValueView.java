/*
 * FrameLayout that inflates a two-TextView layout into itself once and lets callers set a title
 * and a value through setTitleValue.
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

public class OrderTitleValueView extends FrameLayout {
    private TextView title, value;

    public OrderTitleValueView(@NonNull Context context) {
        this(context, null);
    }

    public OrderTitleValueView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors chain here, so initViews runs once per instance.
     */
    public OrderTitleValueView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_order_title_value, this);
        title = view.findViewById(R.id.title);
        value = view.findViewById(R.id.value);
    }

    /**
     * Both strings are set exactly as given, with no empty check and no ": " suffix; a null
     * argument is passed straight on to TextView.setText.
     */
    public void setTitleValue(String strTitle, String strValue) {
        title.setText(strTitle);
        value.setText(strValue);
    }
}
