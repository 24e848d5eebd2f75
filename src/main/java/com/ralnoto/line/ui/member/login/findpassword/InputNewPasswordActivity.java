/*
 * Registers the inherited new-password screen in this app's package, adding no behavior of its
 * own.
 */
package com.ralnoto.line.ui.member.login.findpassword;

import com.ralnoto.ui.member.login.findpassword.ABLEInputNewPasswordActivity;

public class InputNewPasswordActivity extends ABLEInputNewPasswordActivity {
}
