/*
 * Renders one search condition as a header and a detail area. The header shows the condition's
 * name, a summary of checked values and a toggle button. The detail area holds a RowThreeItemView
 * of the values. bindCondition reads the condition from the shared static
 * ABLESearchActivityV2.searchCondition and must be called before clicks take effect. Tapping the
 * header or button expands or collapses the detail area, stores that state in the condition's
 * isChecked and reports it to the FactorCheckListener. The row view calls back into
 * updateSelectedText after each value toggle.
 */
package com.ralnoto.search.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnoto.base.util.AppInfoUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.search.ABLESearchActivityV2;
import com.ralnoto.search.R;
import com.ralnoto.search.view.listener.FactorCheckListener;
import com.ralnoto.search.view.listener.ItemRefreshListener;

public class SearchFactorItemView extends FrameLayout implements View.OnClickListener, ItemRefreshListener {

    private FactorCheckListener listener;

    /**
     * Stays -1 until bindCondition; onClick ignores taps while it is -1 or the listener is null.
     */
    private int conditionIndex = -1;
    private TextView titleView, valueView;
    private ImageButton toggleButton;
    private LinearLayout detailLayout;


    public SearchFactorItemView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public SearchFactorItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SearchFactorItemView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        View.inflate(getContext(), R.layout.view_item_search_factor, this);
        this.titleView = (TextView) findViewById(R.id.top_item_title);
        this.valueView = (TextView) findViewById(R.id.top_item_text);
        valueView.setTextColor(Color.parseColor(AppInfoUtils.getButtonColor()));
        this.toggleButton = (ImageButton) findViewById(R.id.top_item_bt);
        this.toggleButton.setOnClickListener(this);
        findViewById(R.id.top_item_layout).setOnClickListener(this);
        this.detailLayout = (LinearLayout) findViewById(R.id.bottom_item_layout);
        if (conditionIndex > -1) {
            if (ABLESearchActivityV2.searchCondition.data.condtionlist.get(conditionIndex).isChecked) {
                toggleButton.setSelected(true);
                detailLayout.setVisibility(VISIBLE);
            } else {
                toggleButton.setSelected(false);
                detailLayout.setVisibility(GONE);
            }
        }
    }

    /**
     * The expanded state comes from the condition's isChecked. The value grid is filled only for
     * conditions passing the detail-value test used in SearchConditionBean; for other conditions
     * an empty RowThreeItemView is still added.
     */
    public void bindCondition(int conditionIndex, FactorCheckListener listener) {
        this.listener = listener;
        this.conditionIndex = conditionIndex;
        this.titleView.setText(ABLESearchActivityV2.searchCondition.data.condtionlist.get(conditionIndex).PropName);
        // Runs after conditionIndex is set, because updateSelectedText indexes the list with it.
        updateSelectedText();
        if (ABLESearchActivityV2.searchCondition.data.condtionlist.get(conditionIndex).isChecked) {
            toggleButton.setSelected(true);
            detailLayout.setVisibility(VISIBLE);
        } else {
            toggleButton.setSelected(false);
            detailLayout.setVisibility(GONE);
        }
        RowThreeItemView rowThreeItemView = new RowThreeItemView(getContext());
        if (ABLESearchActivityV2.searchCondition.data.condtionlist.get(conditionIndex).DetailList != null
                && ABLESearchActivityV2.searchCondition.data.condtionlist.get(conditionIndex).DetailList.size() > 0
                && !TextUtils.isEmpty(ABLESearchActivityV2.searchCondition.data.condtionlist.get(conditionIndex).DetailList.get(0).Id)) {
            rowThreeItemView.bindDetails(conditionIndex, this);
        }
        detailLayout.addView(rowThreeItemView);
    }

    @Override
    public void updateSelectedText() {
        String textValue = "";
        // Joins the checked values with commas and removes the trailing comma, so "A,B," is shown
        // as "A,B". A null DetailList is treated as nothing selected.
        for (int i = 0; ABLESearchActivityV2.searchCondition.data.condtionlist.get(conditionIndex).DetailList != null
                && i < ABLESearchActivityV2.searchCondition.data.condtionlist.get(conditionIndex).DetailList.size(); i++) {
            if (ABLESearchActivityV2.searchCondition.data.condtionlist.get(conditionIndex).DetailList.get(i).isChecked) {
                textValue += ABLESearchActivityV2.searchCondition.data.condtionlist.get(conditionIndex).DetailList.get(i).Value + ",";
            }
        }
        // With nothing checked, the text is cleared so the localized "Complete" hint shows
        // instead.
        if (TextUtils.isEmpty(textValue)) {
            valueView.setText("");
            valueView.setHint(LanguageDaoUtils.getStrByFlag(getContext(), "Complete"));
        } else {
            valueView.setText(textValue.substring(0, textValue.length() - 1));
        }
    }

    @Override
    public void onClick(View view) {
        // The button and the whole header row act the same way.
        if (view.getId() == R.id.top_item_bt
                || view.getId() == R.id.top_item_layout) {
            if (listener != null && conditionIndex > -1) {
                // The button's selected state is taken as the current expanded state and inverted.
                if (toggleButton.isSelected()) {
                    toggleButton.setSelected(false);
                    detailLayout.setVisibility(GONE);
                    // For a condition without detail values, getCondtionListForJson also treats
                    // this flag as the selection, so collapsing the header deselects it.
                    ABLESearchActivityV2.searchCondition.data.condtionlist.get(conditionIndex).isChecked = false;
                    // The listener gets the new state: false after collapsing, true after
                    // expanding.
                    listener.refreshFactorList(false);
                } else {
                    toggleButton.setSelected(true);
                    detailLayout.setVisibility(VISIBLE);
                    ABLESearchActivityV2.searchCondition.data.condtionlist.get(conditionIndex).isChecked = true;
                    listener.refreshFactorList(true);
                }
            }
        }
    }
}
