/*
 * Downloads the ad start-page images listed in the app info and keeps one local copy of each. Each
 * image is fetched as a bitmap through Glide, written to a file named by the MD5 of its URL under
 * a startPic directory in internal storage, and announced with an InvoiceMarker event. Files whose
 * names match no current URL are then deleted. Readers pick an image by index modulo the file
 * count, and can map that file back to its ad entry by comparing URL hashes with the file name.
 */
package com.ralnoto.base.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.ralnoto.base.event.InvoiceMarker;
import com.ralnoto.base.model.setting.LogoBeanV5;
import com.ralnoto.base.util.AppInfoUtils;
import com.ralnoto.base.util.MD5Utils;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Using glide 保存照片到本地 不开启子线程
 */

public class StartPicSaveUtils {
    public static final String TAG = "SaveImageUtils";
    /**
     * Subdirectory under the app's internal files dir that holds the saved images; each file name
     * is the MD5 of its source URL.
     */
    private static final String START_PIC = "startPic";

    /**
     * 下载启动页
     *
     * @param context
     */
    public static void downStartPic(Context context) {
        // Runs only when the app info, its data and its ad list all exist; otherwise nothing is
        // downloaded or deleted.
        if (AppInfoUtils.getAppInfo(context) != null && AppInfoUtils.getAppInfo(context).data != null && AppInfoUtils.getAppInfo(context).data.adImageList != null) {
            if (AppInfoUtils.getAppInfo(context).data.adImageList.size() > 0) {
                for (int i = 0; i < AppInfoUtils.getAppInfo(context).data.adImageList.size(); i++) {
                    // Entries with an empty URL are not downloaded, but their MD5 still goes into
                    // the keep list below.
                    if (!TextUtils.isEmpty(AppInfoUtils.getAppInfo(context).data.adImageList.get(i).adImage)) {
                        final String image_url = AppInfoUtils.getAppInfo(context).data.adImageList.get(i).adImage;
                        final File file = getStartPicFilePath(context, image_url);
                        // An existing file means this URL was already saved, so each URL is
                        // fetched at most once while its file remains.
                        if (!file.exists()) {
                            com.bumptech.glide.Glide.with(context).asBitmap()
                                    .load(image_url)
                                    .into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                                            // The bitmap goes to the MD5-named file, then
                                            // InvoiceMarker is posted so subscribers learn that a
                                            // start image was stored.
                                            SaveImageUtils.saveProductImageForBitmap(bitmap, file);
                                            EventBus.getDefault().post(new InvoiceMarker());

                                        }

                                        @Override
                                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                            // On failure nothing is written, so the file stays
                                            // missing and the next call tries the URL again.
                                            super.onLoadFailed(errorDrawable);
                                        }
                                    });
                        }
                    }
                }
                //删除下载有升级的启动页
                List<String> list = new ArrayList<>();
                // The keep list holds the MD5 of every current URL, so files saved for listed URLs
                // stay and any other file in the directory is deleted.
                for (int i = 0; i < AppInfoUtils.getAppInfo(context).data.adImageList.size(); i++) {
                    list.add(MD5Utils.getMD5(AppInfoUtils.getAppInfo(context).data.adImageList.get(i).adImage));
                }
                File files[] = getStarPicDirectory(context).listFiles();
                for (int i = 0; i < files.length; i++) {
                    if (!list.contains(files[i].getName())) {
                        //删除文件
                        files[i].delete();
                    }
                }
            }
        }
    }

    private static File getStartPicFilePath(Context context, String imageUrl) {
        return new File(getStarPicDirectory(context), MD5Utils.getMD5(imageUrl));
    }

    private static File getStarPicDirectory(Context context) {
        // Created on demand with mkdir; getFilesDir is the parent, so only this one level has to
        // be made.
        File file = new File(context.getFilesDir(), START_PIC);
        if (!file.exists()) {
            file.mkdir();
        }
        return file;
    }

    /**
     * 按序号循环取本地的启动页图片，没有图片时返回null
     *
     * @param context
     * @param current_index
     * @return
     */
    public static File getStartPic(Context context, int current_index) {
        File files[] = getStarPicDirectory(context).listFiles();
        if (files.length > 0) {
            // Cycles by index: with 3 files, index 7 gives 7 % 3 = 1, the second file. An empty
            // directory returns null.
            return files[current_index % files.length];
        }
        return null;
    }

    /**
     * Counts every file currently in the directory, whatever its name.
     */
    public static int getStartPicSize(Context context) {
        File files[] = getStarPicDirectory(context).listFiles();
        return files.length;
    }

    /**
     * 这个返回的对象要判空
     *
     * @param context
     * @param current_index
     * @return
     */
    public static LogoBeanV5.AdImage getStartPicAdImage(Context context, int current_index) {
        File files[] = getStarPicDirectory(context).listFiles();
        if (files.length > 0) {
            // Uses the same modulo pick as getStartPic, then returns the first ad entry whose URL
            // hashes to this file name. Returns null when there are no files, no app info, or no
            // matching entry.
            String image_url_key = files[current_index % files.length].getName();
            if (AppInfoUtils.getAppInfo(context) != null && AppInfoUtils.getAppInfo(context).data != null && AppInfoUtils.getAppInfo(context).data.adImageList != null) {
                if (AppInfoUtils.getAppInfo(context).data.adImageList.size() > 0) {
                    for (int i = 0; i < AppInfoUtils.getAppInfo(context).data.adImageList.size(); i++) {
                        if (TextUtils.equals(MD5Utils.getMD5(AppInfoUtils.getAppInfo(context).data.adImageList.get(i).adImage), image_url_key)) {
                            return AppInfoUtils.getAppInfo(context).data.adImageList.get(i);
                        }
                    }
                }
            }
        }
        return null;
    }

}
