/*
 * Member profile row showing a title and a value on white. It forwards taps on its inner layout to
 * a ValueClickListener together with its property.
 */
package com.ralnoto.ui.member.view.membermore;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralnoto.base.model.member.MemberInfoBeanV5;
import com.ralnoto.ui.member.R;

public class ValueTextView extends FrameLayout implements View.OnClickListener {
    private TextView titleView;
    private TextView valueView;

    private MemberInfoBeanV5.MemberInfoPropV5 propInfo;
    private ValueClickListener clickListener;

    public ValueTextView(Context context) {
        super(context);
        initView();
    }

    public ValueTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ValueTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setBackgroundColor(Color.WHITE);
        View view = View.inflate(getContext(), R.layout.view_value_text, this);
        // The click listener sits on the inner layout, not on this FrameLayout, which is why
        // onClick checks for that id.
        view.findViewById(R.id.layout).setOnClickListener(this);

        titleView = view.findViewById(R.id.title);
        valueView = view.findViewById(R.id.value);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout) {
            // A tap is dropped unless both the listener and the property are non-null.
            if (clickListener != null && propInfo != null) {
                clickListener.onPropClick(propInfo);
            }
        }
    }
}
