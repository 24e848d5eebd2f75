/*
 * App-side subclass of the shared profile editing screen with no overrides.
 */
package com.ralnoto.line.ui.member.information;

import com.ralnoto.ui.member.profile.ABLEEditMemberProfileActivity;

public class EditMemberProfileActivity extends ABLEEditMemberProfileActivity {

}
