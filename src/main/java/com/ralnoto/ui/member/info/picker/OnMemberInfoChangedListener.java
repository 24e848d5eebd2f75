/*
 * One-method callback MemberInfoDialogs fires after member info is reloaded.
 */
package com.ralnoto.ui.member.info.picker;

public interface OnMemberInfoChangedListener {
    void onMemberInfoChanged();
}
