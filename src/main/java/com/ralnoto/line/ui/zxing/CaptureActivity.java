/*
 * Handles results from the scanner in ABLEScanActivity. A product code opens that product's detail
 * page, a sign-in code opens ScanSignActivity, and the coupon shortcut goes through
 * NavigationHelper. Both scan handlers start the next screen before calling closeScanner.
 */
package com.ralnoto.line.ui.zxing;

import android.content.Intent;

import com.ralnoto.lib_zxing.activity.ABLEScanActivity;
import com.ralnoto.line.R;
import com.ralnoto.line.navigation.NavigationHelper;
import com.ralnoto.line.ui.member.login.ScanSignActivity;
import com.ralnoto.line.ui.product.ProductDetailActivity;

public class CaptureActivity extends ABLEScanActivity {
    @Override
    public void startToCoupon() {
        NavigationHelper.openCoupon(this);
    }

    @Override public void onProductScanned(String product_id) {
        Intent intent = new Intent(this, ProductDetailActivity.class);
        intent.putExtra("ProductId", product_id);
        startActivity(intent);
        // This has to come right after startActivity, because it sets the animation for that
        // transition.
        overridePendingTransition(R.anim.right_to_left, R.anim.left_to_left);
        closeScanner();
    }

    @Override public void onSignScanned(String ScanSign_uuid) {
        Intent intent = new Intent(this, ScanSignActivity.class);
        intent.putExtra("ScanSign_uuid", ScanSign_uuid);
        startActivity(intent);
        closeScanner();
    }
}
