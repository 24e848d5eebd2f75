/*
 * Receives the outcome of a picture upload: the parsed response, or a failure with no details.
 */
package com.ralnoto.ui.member.profileupload;

import com.ralnoto.base.model.login.UpLoadPicBean;

public interface PicUploadCallback {
    void onUploadSuccess(UpLoadPicBean bean);
    void onUploadFailed();
}
