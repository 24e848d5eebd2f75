// Replacement for the unserved com.custom.vg.list library: the adapter whose item views CustomListView lays out;
// notifyDataSetChanged makes the list rebuild them.
package com.custom.vg.list;

import android.view.View;
import android.view.ViewGroup;

public abstract class CustomAdapter {
    CustomListView listView;

    public abstract int getCount();

    public abstract View getView(int position, View convertView, ViewGroup parent);

    public void notifyDataSetChanged() {
        if (listView != null) {
            listView.bindViews();
        }
    }
}
