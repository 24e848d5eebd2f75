/*
 * Registers the inherited email input screen in this app's package, adding no behavior of its own.
 */
package com.ralnoto.line.ui.member.information.send.noverify;

import com.ralnoto.ui.member.profile.send.noverify.ABLEInputEmailActivity;

public class InputEmailActivity extends ABLEInputEmailActivity {
}
