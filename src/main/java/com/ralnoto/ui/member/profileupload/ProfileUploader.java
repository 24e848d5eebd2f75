/*
 * Upload operations for callers that pass only the activity, while the callback is supplied
 * internally by the implementation.
 */
package com.ralnoto.ui.member.profileupload;

import android.app.Activity;

import java.io.File;
import java.util.Map;

public interface ProfileUploader {
    void init(Activity activity);
    void uploadFile(Activity activity, File file);
    void submitInfo(Activity activity, Map<String, String> params);
}
