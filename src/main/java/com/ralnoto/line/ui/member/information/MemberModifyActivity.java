/*
 * Field editor opened by MemberActivity and MemberMoreActivity; its logic is inherited unchanged.
 */
package com.ralnoto.line.ui.member.information;

import com.ralnoto.ui.member.profile.ABLEMemberModifyActivityV3;

public class MemberModifyActivity extends ABLEMemberModifyActivityV3 {

}
