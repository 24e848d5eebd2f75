/*
 * App-side subclass of the shared smart cabinet area screen, adding no behaviour.
 */
package com.ralnoto.line.ui.member.address;

import com.ralnoto.ui.buy.smart.ABLESmartCabinetAreaActivity;

public class SmartCabinetAreaActivity extends ABLESmartCabinetAreaActivity {

}
