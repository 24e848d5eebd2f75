/*
 * Presenter that sends each upload call to a PicUploaderImpl it creates itself, passing itself as
 * the callback. It relays each result to the view when a view is held.
 */
package com.ralnoto.ui.member.profileupload;

import android.app.Activity;

import com.ralnoto.base.model.login.UpLoadPicBean;

import java.io.File;

public class ProfileUploadPresenter implements PicUploadCallback, ProfileUploader {
    /**
     * This may be null, and both relays check it before calling.
     */
    private ProfileUploadView view;
    private PicUploader uploader;

    public ProfileUploadPresenter(ProfileUploadView view) {
        this.view = view;
        // The uploader is fixed here, with one instance per presenter, and it cannot be replaced
        // from outside.
        this.uploader = new PicUploaderImpl();
    }

    @Override
    public void init(Activity activity) {
        uploader.init(activity, this);
    }

    @Override
    public void uploadFile(Activity activity, File file) {
        uploader.uploadFile(activity, file, this);
    }

    @Override
    public void submitInfo(Activity activity, java.util.Map<String, String> params) {
        uploader.submitInfo(activity, params, this);
    }

    @Override
    public void onUploadSuccess(UpLoadPicBean bean) {
        if (view != null) view.onUploadSuccess(bean);
    }

    @Override
    public void onUploadFailed() {
        if (view != null) view.onUploadFailed();
    }
}
