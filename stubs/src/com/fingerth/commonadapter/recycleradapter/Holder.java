// Replacement for fingerth commonadapter's recycler Holder (unserved): a RecyclerView.ViewHolder that finds
// its child views once.
package com.fingerth.commonadapter.recycleradapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

public class Holder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    Holder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }

    public void setText(int viewId, CharSequence text) {
        TextView textView = getView(viewId);
        textView.setText(text);
    }
}
