/*
 * Collects a member's profile form and submits it, with file fields uploaded separately first.
 * Tapping confirm builds the request params from several sources and hands them to the presenter:
 * the device params, the registration's member id, each FormField child of profileLayout, and the
 * key/value pairs saved from file uploads. A file field click checks storage permission, remembers
 * the view and its "f_" key, and opens the image picker. onActivityResult shows the chosen file
 * name and uploads the file, and the presenter's success or failure callback either records the
 * pair or marks that view as failed. uploadPair and extraParams carry this state between those
 * calls.
 */
package com.ralnoto.ui.member.profile;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ralnoto.base.log.LogUtils;
import com.ralnoto.base.model.login.UpLoadPicBean;
import com.ralnoto.base.model.member.MemberInfoBeanV5;
import com.ralnoto.base.network.CommonParams;
import com.ralnoto.base.ui.ABLENormalActivity;
import com.ralnoto.base.util.ABLEStaticUtils;
import com.ralnoto.base.util.AppInfoUtils;
import com.ralnoto.base.util.FileUtils;
import com.ralnoto.base.util.MemberInfoUtilsV5;
import com.ralnoto.base.util.PermissionUtils;
import com.ralnoto.base.util.RegisterUtlis;
import com.ralnoto.base.util.background.BgUtils;
import com.ralnoto.base.util.dialog.DiaLogUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.base.view.TitlebarFrameLayout;
import com.ralnoto.ui.member.R;
import com.ralnoto.ui.member.profileupload.ProfileUploadPresenter;
import com.ralnoto.ui.member.profileupload.ProfileUploadView;
import com.ralnoto.ui.member.profileupload.ProfileUploader;
import com.ralnoto.ui.member.view.rigisterview.FormField;
import com.ralnoto.ui.member.view.rigisterview.UpdateFileView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class ABLEEditMemberProfileActivity extends ABLENormalActivity implements View.OnClickListener, ProfileUploadView, UpdateFileView.UpdateFileListener {
    private LinearLayout profileLayout;
    private Button confirmButton;
    private ProfileUploader presenter;
    /**
     * The file field whose pick is in progress; it is set only after storage permission is
     * granted, and later shows the chosen file's name.
     */
    private UpdateFileView currentFileView;
    /**
     * Flat list of alternating keys and values, such as "f_12" followed by its URL; each recorded
     * upload appends one pair, and onClick copies every pair into the submit params.
     */
    private List<String> extraParams = new ArrayList<>();
    /**
     * Pending pair for the current upload: index 0 is the "f_" key set when a file is picked, and
     * index 1 is the URL added on success.
     */
    private List<String> uploadPair = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_member_profile);
        presenter = new ProfileUploadPresenter(this);
        initViews();
        presenter.init(this);
    }

    private void initViews() {
        setNavigationBar((TitlebarFrameLayout) findViewById(R.id.public_title_layout), LanguageDaoUtils.getStrByFlag(this, "PleaseCompleteInformation"));
        profileLayout = (LinearLayout) findViewById(R.id.profile_layout);
        confirmButton = (Button) findViewById(R.id.btn_ok);
        confirmButton.setOnClickListener(this);
        setButtonStyle();
        setButtonText();
    }

    private void setButtonStyle() {
        confirmButton.setBackground(BgUtils.getSelectBg(this, ABLEStaticUtils.dp2px(this, 30)));
        confirmButton.setTextColor(AppInfoUtils.getButtonTextColor());
    }

    private void setButtonText() {
        confirmButton.setText(LanguageDaoUtils.getStrByFlag(this, "confirm"));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_ok) {
            Map<String, String> params = CommonParams.getDeviceParams(this);
            // getRegisterData never returns null (with no stored registration its memberId is "0"),
            // so the registration's member id is always put.
            if (TextUtils.isEmpty(MemberInfoUtilsV5.getMemberId(this)) || RegisterUtlis.getRegisterData(this) != null) {
                params.put("memberId", RegisterUtlis.getRegisterData(this).data.memberId);
            }
            // Children are read in layout order, and those that are not FormField are skipped. The
            // first FormField whose collectValues returns false stops the submit with a prompt, so
            // nothing is sent.
            if (profileLayout.getChildCount() > 0) {
                for (int i = 0; i < profileLayout.getChildCount(); i++) {
                    if (profileLayout.getChildAt(i) instanceof FormField) {
                        boolean isOk = ((FormField) profileLayout.getChildAt(i)).collectValues(params);
                        if (!isOk) {
                            LogUtils.verbose("ABLEEditMemberProfileActivity", "return执行了");
                            DiaLogUtils.showInfo(this, LanguageDaoUtils.getStrByFlag(this, "PleaseCompleteInformation"));
                            return;
                        }
                    }
                }
            }
            // Upload pairs go in after the form fields, so a key present in both is sent with the
            // upload URL. With extraParams "f_12", "u1", "f_12", "u2", the later put wins and f_12
            // is sent as "u2".
            for (int i = 0; i < extraParams.size(); i = i + 2) {
                params.put(extraParams.get(i), extraParams.get(i + 1));
            }

            presenter.submitInfo(this, params);
        }
    }

    @Override
    public void onFileClick(UpdateFileView currentFileView) {
        if (PermissionUtils.checkWriteExternalStorage(this)) {
            this.currentFileView = currentFileView;
            // Clearing here drops any pair from an earlier pick, so the key at index 0 belongs to
            // this view's tag.
            uploadPair.clear();
            MemberInfoBeanV5.MemberInfoPropV5 bean = (MemberInfoBeanV5.MemberInfoPropV5) currentFileView.getTag();
            uploadPair.add("f_" + bean.posPropertyId);
            FileUtils.pickImage(this);
        } else {
            PermissionUtils.requestWriteExternalStorage(this);
        }
    }

    @Override
    public void onUploadSuccess(UpLoadPicBean bean) {
        uploadPair.add(bean.data.Url);
        // A pair is saved only when the list holds exactly the key and one URL; a second success
        // for the same pick makes the size 3 and records nothing.
        if (uploadPair.size() == 2) {
            this.extraParams.add(uploadPair.get(0));
            this.extraParams.add(uploadPair.get(1));
            LogUtils.verbose("ABLEEditMemberProfileActivity", "保存了一个，上传档案" + uploadPair.get(0) + "=" + uploadPair.get(1));
        }
    }

    @Override
    public void onUploadFailed() {
        // Finds the file field whose tag builds the same "f_" key as the pending upload, and
        // replaces its shown file name with the failure text.
        for (int i = 0; i < profileLayout.getChildCount(); i++) {
            if (profileLayout.getChildAt(i) instanceof UpdateFileView) {
                UpdateFileView view = (UpdateFileView) profileLayout.getChildAt(i);
                MemberInfoBeanV5.MemberInfoPropV5 propV5 = (MemberInfoBeanV5.MemberInfoPropV5) profileLayout.getChildAt(i).getTag();
                if (TextUtils.equals("f_" + propV5.posPropertyId, uploadPair.get(0))) {
                    view.setUpdateFileName(LanguageDaoUtils.getStrByFlag(this, "uploadFailed"));
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode == Activity.RESULT_OK) {
            // The same two request codes are checked in ABLEMemberActivityV3 for the picker
            // started by FileUtils.pickImage.
            if (requestCode == 34952 || requestCode == 39321) {
                String imagePath = FileUtils.getPath(this, intent.getData());
                if (!TextUtils.isEmpty(imagePath)) {
                    File file = new File(imagePath);
                    String fileName = file.getName();
                    if (currentFileView != null) {
                        // The name is shown before the upload finishes; onUploadFailed overwrites
                        // it if the upload fails.
                        currentFileView.setUpdateFileName((fileName));
                    }
                    presenter.uploadFile(this, file);
                }
            }
        }
        // The superclass is called for every result, whether or not the result was handled here.
        super.onActivityResult(requestCode, resultCode, intent);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Only request code 200 is handled. On denial a dialog offers to open settings, and
            // the pending pick is not retried.
            case 200:
                // An empty result array, as from a cancelled request, counts as not granted.
                boolean granted = (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
                if (!granted) {
                    PermissionUtils.showOpenPermissionsDialog(this, LanguageDaoUtils.getStrByFlag(this, "help"), LanguageDaoUtils.getStrByFlag(this, "youNeedToOpenTheStorageSpace"), LanguageDaoUtils.getStrByFlag(this, "setting"), LanguageDaoUtils.getStrByFlag(this, "cancel"));
                }
                break;
        }
    }
}
