/*
 * Screen side of a picture upload: it receives success with the parsed bean, or a bare failure.
 */
package com.ralnoto.ui.member.profileupload;

import com.ralnoto.base.model.login.UpLoadPicBean;

public interface ProfileUploadView {
    void onUploadSuccess(UpLoadPicBean bean);
    void onUploadFailed();
}
