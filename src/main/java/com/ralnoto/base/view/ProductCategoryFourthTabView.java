/*
 * One tab in a horizontal category strip. The constructor gives the tab LinearLayout params with
 * weight 1, so sibling tabs share the parent's spare width. setTabInfo stores the tab's index,
 * sets its title and spacers, and resets its selection. setTitleIsSelected switches the text
 * colour, underline and text weight. Tapping the title posts a SortOrderHolder carrying the index
 * on the default EventBus. A tap does not change this tab's own look; only setTitleIsSelected does
 * that.
 */
package com.ralnoto.base.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnoto.base.R;
import com.ralnoto.base.event.SortOrderHolder;
import com.ralnoto.base.util.AppInfoUtils;

import org.greenrobot.eventbus.EventBus;

public class ProductCategoryFourthTabView extends FrameLayout implements View.OnClickListener {
    //tab的标题
    private TextView title;
    //是否已经选中的下方横线
    private View lineView;
    //左侧有间隔的占位背景块
    private View spacingLeftLine;
    //右侧有间隔的占位背景块
    private View spacingRightLine;
    //当前tab的下标
    private int position;

    public ProductCategoryFourthTabView(Context context) {
        super(context);
        // Width WRAP_CONTENT with weight 1: in a horizontal LinearLayout each tab gets its content
        // width plus an equal share of the remaining space. These params assume a LinearLayout
        // parent.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;
        setLayoutParams(layoutParams);
        initViews();
    }

    private void initViews() {
        // Using this as the root attaches the inflated views to this tab, so the lookups below
        // find them.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_product_category_fourth_tab, this);
        title = view.findViewById(R.id.title);
        lineView = view.findViewById(R.id.line);
        spacingLeftLine = view.findViewById(R.id.spacing_left_line);
        spacingRightLine = view.findViewById(R.id.spacing_right_line);

        title.setOnClickListener(this);
    }

    /**
     * With no AttributeSet constructor, the tab can only be created in code, and callers must call
     * this method to give it a title and index.
     */
    public void setTabInfo(String titleStr, int position, boolean createDefaultSelectTitle) {
        //若当前tab的下标为0，则默认选中当前tab
        this.position = position;
        title.setText(titleStr);
        // The first tab hides its left spacer, and createDefaultSelectTitle hides the right one.
        // Neither spacer is ever made visible again here.
        if (position == 0) {
            spacingLeftLine.setVisibility(GONE);
        }

        if (createDefaultSelectTitle) {
            spacingRightLine.setVisibility(GONE);
        }
        // Every call resets the selection, so calling setTabInfo on a tab with index 2 leaves that
        // tab deselected.
        setTitleIsSelected(position == 0);
    }

    public void setTitleIsSelected(boolean selected) {
        if (selected) {
            // The button colour string goes through Color.parseColor, which accepts forms like
            // "#RRGGBB" and throws IllegalArgumentException for anything it cannot parse.
            title.setTextColor(Color.parseColor(AppInfoUtils.getButtonColor()));
            //设置当前tab选中的横线
            lineView.setBackgroundColor(Color.parseColor(AppInfoUtils.getButtonColor()));
            //设置当前的tab为加粗显示
            title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            title.setTextColor(getResources().getColor(R.color.gray_99));
            //隐藏当前tab选中的横线
            lineView.setBackgroundColor(Color.TRANSPARENT);
            //设置当前的tab为无粗体显示
            title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    @Override
    public void onClick(View v) {
        // Only the title has this listener, but the id check keeps the post limited to taps on the
        // title.
        if (v.getId() == R.id.title) {
            //通知当前tab被点击
            EventBus.getDefault().post(new SortOrderHolder(position));
        }
    }
}
