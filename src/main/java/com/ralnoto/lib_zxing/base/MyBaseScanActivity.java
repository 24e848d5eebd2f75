/*
 * Base screen for code scanning that subclasses complete by supplying the layout, the scan start
 * and the result handling. onCreate sets up a full-screen window that stays on and requests camera
 * permission if it is missing. It then computes contentHeight and calls startScan, initData and
 * initExtras in that order. Decoded text arrives through the ZXing AnalyzeCallback, from the live
 * scanner or from an image picked with openImagePicker, and is handed to onScanResult. The error
 * and result dialogs call resumeScan, which reruns startScan, so startScan must tolerate being
 * called repeatedly.
 */
package com.ralnoto.lib_zxing.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.LayoutRes;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.ralnoto.base.log.LogUtils;
import com.ralnoto.base.util.ABLEStaticUtils;
import com.ralnoto.base.util.FileUtils;
import com.ralnoto.base.util.PermissionUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.lib_zxing.R;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;

/**
 * 二维码扫描
 */
public abstract class MyBaseScanActivity extends AppCompatActivity implements CodeUtils.AnalyzeCallback {
    /**
     * Last decoded text, set in onAnalyzeSuccess just before onScanResult is called.
     */
    public String result;

    @CallSuper
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Screen metrics and ZXing display options are set up before setContentView inflates the
        // layout.
        ABLEStaticUtils.getScreen(this);
        ZXingLibrary.initDisplayOpinion(this);
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(getLayoutId());

        // The permission request is only issued here; scanning still starts right after, and a
        // denial is handled later in onRequestPermissionsResult.
        if (!PermissionUtils.checkCamera(this)) {
            PermissionUtils.requestCamera(this);
        }

        // Usable height in pixels is the system height plus the status bar height minus 70 dp;
        // e.g. 1920 + 72 - 210 (if dp2px gives 210) = 1782.
        contentHeight = ABLEStaticUtils.getSysHeight(this) +
                ABLEStaticUtils.getStatusBarHeight(this) -
                ABLEStaticUtils.dp2px(this, 70);

        // startScan runs before initData and initExtras, so it must not depend on anything those
        // methods set up.
        startScan();

        initData();

        initExtras();
    }

    /**
     * Already set when startScan, initData and initExtras run, so they can read it.
     */
    public int contentHeight;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // closeActivity runs after the default back handling so that the fade transition is
        // applied on leaving.
        closeActivity();
    }

    @CallSuper
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 200 with a non-empty result is handled, and only the first grant
        // result is checked; a denial opens the dialog that points to settings.
        if (requestCode == 200 && grantResults.length > 0) {
            boolean isDenied = grantResults[0] != PackageManager.PERMISSION_GRANTED;
            if (isDenied) {
                PermissionUtils.showOpenPermissionsDialog(this,
                        LanguageDaoUtils.getStrByFlag(this, "help"),
                        LanguageDaoUtils.getStrByFlag(this, "TurnCameraPermissions"),
                        LanguageDaoUtils.getStrByFlag(this, "setting"),
                        LanguageDaoUtils.getStrByFlag(this, "cancel"));
            }
        }
    }

    @LayoutRes
    public abstract int getLayoutId();

    protected abstract void startScan();

    /**
     * Optional hook, empty by default, called last in onCreate.
     */
    public void initExtras() {

    }

    /**
     * The text is stored before dispatch so subclasses can read it from the field or the argument;
     * the bitmap is ignored.
     */
    @Override
    public void onAnalyzeSuccess(Bitmap bitmap, String result) {
        this.result = result;
        onScanResult(this.result);
        LogUtils.verbose("ABLEScanActivity", "result-->" + this.result);
    }

    @Override
    public void onAnalyzeFailed() {
        // Every decode failure shows the same invalid-content message; closing the dialog resumes
        // scanning.
        showErrorDialog(LanguageDaoUtils.getStrByFlag(this, "SorryBarcodeContentsMayBeInvalid"));
    }

    public abstract void onScanResult(String content);

    public abstract void initData();

    public abstract void onProductResult(String productId);

    public abstract void showInvalidResult(String message);

    /**
     * Confirm and cancel (back or an outside tap) both call resumeScan, so scanning restarts
     * however the dialog is closed.
     */
    public void showErrorDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(LanguageDaoUtils.getStrByFlag(this, "prompt"));
        builder.setMessage(message);
        builder.setPositiveButton(LanguageDaoUtils.getStrByFlag(this, "confirm"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                resumeScan();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                resumeScan();
            }
        });
        dialog.show();
    }

    public abstract void openResultPage();

    public void showResultDialog(String message, String productType) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(LanguageDaoUtils.getStrByFlag(this, "prompt"));
        builder.setMessage(message);
        // Product type "200" offers ViewNow, which calls openResultPage without resuming the scan,
        // plus cancel; any other type, null included, gets one confirm button that resumes
        // scanning.
        if (TextUtils.equals("200", productType)) {
            builder.setPositiveButton(LanguageDaoUtils.getStrByFlag(this, "ViewNow"),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            openResultPage();
                        }
                    });
            builder.setNegativeButton(LanguageDaoUtils.getStrByFlag(this, "cancel"),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            resumeScan();
                        }
                    });
        } else {
            builder.setPositiveButton(LanguageDaoUtils.getStrByFlag(this, "confirm"),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            resumeScan();
                        }
                    });
        }
        AlertDialog dialog = builder.create();
        // In both branches, dismissing by back or an outside tap resumes scanning.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                resumeScan();
            }
        });
        dialog.show();
    }

    public void resumeScan() {
        startScan();
    }

    /**
     * Opens a chooser to pick an image whose code is then decoded.
     */
    public void openImagePicker() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, LanguageDaoUtils.getStrByFlag(this, "pleaseChoose")), 1908);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks are ignored and only request code 1908 from openImagePicker is handled;
        // super still runs for every result.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1908://选择图片
                    if (data != null) {
                        // The picked content Uri is resolved to a file path; passing this activity
                        // routes the decode to onAnalyzeSuccess or onAnalyzeFailed, while an
                        // exception is only printed and no dialog appears.
                        String photoPath = FileUtils.getPath(this, data.getData());
                        try {
                            CodeUtils.analyzeBitmap(photoPath, this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Finishes the activity with a fade transition.
     */
    public void closeActivity() {
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
