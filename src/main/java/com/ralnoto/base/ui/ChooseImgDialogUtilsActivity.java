/*
 * Defines an abstract activity that shows an image dialog in one of two modes and hands the chosen
 * picture to subclasses. In pick mode, showChooseDialog's buttons start the camera or gallery
 * picker, but only after the storage and camera permission checks pass. In the other mode, the
 * buttons call viewImage or reopen the dialog in pick mode. When the camera permission is
 * requested, onRequestPermissionsResult either starts the camera or shows a settings prompt.
 * onActivityResult then compresses the returned image to JPEG and passes the file to
 * onLocalImageChosen or onCameraImageChosen.
 */
package com.ralnoto.base.ui;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.ralnoto.base.R;
import com.ralnoto.base.log.LogUtils;
import com.ralnoto.base.util.ABLEToastUtils;
import com.ralnoto.base.util.FileUtil;
import com.ralnoto.base.util.FileUtils;
import com.ralnoto.base.util.PermissionUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.base.util.image.ChooseImgDialogUtils;
import com.ralnoto.base.util.image.FileSizeUtil;

import java.io.File;

public abstract class ChooseImgDialogUtilsActivity extends ABLENavigationActivity {
    /**
     * 打开照相机时
     */
    private final int cameraRequestCode = 300;
    /**
     * Replaced on every showChooseDialog call. The click listeners cancel through this field, so
     * they always act on the most recently shown dialog.
     */
    private Dialog dialog;

    /**
     * 实现弹出选择图片的模块
     * @param mode = 0 拍照或选择本地图片
     *             其他值 查看或重新上传
     */
    public void showChooseDialog(final int mode) {
        // A new dialog is built on each call, including the call that reopens the dialog in pick
        // mode from its own button.
        dialog = new Dialog(this, R.style.MyDialogStyle);
        dialog.setContentView(R.layout.dialog_choose_img);
        dialog.setCanceledOnTouchOutside(true);
        //点击别部分，Dialog隐藏
        dialog.findViewById(R.id.other_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        //取消按钮
        Button btnCancel = (Button) dialog.findViewById(R.id.dialog_cancel);
        btnCancel.setText(LanguageDaoUtils.getStrByFlag(ChooseImgDialogUtilsActivity.this,"cancel"));
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        //拍照按钮
        Button btnCamera = (Button) dialog.findViewById(R.id.choose_by_camera);
        // Only a mode equal to CHOOSE_IMG_CODE gets the photo and select labels. Any other value
        // gets the view and re-upload labels, and the click handlers branch on the same test.
        if(mode == ChooseImgDialogUtils.CHOOSE_IMG_CODE){
            btnCamera.setText(LanguageDaoUtils.getStrByFlag(ChooseImgDialogUtilsActivity.this,"Photo"));
        }else{
            btnCamera.setText(LanguageDaoUtils.getStrByFlag(ChooseImgDialogUtilsActivity.this,"View"));
        }
        btnCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the action, so it is not left on screen behind
                // the camera, picker or viewer.
                dialog.cancel();
                if(mode == ChooseImgDialogUtils.CHOOSE_IMG_CODE){
                    // Storage permission is checked first. Without it, only storage is requested
                    // and the camera is not opened by this tap.
                    if (PermissionUtils.checkWriteExternalStorage(ChooseImgDialogUtilsActivity.this)) {
                        if (!PermissionUtils.checkCamera(ChooseImgDialogUtilsActivity.this)) {
                            // Requested with cameraRequestCode, so a grant is picked up in
                            // onRequestPermissionsResult, which then opens the camera.
                            PermissionUtils.requestCamera(ChooseImgDialogUtilsActivity.this, cameraRequestCode);
                        } else {
                            FileUtil.selectPicFromCamera(ChooseImgDialogUtilsActivity.this);
                        }
                    } else {
                        PermissionUtils.requestWriteExternalStorage(ChooseImgDialogUtilsActivity.this);
                    }
                }else{
                    // 查看
                    viewImage();
                }
            }
        });
        //选择本地按钮
        Button btnLocal = (Button) dialog.findViewById(R.id.choose_by_local);
        if(mode == ChooseImgDialogUtils.CHOOSE_IMG_CODE){
            btnLocal.setText(LanguageDaoUtils.getStrByFlag(ChooseImgDialogUtilsActivity.this,"SelectPhotos"));
        }else{
            btnLocal.setText(LanguageDaoUtils.getStrByFlag(ChooseImgDialogUtilsActivity.this,"ReUploadTheReceipt"));;
        }
        btnLocal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                if(mode == ChooseImgDialogUtils.CHOOSE_IMG_CODE){
                    if (PermissionUtils.checkWriteExternalStorage(ChooseImgDialogUtilsActivity.this)) {
                        FileUtils.pickImage(ChooseImgDialogUtilsActivity.this);
                    } else {
                        PermissionUtils.requestWriteExternalStorage(ChooseImgDialogUtilsActivity.this);
                    }
                }else{
                    //重新上传
                    showChooseDialog(ChooseImgDialogUtils.CHOOSE_IMG_CODE);
                }
            }
        });
        dialog.show();
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean isPermissionGranted;
        switch (requestCode) {
            case 200:
                // An empty grantResults array, as for an interrupted request, counts as denied.
                // Only the first entry is checked.
                isPermissionGranted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                // For this request code, only a denial is acted on, with a prompt pointing to
                // settings. A grant needs no follow-up here.
                if (!isPermissionGranted) {
                    PermissionUtils.showOpenPermissionsDialog(ChooseImgDialogUtilsActivity.this,
                            LanguageDaoUtils.getStrByFlag(ChooseImgDialogUtilsActivity.this,"help"),
                            LanguageDaoUtils.getStrByFlag(ChooseImgDialogUtilsActivity.this,"youNeedToOpenTheStorageSpace"),
                            LanguageDaoUtils.getStrByFlag(ChooseImgDialogUtilsActivity.this,"setting"),
                            LanguageDaoUtils.getStrByFlag(ChooseImgDialogUtilsActivity.this,"cancel"));
                }
                break;
            case cameraRequestCode:
                isPermissionGranted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (isPermissionGranted) {
                    //开启相机
                    FileUtil.selectPicFromCamera(ChooseImgDialogUtilsActivity.this);
                } else {
                    PermissionUtils.showOpenPermissionsDialog(ChooseImgDialogUtilsActivity.this,
                            LanguageDaoUtils.getStrByFlag(ChooseImgDialogUtilsActivity.this,"help"),
                            LanguageDaoUtils.getStrByFlag(ChooseImgDialogUtilsActivity.this,"TurnCameraPermissions"),
                            LanguageDaoUtils.getStrByFlag(ChooseImgDialogUtilsActivity.this,"setting"),
                            LanguageDaoUtils.getStrByFlag(ChooseImgDialogUtilsActivity.this,"cancel"));
                }
                break;
            default:
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result code, such as a cancelled pick, skips all handling but still reaches
        // super.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 从本地选择图片返回
                case 34952:
                case 39321:
                    String path = FileUtils.getPath(this, data.getData());
                    LogUtils.verbose("ChooseImgDialogUtilsActivity", "选中的文件:" + path);
                    // TextUtils.isEmpty also covers a null path, so an unresolvable URI silently
                    // produces no callback.
                    if (!TextUtils.isEmpty(path)) {
                        // Scaled with 560 and 960 as size arguments and saved as JPEG. The final
                        // flag is false for gallery picks and true for camera shots.
                        File f = FileSizeUtil.compressBitmapToFile(this, path, Bitmap.CompressFormat.JPEG, 560, 960, false);
                        onLocalImageChosen(f);
                    }
                    break;
                // 拍照返回
                case FileUtil.CAMERA_PHOTO:
                    // FileUtil.cameraFile is static state shared with
                    // FileUtil.selectPicFromCamera. The null and exists checks cover a capture
                    // that produced no file.
                    if (FileUtil.cameraFile != null && FileUtil.cameraFile.exists()) {
                        String srcPath = FileUtil.cameraFile.getAbsolutePath();
                        File f = FileSizeUtil.compressBitmapToFile(this, new File(srcPath).getAbsolutePath(), Bitmap.CompressFormat.JPEG, 560, 960, true);
                        onCameraImageChosen(f);
                    } else {
                        ABLEToastUtils.showToast(this, "获取照片失败，请重试");
                    }
                    break;
            }
        }
        // Called for every result, not only unmatched ones, so the superclass and any fragments
        // still see it.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Receives the file returned by compressBitmapToFile for a camera capture.
     */
    public abstract void onCameraImageChosen(File f);

    public abstract void onLocalImageChosen(File f);

    /**
     * Invoked by the camera button when the dialog was opened in the view mode.
     */
    public abstract void viewImage();

}
