// Replacement for the unserved com.custom.vg.list library: click callback of CustomListView (parent is null;
// the view is no AdapterView).
package com.custom.vg.list;

import android.view.View;
import android.widget.AdapterView;

public interface OnItemClickListener {
    void onItemClick(AdapterView<?> parent, View view, int position, long id);
}
