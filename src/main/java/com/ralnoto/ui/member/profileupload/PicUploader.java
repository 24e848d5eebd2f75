/*
 * Contract for a picture uploader: an init hook, a file upload and a form submission, each of
 * which reports through a PicUploadCallback passed in by the caller.
 */
package com.ralnoto.ui.member.profileupload;

import android.app.Activity;

import java.io.File;
import java.util.Map;

public interface PicUploader {
    void init(Activity activity, PicUploadCallback callback);
    void uploadFile(Activity activity, File file, PicUploadCallback callback);
    void submitInfo(Activity activity, Map<String, String> params, PicUploadCallback callback);
}
