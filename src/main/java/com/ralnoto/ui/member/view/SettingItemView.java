/*
 * Setting row that shows a title and, when tapped, opens its link in ABLELinkWebActivity. setData
 * supplies the title and link after inflation, and onClick reads both stored values when the row
 * is pressed.
 */
package com.ralnoto.ui.member.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralnoto.base.ui.ABLELinkWebActivity;
import com.ralnoto.ui.member.R;

public class SettingItemView extends FrameLayout implements View.OnClickListener {
    private String linkUrl;
    private TextView titleView;
    private String title;

    public SettingItemView(Context context) {
        super(context);
        initView();
    }

    public SettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SettingItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // The layout inflates into this FrameLayout, so its children become this view's children.
        // Only the inner layout receives clicks.
        View view =  inflate(getContext(), R.layout.view_setting_item, this);
        view.findViewById(R.id.setting_select_currency_layout).setOnClickListener(this);
        titleView = view.findViewById(R.id.view_tv);

    }

    public void setData(String title, String linkUrl){
        // Empty or null arguments are ignored, so earlier values stay in place instead of being
        // cleared.
        if(!TextUtils.isEmpty(title)){
            this.title = title;
            titleView.setText(title);
        }
        if(!TextUtils.isEmpty(linkUrl)){
            this.linkUrl = linkUrl;
        }

    }

    @Override
    public void onClick(View v) {
        // With no link, a tap does nothing. The title extra can be null if setData never supplied
        // one.
        if(!TextUtils.isEmpty(linkUrl)){
            Intent intent = new Intent(getContext(), ABLELinkWebActivity.class);
            intent.putExtra("link", linkUrl);
            intent.putExtra("title", title);
            getContext().startActivity(intent);
        }
    }
}
