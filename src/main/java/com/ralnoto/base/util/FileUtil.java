/*
 * Launches the system camera to take a photo into a new timestamped file, after checking external
 * storage and the camera and storage permissions, and provides recursive file deletion. The output
 * file is kept in the public static cameraFile, and the capture is started for result with the
 * CAMERA_PHOTO request code so the calling activity can match the returned result.
 */
package com.ralnoto.base.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.ralnoto.base.R;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.property.util.ApkFileUriHelper;

import java.io.File;

public class FileUtil {
    public static File cameraFile;
    public static final int CAMERA_PHOTO = 10002; // 照片返回码

    // 判断是否存在存储卡
    public static boolean GetSDState() {
        String sDStateString = Environment.getExternalStorageState();
        // True only when external storage is mounted read-write; a read-only mount reports a
        // different state.
        return sDStateString.equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 从相机选择图片
     */
    public static void selectPicFromCamera(Activity context) {
        if (!FileUtil.GetSDState()) {
            Toast.makeText(context, "SD卡不存在，不能拍照", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only the first missing permission is reported and none is requested here; the camera
        // starts only when both are already granted.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(context,
                    LanguageDaoUtils.getStrByFlag(context, "TurnCameraPermissions"),
                    Toast.LENGTH_LONG).show();
        } else if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(context,
                    LanguageDaoUtils.getStrByFlag(context, "youNeedToOpenTheStorageSpace"),
                    Toast.LENGTH_LONG).show();
        } else {
            // 用于保存调用相机拍照后所生成的文件
            cameraFile = new File(VersionUtil.getImgFiles(),
                    context.getString(R.string.app_name) + System.currentTimeMillis() + ".png");
            try {
                // Any exception from deleting an existing file is logged, and the finally block
                // still creates the folder and launches the camera.
                deleteFile(cameraFile);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // 跳转到调用系统相机
                cameraFile.getParentFile().mkdirs();
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // When no app can handle the capture intent, nothing is launched and no message is
                // shown.
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    Uri imageUri = ApkFileUriHelper.getUriForFile(context, cameraFile);
                    // KitKat and later also receive the persistable URI grant flag.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
                                Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                                Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                    } else {
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
                                Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    }
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    context.startActivityForResult(intent, CAMERA_PHOTO);
                }
            }
        }
    }

    /**
     * Deletes depth first: a directory's children are removed before the directory itself, since
     * File.delete fails on a non-empty directory. A missing file is ignored.
     */
    public static void deleteFile(File file) {
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    FileUtil.deleteFile(files[i]);
                }
            }
            file.delete();
        }
    }

}
