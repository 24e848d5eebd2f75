/*
 * Uses its base class's pick-up method chooser as it is, adding no overrides.
 */
package com.ralnoto.line.ui.pickupshop;

import com.ralnoto.ui.buy.choose.ABLEChoosePickUpMethodActivity;

public class ChoosePickUpMethodActivity extends ABLEChoosePickUpMethodActivity{

}
