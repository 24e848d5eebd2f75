/*
 * FrameLayout that inflates a title-item layout into itself and keeps references to that layout's
 * title TextView and its LinearLayout with id value_layout; it exposes no methods beyond its
 * constructors.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnoto.base.R;

public class OrderTitleItemView extends FrameLayout {
    private TextView itemTitle;
    private LinearLayout valueLayout;

    public OrderTitleItemView(@NonNull Context context) {
        this(context, null);
    }

    public OrderTitleItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors chain here, so the layout is inflated once per instance.
     */
    public OrderTitleItemView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Using this as the root attaches the inflated views to this FrameLayout.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_order_title_item, this);
        itemTitle = view.findViewById(R.id.item_title);
        valueLayout = view.findViewById(R.id.value_layout);
    }
}
