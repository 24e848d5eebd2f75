/*
 * Builds one row for each entry in the static condition list of ABLESearchActivityV2. Each row is
 * a new SearchFactorItemView, given its position and the shared FactorCheckListener.
 */
package com.ralnoto.search.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralnoto.search.ABLESearchActivityV2;
import com.ralnoto.search.view.SearchFactorItemView;
import com.ralnoto.search.view.listener.FactorCheckListener;

public class SearchFactorAdapter extends BaseAdapter {

    private Context context;
    private FactorCheckListener listener;

    public SearchFactorAdapter(Context context, FactorCheckListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // The static condition list must be set before this adapter is attached to a list.
        return ABLESearchActivityV2.searchCondition.data.condtionlist.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself rather than a data object, the same value getItemId gives.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        SearchFactorItemView factorItemView = new SearchFactorItemView(context);
        factorItemView.bindCondition(i, listener);
        return factorItemView;
    }
}
