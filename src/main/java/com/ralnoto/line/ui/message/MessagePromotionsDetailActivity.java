/*
 * Reuses its base class's promotions detail screen with no overrides.
 */
package com.ralnoto.line.ui.message;

import com.ralnoto.ui.main.fragment.message.ABLEMessagePromotionsDetailActivity;

public class MessagePromotionsDetailActivity extends ABLEMessagePromotionsDetailActivity {
}
