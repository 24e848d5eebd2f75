package com.ralnoto.lib_zxing.activity;

import com.ralnoto.base.ui.ABLENavigationActivity;

/**
 * QR code screen with the title bar's home/cart/news menu (startToMain, startToCart, startToNews,
 * filled in by the subclass). Nothing in the app opens it and the code holds nothing of what it
 * showed.
 */
public abstract class ABLEQrCodeActivity extends ABLENavigationActivity {
}
