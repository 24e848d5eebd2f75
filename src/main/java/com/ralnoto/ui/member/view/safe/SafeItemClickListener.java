/*
 * Callback through which an item view reports the item that was tapped.
 */
package com.ralnoto.ui.member.view.safe;

import com.ralnoto.ui.member.bean.SafeItemBean;

public interface SafeItemClickListener {

    void onItemClick(SafeItemBean item);
}
