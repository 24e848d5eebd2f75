package com.ralnoto.lib_zxing.activity;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.lib_zxing.R;
import com.ralnoto.lib_zxing.base.MyBaseScanActivity;
import com.ralnoto.lib_zxing.bean.ScanMenuItem;
import com.ralnoto.lib_zxing.menu.ScanMenuManager;
import com.ralnoto.lib_zxing.presenter.ScanPresenter;
import com.ralnoto.lib_zxing.presenter.ScanView;

import org.json.JSONObject;

/**
 * Scanner screen. The mode picked in the bottom menu decides what a decoded code does: log in
 * (ScanSign), claim a coupon (Preferential/AddScan) or open the product it names
 * (GetEshopProductIdV5). The subclass opens the next screens.
 * <p>
 * The project has no live camera scanner (the camera is a device), so codes are read from pictures
 * picked with the album button; startScan has nothing to start.
 */
public abstract class ABLEScanActivity extends MyBaseScanActivity implements ScanView, View.OnClickListener {

    private ScanPresenter presenter;
    private ScanMenuManager menuManager;
    private LinearLayout menuLayout;

    @Override
    public int getLayoutId() {
        return R.layout.able_activity_scan;
    }

    @Override
    protected void startScan() {
    }

    @Override
    public void initData() {
        // The presenter reports back to this screen through the ScanView callbacks.
        presenter = new ScanPresenter(this);
        menuManager = new ScanMenuManager(this);
        // The mode used last time is selected again.
        menuManager.selectItemById(menuManager.loadScanFlag(this));

        // Back goes through onClick so it behaves like the system back key.
        findViewById(R.id.backIv).setOnClickListener(this);
        TextView albumView = (TextView) findViewById(R.id.album_tv);
        albumView.setText(LanguageDaoUtils.getStrByFlag(this, "SelectPhotos"));
        albumView.setOnClickListener(this);
        menuLayout = (LinearLayout) findViewById(R.id.scan_menu_layout);
        // Needs menuLayout and the mode restored above, or the wrong item is drawn as selected.
        showMenu();
    }

    private void showMenu() {
        // showMenu runs again after every pick, so the old views go first or the items would pile
        // up.
        menuLayout.removeAllViews();
        for (final ScanMenuItem item : menuManager.getMenuItems()) {
            TextView itemView = new TextView(this);
            itemView.setGravity(Gravity.CENTER);
            itemView.setText(item.title);
            // The icon sits above the text (second slot), switching between the selected and
            // normal icon.
            itemView.setCompoundDrawablesWithIntrinsicBounds(0, item.selected ? item.selectedIconRes : item.normalIconRes, 0, 0);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Select, save, then redraw. Saving is what makes the next start open on this
                    // mode.
                    menuManager.selectItemById(item.id);
                    menuManager.saveScanFlag(ABLEScanActivity.this, item.id);
                    showMenu();
                }
            });
            // Width 0 with weight 1 splits the row evenly, so three modes get a third each.
            menuLayout.addView(itemView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.backIv) {
            onBackPressed();
        } else if (v.getId() == R.id.album_tv) {
            openImagePicker();
        }
    }

    @Override
    public void onScanResult(String content) {
        // 1000 logs in and 1002 looks up a product; any other id, 1001 coupon included, submits
        // the scan.
        switch (menuManager.getSelectedId()) {
            case 1000:
                onSignScanned(content);
                break;
            case 1002:
                presenter.fetchProductId(this, content);
                break;
            default:
                presenter.submitScan(this, content);
                break;
        }
    }

    /**
     * Reply of a coupon scan: its message, with "ViewNow" (to the coupons) when productType is
     * "200".
     */
    @Override
    public void onScanSuccess(String result) {
        JSONObject jsonObject;
        try {
            // An unreadable reply is handled like a failed scan, which resumes scanning.
            jsonObject = new JSONObject(result);
        } catch (Exception e) {
            onScanFailure();
            return;
        }
        // optString gives "" for a missing key, so a reply without productType never shows
        // "ViewNow".
        showResultDialog(jsonObject.optString("message"), jsonObject.optString("productType"));
    }

    @Override
    public void onProductIdResult(boolean status, String message) {
        // On failure the message is the server's text and is shown as an error.
        if (status) {
            onProductResult(message);
        } else {
            showInvalidResult(message);
        }
    }

    @Override
    public void onScanFailure() {
        resumeScan();
    }

    @Override
    public void onProductResult(String productId) {
        onProductScanned(productId);
    }

    @Override
    public void showInvalidResult(String message) {
        showErrorDialog(message);
    }

    @Override
    public void openResultPage() {
        startToCoupon();
    }

    /**
     * Leaves the scanner once the next screen is open.
     */
    protected void closeScanner() {
        finish();
    }

    public abstract void startToCoupon();

    public abstract void onProductScanned(String productId);

    public abstract void onSignScanned(String uuid);
}
