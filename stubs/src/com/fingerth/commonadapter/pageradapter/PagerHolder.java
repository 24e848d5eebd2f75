// Replacement for fingerth commonadapter's PagerHolder (unserved): holds one ViewPager page and finds its
// child views once.
package com.fingerth.commonadapter.pageradapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

public class PagerHolder {
    private final View itemView;
    private final SparseArray<View> views = new SparseArray<>();

    PagerHolder(View itemView) {
        this.itemView = itemView;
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
