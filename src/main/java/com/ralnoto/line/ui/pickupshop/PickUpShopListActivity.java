/*
 * Uses its base class's pick-up shop list unchanged, with no overrides.
 */
package com.ralnoto.line.ui.pickupshop;

import com.ralnoto.ui.buy.shoppickup.ABLEPickUpShopListActivity;

public class PickUpShopListActivity extends ABLEPickUpShopListActivity{

}
