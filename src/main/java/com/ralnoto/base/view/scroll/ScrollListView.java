/*
 * Makes a ListView measure to the combined height of all its items by replacing the height
 * constraint with a very large AT_MOST one, while the width constraint passes through unchanged.
 */
package com.ralnoto.base.view.scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 用于ScrollView中嵌套的ListView,使ListView不会自己滚动
 */
public class ScrollListView extends ListView {

    public ScrollListView(Context context) {
        super(context);
    }

    public ScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Integer.MAX_VALUE >> 2 is the largest size that fits the 30 size bits of a MeasureSpec
        // without overwriting the mode bits.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
