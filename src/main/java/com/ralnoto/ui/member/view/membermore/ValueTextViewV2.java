/*
 * Profile row bound from a ValueTextModel. bind fills the title and value, then uses the model id
 * to decide whether the divider shows and whether the row is clickable with its arrow icon. Taps
 * go to the ModelClickListener passed to bind, carrying the same model.
 */
package com.ralnoto.ui.member.view.membermore;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralnoto.base.util.AppInfoUtils;
import com.ralnoto.ui.member.R;
import com.ralnoto.ui.member.bean.ValueTextModel;

public class ValueTextViewV2 extends FrameLayout implements View.OnClickListener {
    private TextView titleView;
    private TextView valueView;

    private View iconLeft;
    private View lineView;
    private View layoutView;

    private ValueTextModel model;
    private ModelClickListener clickListener;

    public ValueTextViewV2(Context context) {
        super(context);
        initView();
    }

    public ValueTextViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ValueTextViewV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setBackgroundColor(Color.WHITE);
        View view = View.inflate(getContext(), R.layout.view_value_text_v2, this);
        layoutView = view.findViewById(R.id.layout);
        layoutView.setOnClickListener(this);

        titleView = view.findViewById(R.id.title);
        valueView = view.findViewById(R.id.value);
        iconLeft = view.findViewById(R.id.icon_left);
        lineView = view.findViewById(R.id.line);
    }

    public void bind(ValueTextModel model, ModelClickListener clickListener) {
        // The listener and the model are both replaced on every bind, so a reused view reports the
        // model it was bound with last.
        this.clickListener = clickListener;

        this.model = model;
        titleView.setText(model.name);
        // An empty value clears whatever text the view already had, which matters when a recycled
        // view is bound again.
        if (!TextUtils.isEmpty(model.value)) {
            valueView.setText(model.value);
        } else {
            valueView.setText("");
        }

        // INVISIBLE hides the divider but keeps its space, so row height does not change. Ids 9,
        // 17 and 23 hide it, id 21 hides it only when showIntergal returns false, and any other id
        // shows it.
        switch (model.id) {
            case 9:
            case 17:
                lineView.setVisibility(INVISIBLE);
                break;
            case 21:
                //integral
                if (!AppInfoUtils.showIntergal(getContext())) {
                    lineView.setVisibility(INVISIBLE);
                }
                break;
            case 23:
                lineView.setVisibility(INVISIBLE);
                break;
            default:
                lineView.setVisibility(VISIBLE);
                break;
        }

        //id 9 stays clickable while its value is empty
        switch (model.id){
            case 9:
                // Once id 9 has a value, the row stops taking taps and drops its arrow icon.
                if (!TextUtils.isEmpty(model.value)) {
                    layoutView.setClickable(false);
                    iconLeft.setVisibility(View.GONE);
                } else {
                    layoutView.setClickable(true);
                    iconLeft.setVisibility(VISIBLE);
                }

                break;

            // Calling setClickable(false) after setOnClickListener stops these rows from reporting
            // taps, so ids 1–4, 11, 12 and 23 are display-only. For example, id 23 ends up with
            // neither a divider nor a tap.
            case 1:
            case 2:
            case 3:
            case 4:
            case 11:
            case 12:
            case 23:
                layoutView.setClickable(false);
                iconLeft.setVisibility(View.GONE);
                break;
            default:
                layoutView.setClickable(true);
                iconLeft.setVisibility(VISIBLE);
                break;
        }


    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout) {
            // Guards against a tap that arrives before bind has run.
            if (clickListener != null && model != null) {
                clickListener.onModelClick(model);
            }
        }
    }

}
