/*
 * Member profile row with a title, a button and a picture on a white background. It forwards taps
 * on its inner layout to a ValueClickListener together with the property it holds.
 */
package com.ralnoto.ui.member.view.membermore;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnoto.base.model.member.MemberInfoBeanV5;
import com.ralnoto.ui.member.R;

public class FileTextView extends FrameLayout implements View.OnClickListener {

    private TextView titleView;
    private Button button;
    private ImageView picView;

    /**
     * A tap is forwarded only when both propInfo and clickListener are non-null. While either is
     * null, the tap is ignored.
     */
    private MemberInfoBeanV5.MemberInfoPropV5 propInfo;
    private ValueClickListener clickListener;

    public FileTextView(Context context) {
        super(context);
        initView();
    }

    public FileTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FileTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setBackgroundColor(Color.WHITE);
        View view = View.inflate(getContext(), R.layout.view_file_text, this);
        // Only the inner layout listens for clicks, and the id check in onClick keeps any other
        // view from triggering the callback.
        view.findViewById(R.id.layout).setOnClickListener(this);

        titleView = view.findViewById(R.id.title);
        button = view.findViewById(R.id.button);
        picView = view.findViewById(R.id.pic);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout) {
            if (clickListener != null && propInfo != null) {
                clickListener.onPropClick(propInfo);
            }
        }
    }
}
