/*
 * Connects the inherited QR-code screen's home, cart and news hooks to NavigationHelper; home
 * passes its int argument straight through to openHomeTab.
 */
package com.ralnoto.line.ui.qr;

import com.ralnoto.lib_zxing.activity.ABLEQrCodeActivity;
import com.ralnoto.line.navigation.NavigationHelper;

public class QrCodeActivity extends ABLEQrCodeActivity {

    @Override
    protected void startToMain(int i) {
        NavigationHelper.openHomeTab(this, i);
    }

    @Override
    protected void startToCart() {
        NavigationHelper.openCartTab(this);
    }

    @Override
    protected void startToNews() {
        NavigationHelper.openNewsCenter(this);
    }
}
