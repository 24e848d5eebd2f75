package com.ralnoto.line.ui.member.login;

import com.ralnoto.ui.member.login.ABLEScanSignActivity;

/**
 * Empty subclass so this app can register and start the shared scan sign-in screen.
 */
public class ScanSignActivity extends ABLEScanSignActivity {
}
