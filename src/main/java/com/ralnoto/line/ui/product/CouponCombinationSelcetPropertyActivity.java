package com.ralnoto.line.ui.product;

import com.ralnoto.ui.product.ABLECouponCombinationSelcetPropertyActivity;

/**
 * Empty subclass so this app can register and start the shared coupon combination property
 * selection screen.
 */
public class CouponCombinationSelcetPropertyActivity extends ABLECouponCombinationSelcetPropertyActivity {
}
