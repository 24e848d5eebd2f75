// Replacement for the unserved com.custom.vg.list library: long-click callback of CustomListView (parent is
// null; the view is no AdapterView).
package com.custom.vg.list;

import android.view.View;
import android.widget.AdapterView;

public interface OnItemLongClickListener {
    boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id);
}
