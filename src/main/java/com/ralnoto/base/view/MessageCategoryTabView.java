package com.ralnoto.base.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralnoto.base.R;
import com.ralnoto.base.event.SelectionState;
import com.ralnoto.base.util.AppInfoUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 消息分类标题
 */
public class MessageCategoryTabView extends FrameLayout implements View.OnClickListener {
    /**
     * Tab header for one message category. Clicking the title posts a SelectionState carrying the
     * inActivity flag and tab type.
     */
    public MessageCategoryTabView(@NonNull Context context) {
        super(context);

        initViews();
    }

    private TextView titleView;
    private TextView numView;
    private View lineView;

    private boolean inActivity;

    /**
     * Only stores the flag that the click event carries. It does not change appearance.
     */
    public void setInActivity(boolean inActivity) {
        this.inActivity = inActivity;
    }

    private void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_message_category_tab, this);
        titleView = view.findViewById(R.id.title);
        numView = view.findViewById(R.id.num);
        lineView = view.findViewById(R.id.line);

        titleView.setOnClickListener(this);
    }


    private int tabType;

    /**
     * With selected true the tab is drawn selected and the unread count is hidden. Otherwise a count
     * above zero is shown, and zero or a negative value is hidden.
     */
    public void bindTab(String name, int num, int tabType, boolean selected) {
        this.tabType = tabType;

        titleView.setText(name);
        if (selected) {
            titleView.setTextColor(Color.parseColor(AppInfoUtils.getButtonColor()));
            lineView.setBackgroundColor(Color.parseColor(AppInfoUtils.getButtonColor()));
            numView.setVisibility(INVISIBLE);
        } else {
            titleView.setTextColor(getResources().getColor(R.color.gray));
            lineView.setBackgroundColor(Color.TRANSPARENT);
            if (num > 0) {
                numView.setVisibility(VISIBLE);
                numView.setText("" + num);
            } else {
                numView.setVisibility(INVISIBLE);
            }
        }
    }

    public void setTitleIsSelected(boolean selected) {
        if (selected) {
            // getButtonColor must return a string Color.parseColor accepts, or this throws
            // IllegalArgumentException.
            titleView.setTextColor(Color.parseColor(AppInfoUtils.getButtonColor()));
            lineView.setBackgroundColor(Color.parseColor(AppInfoUtils.getButtonColor()));
            // Selecting a tab hides its count. Deselecting leaves the count's visibility
            // unchanged.
            numView.setVisibility(INVISIBLE);
        } else {
            titleView.setTextColor(getResources().getColor(R.color.gray));
            lineView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.title) {
            EventBus.getDefault().post(new SelectionState(inActivity, tabType));
        }
    }
}
