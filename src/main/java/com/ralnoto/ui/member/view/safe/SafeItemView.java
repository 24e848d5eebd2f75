/*
 * Inflates one settings row into this frame, shows the title and value of a SafeItemBean, and
 * forwards taps on the row to a SafeItemClickListener. A tap is forwarded only after setData has
 * stored both a bean and a listener, because onClick passes the stored bean to the stored
 * listener. Rows whose type is "change_password" get extra vertical margins and no divider.
 */
package com.ralnoto.ui.member.view.safe;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnoto.base.util.ABLEStaticUtils;
import com.ralnoto.ui.member.R;
import com.ralnoto.ui.member.bean.SafeItemBean;

/**
 * 设置中心 布局
 */
public class SafeItemView extends FrameLayout implements View.OnClickListener {

    private RelativeLayout itemLayout;

    private TextView titleText;

    private TextView nameText;

    private View lineView;

    private SafeItemClickListener clickListener;

    private SafeItemBean item;

    public SafeItemView(Context context) {
        super(context);
        initViews();
    }

    public SafeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SafeItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * All three constructors end here, so the child views are bound before setData or onClick can
     * use them. The click listener sits on the inner row, not on this frame.
     */
    private void initViews() {
        View view = inflate(getContext(), R.layout.view_safe_item, this);
        itemLayout = (RelativeLayout) view.findViewById(R.id.item_layout);
        itemLayout.setOnClickListener(this);
        titleText = (TextView) view.findViewById(R.id.title);
        nameText = (TextView) view.findViewById(R.id.name);
        lineView = view.findViewById(R.id.line);
    }

    /**
     * A null bean returns early and keeps the previous listener, bean and texts. The margin and
     * divider changes are never undone here, so a view reused for another type keeps them.
     */
    public void setData(SafeItemBean myInfoItem, SafeItemClickListener clickListener) {
        if (myInfoItem == null) {
            return;
        }
        this.clickListener = clickListener;
        item = myInfoItem;

        //改变密码
        if (TextUtils.equals(myInfoItem.type, "change_password")){
            // The margins are 15dp above and below, converted to pixels for the current display.
            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            itemParams.setMargins(0, ABLEStaticUtils.dp2px(getContext(),15),0, ABLEStaticUtils.dp2px(getContext(),15));
            itemLayout.setLayoutParams(itemParams);
            lineView.setVisibility(View.GONE);
        }


        titleText.setText(myInfoItem.title);
        nameText.setText(myInfoItem.value);

    }

    @Override
    public void onClick(View v) {
        // Both null checks matter because the row can be tapped before setData has run.
        if (v.getId() == R.id.item_layout) {
            if (clickListener != null && item != null) {
                clickListener.onItemClick(item);
            }
        }
    }
}
