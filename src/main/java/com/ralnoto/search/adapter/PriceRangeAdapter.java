/*
 * Lists the price ranges held in the shared static search condition on ABLESearchActivityV2 as
 * checkbox rows, each labelled with its price string and ticked when that range is marked checked.
 */
package com.ralnoto.search.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralnoto.search.ABLESearchActivityV2;
import com.ralnoto.search.view.SmoothCheckBoxView;

/**
 * 搜索界面，价格区间的适配器
 */
public class PriceRangeAdapter extends BaseAdapter {

    private Context context;

    public PriceRangeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // The row count and the rows read the same static list, so that condition must be loaded
        // before the list asks for rows.
        return ABLESearchActivityV2.searchCondition.data.priceRanges.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Each row is built fresh, so its tick comes only from isChecked.
        SmoothCheckBoxView smooth = new SmoothCheckBoxView(context);
        smooth.titleView.setText(ABLESearchActivityV2.searchCondition.data.priceRanges.get(i).getPriceString());
        if (ABLESearchActivityV2.searchCondition.data.priceRanges.get(i).isChecked) {
            smooth.checkBox.setCheckedNoListener(true);
        }
        return smooth;
    }
}
