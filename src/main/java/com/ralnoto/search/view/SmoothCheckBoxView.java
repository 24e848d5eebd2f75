/*
 * Inflates a layout with a title and a SmoothCheckBox and exposes both as public fields for the
 * code that uses this view.
 */
package com.ralnoto.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnoto.base.view.check.SmoothCheckBox;
import com.ralnoto.search.R;

public class SmoothCheckBoxView extends RelativeLayout {

    public TextView titleView;
    public SmoothCheckBox checkBox;

    public SmoothCheckBoxView(Context context) {
        super(context);
        initViews();
    }

    public SmoothCheckBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SmoothCheckBoxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        View.inflate(getContext(), R.layout.item_gridview_search_sommoth_checkbox, this);

        checkBox = (SmoothCheckBox) findViewById(R.id.checkBox);
        // Set to not clickable, so taps on the box do not toggle it by themselves; its state is
        // set through the public checkBox field.
        checkBox.setClickable(false);
        titleView = (TextView) findViewById(R.id.title_tv);
    }

}
