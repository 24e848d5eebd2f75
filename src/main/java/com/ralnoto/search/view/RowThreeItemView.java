/*
 * Shows the detail values of one search condition as tappable cells spread over three containers
 * and toggles their selection. Values are read from and written back to the shared static
 * ABLESearchActivityV2.searchCondition. The selection therefore survives rebinding and is what
 * SearchConditionBean later turns into request data. bindDetails must run before any click, since
 * it sets the condition index and listener. After each toggle, the listener's updateSelectedText
 * refreshes the summary text.
 */
package com.ralnoto.search.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnoto.base.util.ABLEStaticUtils;
import com.ralnoto.base.util.AppInfoUtils;
import com.ralnoto.base.util.background.BgUtils;
import com.ralnoto.search.ABLESearchActivityV2;
import com.ralnoto.search.R;
import com.ralnoto.search.view.listener.ItemRefreshListener;

public class RowThreeItemView extends FrameLayout implements View.OnClickListener {

    private ItemRefreshListener listener;

    /**
     * Value i goes into container i % 3 at position i / 3, so the three are filled in turn.
     */
    private LinearLayout row1, row2, row3;
    /**
     * Stays -1 until bindDetails; it indexes data.condtionlist.
     */
    private int conditionIndex = -1;

    public RowThreeItemView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public RowThreeItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public RowThreeItemView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        View.inflate(getContext(), R.layout.view_row_three_item, this);
        row1 = (LinearLayout) findViewById(R.id.row_1);
        row2 = (LinearLayout) findViewById(R.id.row_2);
        row3 = (LinearLayout) findViewById(R.id.row_3);

    }

    public void bindDetails(int conditionIndex, ItemRefreshListener listener) {
        this.listener = listener;
        this.conditionIndex = conditionIndex;
        //清除
        row1.removeAllViews();
        row2.removeAllViews();
        row3.removeAllViews();
        for (int i = 0; i < ABLESearchActivityV2.searchCondition.data.condtionlist.get(conditionIndex).DetailList.size(); i++) {
            // Each cell is 50dp high with a 4dp bottom gap and 2dp padding, and holds a centered
            // TextView of up to three lines.
            LinearLayout.LayoutParams itemParam = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, ABLEStaticUtils.dp2px(getContext(), 50));
            itemParam.setMargins(0, 0, 0, ABLEStaticUtils.dp2px(getContext(), 4));
            FrameLayout itemView = new FrameLayout(getContext());
            // The cell's id is its detail index; onClick relies on this to find both the data
            // entry and the cell.
            itemView.setId(i);
            itemView.setLayoutParams(itemParam);
            itemView.setPadding(ABLEStaticUtils.dp2px(getContext(), 2),
                    ABLEStaticUtils.dp2px(getContext(), 2),
                    ABLEStaticUtils.dp2px(getContext(), 2),
                    ABLEStaticUtils.dp2px(getContext(), 2));
            FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            textParams.gravity = Gravity.CENTER;
            TextView itemText = new TextView(getContext());
            itemText.setLayoutParams(textParams);
            itemText.setGravity(Gravity.CENTER);
            itemText.setTextSize(12);
            itemText.setMaxLines(3);
            // Checked cells use the app's button color for background and text; unchecked ones use
            // the normal drawable and dark gray.
            if (ABLESearchActivityV2.searchCondition.data.condtionlist.get(conditionIndex).DetailList.
                    get(i).isChecked) {
                itemView.setBackground(BgUtils.getMeLoginBgV3(getContext(), Color.parseColor(AppInfoUtils.getButtonColor())));
                itemText.setTextColor(Color.parseColor(AppInfoUtils.getButtonColor()));
                itemText.setText(ABLESearchActivityV2.searchCondition.data.condtionlist.get(conditionIndex).DetailList.
                        get(i).Value);
            } else {
                itemView.setBackground(getResources().getDrawable(R.drawable.drawable_search_factor_round_normal));
                itemText.setTextColor(Color.DKGRAY);
                itemText.setText(ABLESearchActivityV2.searchCondition.data.condtionlist.get(conditionIndex).DetailList.
                        get(i).Value);
            }
            itemView.addView(itemText);
            itemView.setOnClickListener(this);
            // Example: with seven values, row1 gets 0, 3 and 6, row2 gets 1 and 4, and row3 gets 2
            // and 5.
            switch (i % 3) {
                case 0:
                    row1.addView(itemView);
                    break;
                case 1:
                    row2.addView(itemView);
                    break;
                case 2:
                    row3.addView(itemView);
                    break;
            }

        }
    }

    @Override
    public void onClick(View view) {
        // Recovers the cell from its id with the same split as bindDetails: id 7 means container 7
        // % 3 = 1 (row2), child 7 / 3 = 2.
        int detailIndex = view.getId();
        FrameLayout cell = null;
        switch (detailIndex % 3) {
            case 0:
                cell = (FrameLayout) row1.getChildAt(detailIndex / 3);
                break;
            case 1:
                cell = (FrameLayout) row2.getChildAt(detailIndex / 3);
                break;
            case 2:
                cell = (FrameLayout) row3.getChildAt(detailIndex / 3);
                break;
        }
        // Flips the flag in the shared data first, then restyles the cell to match the new state.
        ABLESearchActivityV2.searchCondition.data.condtionlist.get(conditionIndex).DetailList.get(detailIndex).isChecked =
                !ABLESearchActivityV2.searchCondition.data.condtionlist.get(conditionIndex).DetailList.get(detailIndex).isChecked;
        if (ABLESearchActivityV2.searchCondition.data.condtionlist.get(conditionIndex).DetailList.get(detailIndex).isChecked) {
            // The null checks skip restyling if the cell cannot be found, but the flag has already
            // changed.
            if (cell != null && cell.getChildAt(0) != null) {
                cell.setBackground(BgUtils.getMeLoginBgV3(getContext(), Color.parseColor(AppInfoUtils.getButtonColor())));
                ((TextView) cell.getChildAt(0)).setTextColor(Color.parseColor(AppInfoUtils.getButtonColor()));
                ((TextView) cell.getChildAt(0)).setText(ABLESearchActivityV2.searchCondition.data.condtionlist.get(conditionIndex).DetailList.get(detailIndex).Value);
            }
        } else {
            if (cell != null && cell.getChildAt(0) != null) {
                cell.setBackground(getResources().getDrawable(R.drawable.drawable_search_factor_round_normal));
                ((TextView) cell.getChildAt(0)).setTextColor(Color.DKGRAY);
                ((TextView) cell.getChildAt(0)).setText(ABLESearchActivityV2.searchCondition.data.condtionlist.get(conditionIndex).DetailList.get(detailIndex).Value);
            }
        }
        // The listener, which SearchFactorItemView.bindCondition sets to itself, rewrites its
        // summary of checked values.
        if (listener != null) {
            listener.updateSelectedText();
        }
    }
}
