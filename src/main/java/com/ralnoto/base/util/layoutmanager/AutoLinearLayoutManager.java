/*
 * Measures a RecyclerView from its items when the parent does not fix its size. Each item's size
 * comes from measuring the view at position 0, including its margins, through the recycler. Along
 * the scroll axis the sizes are summed, and the cross axis takes the first item's size. An EXACTLY
 * spec replaces the computed value.
 */
package com.ralnoto.base.util.layoutmanager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 按子项尺寸测量自身大小，用于自适应(wrap_content)的recyclerview
 */

public class AutoLinearLayoutManager extends LinearLayoutManager {

    private static final String TAG = "AutoLinearLayoutManager";

    /**
     * Output buffer reused across calls: [0] is width plus horizontal margins, [1] is height plus
     * vertical margins. If a measurement throws, it keeps its previous values.
     */
    private int[] mMeasuredDimension = new int[2];

    public AutoLinearLayoutManager(Context context) {
        super(context);
    }

    public AutoLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {

        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;
        // Each pass measures item 0, so the main-axis total is item count times item 0's size. For
        // example, 4 items at 100 px wide give a width of 400 when horizontal. With no items both
        // sizes stay 0.
        for (int i = 0; i < getItemCount(); i++) {
            measureScrapChild(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    mMeasuredDimension);

            // The cross-axis size is set only on the first pass, so later items cannot change it.
            if (getOrientation() == RecyclerView.HORIZONTAL) {
                width = width + mMeasuredDimension[0];
                if (i == 0) {
                    height = mMeasuredDimension[1];
                }
            } else {
                height = height + mMeasuredDimension[1];
                if (i == 0) {
                    width = mMeasuredDimension[0];
                }
            }
        }
        // EXACTLY replaces the computed size with the spec size. Falling through into the empty
        // AT_MOST and UNSPECIFIED cases changes nothing, so under those modes the summed size is
        // kept.
        switch (widthMode) {
            case View.MeasureSpec.EXACTLY:
                width = widthSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }

        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }

        setMeasuredDimension(width, height);
    }

    private void measureScrapChild(RecyclerView.Recycler recycler, int position, int widthSpec,
                                   int heightSpec, int[] measuredDimension) {
        try {
            // 总是按第 0 项测量
            View view = recycler.getViewForPosition(0);

            if (view != null) {
                RecyclerView.LayoutParams p = ( RecyclerView.LayoutParams) view.getLayoutParams();

                // Child specs combine the given spec, this manager's padding and the item's
                // LayoutParams size, as ViewGroup does for its own children.
                int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                        getPaddingLeft() + getPaddingRight(), p.width);
                int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                        getPaddingTop() + getPaddingBottom(), p.height);
                view.measure(childWidthSpec, childHeightSpec);

                measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                // Returning the view lets layout reuse it instead of inflating a new one for
                // position 0.
                recycler.recycleView(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
