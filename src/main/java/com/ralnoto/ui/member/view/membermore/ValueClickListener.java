/*
 * Callback that receives the member property of a tapped row.
 */
package com.ralnoto.ui.member.view.membermore;

import com.ralnoto.base.model.member.MemberInfoBeanV5;

public interface ValueClickListener {
    void onPropClick(MemberInfoBeanV5.MemberInfoPropV5 memberInfoPropV5);
}
