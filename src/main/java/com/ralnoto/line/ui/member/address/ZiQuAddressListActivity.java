/*
 * App-side subclass of the shared ZiQu address list V2 screen, with nothing overridden.
 */
package com.ralnoto.line.ui.member.address;

import com.ralnoto.ui.buy.ziqu.ABLEZiQuAddressListActivityV2;

public class ZiQuAddressListActivity extends ABLEZiQuAddressListActivityV2 {

}
