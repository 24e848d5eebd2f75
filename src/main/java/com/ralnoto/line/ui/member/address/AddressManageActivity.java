/*
 * Address editor that AddressListActivity and SelectAddressListActivity open; its behaviour is all
 * inherited.
 */
package com.ralnoto.line.ui.member.address;

import com.ralnoto.ui.member.address.ABLEAddressManageActivityV2;

public class AddressManageActivity extends ABLEAddressManageActivityV2 {

}
