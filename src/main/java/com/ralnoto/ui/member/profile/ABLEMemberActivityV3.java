/*
 * Shows the member's avatar and three lists of profile rows, and lets the user change them. Rows
 * come from PhoneNumberParser and are rebuilt after each avatar refresh. A row click routes by id
 * to a MemberInfoDialogs picker or to the subclass's setFieldValue, and a chosen birthday goes
 * back through the presenter. A new avatar is taken from the camera or the gallery after a
 * permission check, compressed in onActivityResult, uploaded as a file and saved as the member's
 * header URL; it is shown once member info has been fetched again. The activity stays registered
 * with EventBus from onCreate to onDestroy, and two marker events make it refresh member info.
 */
package com.ralnoto.ui.member.profile;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnoto.base.event.OrderMarker;
import com.ralnoto.base.event.ProfileMarker;
import com.ralnoto.base.event.RatingMarker;
import com.ralnoto.base.event.TextHolder;
import com.ralnoto.base.log.LogUtils;
import com.ralnoto.base.model.login.UpLoadPicBean;
import com.ralnoto.base.network.CommonParams;
import com.ralnoto.base.network.RequestManager;
import com.ralnoto.base.ui.ABLENavigationActivity;
import com.ralnoto.base.ui.ZoomInImageActivity;
import com.ralnoto.base.util.FileUtil;
import com.ralnoto.base.util.FileUtils;
import com.ralnoto.base.util.MemberInfoUtilsV5;
import com.ralnoto.base.util.PermissionUtils;
import com.ralnoto.base.util.dialog.DiaLogUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.base.util.image.ChooseImgDialogUtils;
import com.ralnoto.base.util.image.FileSizeUtil;
import com.ralnoto.base.view.TitlebarFrameLayout;
import com.ralnoto.ui.member.R;
import com.ralnoto.ui.member.bean.ValueTextModel;
import com.ralnoto.ui.member.util.PhoneNumberParser;
import com.ralnoto.ui.member.info.picker.MemberInfoDialogs;
import com.ralnoto.ui.member.info.picker.OnMemberInfoChangedListener;
import com.ralnoto.ui.member.view.membermore.ModelClickListener;
import com.ralnoto.ui.member.view.membermore.ValueTextViewV2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public abstract class ABLEMemberActivityV3 extends ABLENavigationActivity implements DatePickerDialog.OnDateSetListener, View.OnClickListener, ChooseImgDialogUtils.ChooseImgOnClickListener, OnMemberInfoChangedListener, ModelClickListener {
    /**
     * Also used as a switch case label in onRequestPermissionsResult, which compiles only because
     * this final field has a constant initializer.
     */
    private final int cameraRequestCode = 300;
    private TextView avatarText;
    private ImageView avatarImage;
    private MemberInfoDialogs presenter;
    private LinearLayout baseProfileLayout;
    private LinearLayout contactMethodLayout;

    @Override
    public void onViewPic() {

    }

    @Override
    public void onModelClick(ValueTextModel tvModel) {
        // Row ids route to one of the presenter's pickers, or, for 6, 7, 13, 14, 15 and 17, to the
        // subclass with the row's current value; any other id does nothing.
        switch (tvModel.id) {
            case 5:
                presenter.showSalutationDialog(this);
                break;
            case 8:
                presenter.showGenderDialog(this);
                break;
            case 9:
                presenter.showDatePicker(this, this);
                break;
            case 16:
                presenter.chooseCountry(this);
                break;
            case 21:
                presenter.showPickupMethodDialog(this);
                break;
            case 22:
                presenter.chooseIndustry(this);
                break;
            case 6:
            case 7:
            case 13:
            case 14:
            case 15:
            case 17:
                setFieldValue(tvModel.id, tvModel.value);
                break;
        }
    }

    /**
     * Implemented by subclasses to edit the rows that have no picker here; receives the row id and
     * the row's current value.
     */
    public abstract void setFieldValue(int id, String value);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_member_v3);
        presenter = new MemberInfoDialogs(this);
        initViews();
        // Views are built before the presenter refreshes member info. The EventBus registration
        // made here is paired with the unregister in onDestroy.
        presenter.refreshMemberInfo(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initViews() {
        setNavigationBar((TitlebarFrameLayout) findViewById(R.id.public_title_layout), getIntent().getStringExtra("title"));
        findViewById(R.id.icon_layout).setOnClickListener(this);
        findViewById(R.id.card_icon).setOnClickListener(this);
        avatarText = (TextView) findViewById(R.id.icon_tv1);
        avatarImage = (ImageView) findViewById(R.id.icon_iv);
        baseProfileLayout = (LinearLayout) findViewById(R.id.base_profile_layout);
        contactMethodLayout = (LinearLayout) findViewById(R.id.contact_method_layout);
        // All three layouts must be looked up before refreshInfoViews below, which clears and
        // fills each of them.
        otherLayout = (LinearLayout) findViewById(R.id.other_layout);
        setAvatarLabel();
        refreshInfoViews();
    }

    private void setAvatarLabel() {
        avatarText.setText(LanguageDaoUtils.getStrByFlag(this, "Avatar"));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.icon_layout) {
            ChooseImgDialogUtils.showChooseImgDialog(this, 0, this);
        } else if (id == R.id.card_icon) {
            // With a stored header URL, the avatar opens full size in ZoomInImageActivity as a
            // one-element array under "ImgPath". Without one, the tap falls back to choosing a new
            // image, as the icon row does.
            if (MemberInfoUtilsV5.getMemberInfo(this) != null && MemberInfoUtilsV5.getMemberInfo(this).data != null && !TextUtils.isEmpty(MemberInfoUtilsV5.getMemberInfo(this).data.headerUrl)) {
                String imgUrlList[] = new String[1];
                imgUrlList[0] = MemberInfoUtilsV5.getMemberInfo(this).data.headerUrl;
                Intent intent = new Intent(this, ZoomInImageActivity.class);
                intent.putExtra("ImgPath", imgUrlList);
                startActivity(intent);
            } else {
                ChooseImgDialogUtils.showChooseImgDialog(this, 0, this);
            }
        }
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // DatePicker months are zero-based, so one is added, and month and day are zero-padded to
        // two digits: monthOfYear 2 and dayOfMonth 5 give year-03-05.
        int month = monthOfYear + 1;
        String monthStr = (month < 10) ? "0" + month : "" + month;
        String dayStr = (dayOfMonth < 10) ? "0" + dayOfMonth : "" + dayOfMonth;
        String birthDay = year + "-" + monthStr + "-" + dayStr;
        presenter.updateMemberInfo(this, "birthday", birthDay);
    }

    @Override
    public void onCamera() {
        // Without camera permission the request is made with cameraRequestCode, and
        // onRequestPermissionsResult opens the camera once permission is granted.
        if (PermissionUtils.checkCamera(this)) {
            FileUtil.selectPicFromCamera(this);
        } else {
            PermissionUtils.requestCamera(this, cameraRequestCode);
        }
    }

    @Override
    public void onLocal() {
        // Without storage permission the picker is not opened, and no permission result here
        // reopens it, so the user must tap again after granting.
        if (PermissionUtils.checkWriteExternalStorage(this)) {
            FileUtils.pickImage(this);
        } else {
            PermissionUtils.requestWriteExternalStorage(this);
        }
    }

    @Override
    public void onMemberInfoChanged() {
        // Changes made through the presenter's dialogs redraw the avatar and, through
        // refreshAvatar, every info row.
        refreshAvatar();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 200:
                // A storage denial only shows the settings dialog; a grant does nothing further.
                if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    PermissionUtils.showOpenPermissionsDialog(this, LanguageDaoUtils.getStrByFlag(this, "help"), LanguageDaoUtils.getStrByFlag(this, "youNeedToOpenTheStorageSpace"),
                            LanguageDaoUtils.getStrByFlag(this, "setting"), LanguageDaoUtils.getStrByFlag(this, "cancel"));
                }
                break;
            case cameraRequestCode:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    FileUtil.selectPicFromCamera(this);
                } else {
                    PermissionUtils.showOpenPermissionsDialog(this, LanguageDaoUtils.getStrByFlag(this, "help"),
                            LanguageDaoUtils.getStrByFlag(this, "TurnCameraPermissions"), LanguageDaoUtils.getStrByFlag(this, "setting"), LanguageDaoUtils.getStrByFlag(this, "cancel"));
                }
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        if (resultCode == Activity.RESULT_OK) {
            // CAMERA_PHOTO is the camera result. The photo is read from FileUtil.cameraFile, not
            // from the intent, and nothing is uploaded if that file is missing.
            if (requestCode == FileUtil.CAMERA_PHOTO) {
                if (FileUtil.cameraFile != null && FileUtil.cameraFile.exists()) {
                    String cameraPath = FileUtil.cameraFile.getAbsolutePath();
                    File file = FileSizeUtil.compressBitmapToFile(this, cameraPath, Bitmap.CompressFormat.JPEG, 560, 960, true);
                    uploadAvatarFile(file);
                }
            } else if (requestCode == 34952 || requestCode == 39321) {
                // Gallery results carry a URI that FileUtils.getPath turns into a file path; an
                // empty path skips the upload.
                String compressPath = FileUtils.getPath(this, intent.getData());
                if (!TextUtils.isEmpty(compressPath)) {
                    // Camera and gallery images are both compressed to a JPEG file before upload.
                    File file = FileSizeUtil.compressBitmapToFile(this, compressPath, Bitmap.CompressFormat.JPEG, 560, 960, false);
                    uploadAvatarFile(file);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    private void uploadAvatarFile(File file) {
        // Uploading takes two requests: this one sends the file and returns its URL, and
        // updateHeaderUrl then stores that URL on the member. The progress dialog shown here is
        // dismissed in both callbacks.
        DiaLogUtils.showProgress(this, LanguageDaoUtils.getStrByFlag(this, "uploading"));
        Map<String, String> params = CommonParams.getCommonParams(this);
        RequestManager.getInstance(this).uploadFile(this, "https://api.store.example/store/api/file/upload", params, file.getName(), file, new RequestManager.JsonCallback() {
            @Override
            public void onResponse(String response) {
                LogUtils.verbose("ABLEMemberActivityV2", "上傳文件返回:" + response);
                DiaLogUtils.dismissProgress();
                Gson gson = new Gson();
                UpLoadPicBean data = null;
                try {
                    data = gson.fromJson(response, UpLoadPicBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A response that Gson cannot parse leaves data null and is treated like a missing
                // URL, showing the failure message.
                if (data == null || data.data == null || TextUtils.isEmpty(data.data.Url)) {
                    DiaLogUtils.showInfo(ABLEMemberActivityV3.this, LanguageDaoUtils.getStrByFlag(ABLEMemberActivityV3.this, "uploadFailed"));
                } else {
                    updateHeaderUrl(data.data.Url);
                }
            }
        }, new RequestManager.UrlFailureCallback() {
            @Override
            public void failUrl(String failUrl) {
                DiaLogUtils.dismissProgress();
                DiaLogUtils.showInfo(ABLEMemberActivityV3.this, LanguageDaoUtils.getStrByFlag(ABLEMemberActivityV3.this, "uploadFailed"));
            }
        });
    }

    private void updateHeaderUrl(String headerUrl) {
        // The upload sends the common params, but this request sends the device params plus
        // headerUrl.
        Map<String, String> params = CommonParams.getDeviceParams(this);
        params.put("headerUrl", headerUrl);
        DiaLogUtils.showProgress(this, false);
        RequestManager.getInstance(this).postRequest("https://api.store.example/store/api/Member/UpdateHeaderImgV5", params, new RequestManager.JsonCallback() {
            @Override
            public void onResponse(String json) {
                LogUtils.verbose("ABLEMemberActivityV2", "確定返回:" + json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int code = jsonObject.optInt("code");
                    String message = jsonObject.optString("message");
                    // Code 0 means success. The member info is fetched again so that getMemberInfo
                    // returns the new header URL before the avatar is redrawn.
                    if (code == 0) {
                        MemberInfoUtilsV5.onGetInfo(ABLEMemberActivityV3.this, new MemberInfoUtilsV5.OnGetMemberinfoSuccessListener() {
                            @Override
                            public void onGetInfoData(boolean isSuccess) {
                                if (isSuccess) {
                                    refreshAvatar();
                                    // OrderMarker is posted only after a successful refetch; this
                                    // class has no subscriber for it.
                                    EventBus.getDefault().post(new OrderMarker());
                                }
                                // The progress dialog is closed even when the refetch fails, and
                                // in that case the avatar and rows stay as they were.
                                DiaLogUtils.dismissProgress();
                            }
                        });
                    } else {
                        DiaLogUtils.dismissProgress();
                        DiaLogUtils.showInfo(ABLEMemberActivityV3.this, message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DiaLogUtils.dismissProgress();
                }
            }
        }, new RequestManager.UrlFailureCallback() {
            @Override
            public void failUrl(String failUrl) {
                DiaLogUtils.dismissProgress();
                DiaLogUtils.showError(ABLEMemberActivityV3.this, LanguageDaoUtils.getStrByFlag(ABLEMemberActivityV3.this, "NetworkError"));
            }
        });
    }

    private void refreshAvatar() {
        // Network callbacks can arrive after the user has left. Returning here keeps Glide from
        // loading into a finishing activity and skips the row rebuild.
        if (isFinishing()) {
            return;
        }
        // Assumes getMemberInfo and its data are not null, unlike the checks in onClick.
        if (!TextUtils.isEmpty(MemberInfoUtilsV5.getMemberInfo(this).data.headerUrl)) {
            // The full image loads from the header URL with the "_200x200.ashx" suffix, while a
            // "_40x40.ashx" version loads as a thumbnail. The default icon is shown as the
            // placeholder and on error.
            Glide.with(this)
                    .load(MemberInfoUtilsV5.getMemberInfo(this).data.headerUrl + "_200x200.ashx")
                    .apply(RequestOptions
                            .placeholderOf(R.drawable.me_member_icon)
                            .error(R.drawable.me_member_icon)
                            .centerCrop())
                    .thumbnail(Glide.with(this)
                            .load(MemberInfoUtilsV5.getMemberInfo(this).data.headerUrl + "_40x40.ashx"))
                    .into(avatarImage);
        } else {
            avatarImage.setImageResource(R.drawable.me_member_icon);
        }
        refreshInfoViews();
    }

    private void refreshInfoViews() {
        // Every row is rebuilt from scratch each time, so no row from older member info remains.
        // Each row gets this activity as its click listener, which feeds onModelClick.
        baseProfileLayout.removeAllViews();
        contactMethodLayout.removeAllViews();
        otherLayout.removeAllViews();
        List<ValueTextModel> profileModels = new PhoneNumberParser().getBaseProfileModels(this);
        for (int i = 0; i < profileModels.size(); i++) {
            ValueTextViewV2 valueTextView = new ValueTextViewV2(this);
            valueTextView.bind(profileModels.get(i), this);
            baseProfileLayout.addView(valueTextView);
        }
        List<ValueTextModel> contactModels = new PhoneNumberParser().getContactModels(this);
        for (int i = 0; i < contactModels.size(); i++) {
            ValueTextViewV2 valueTextView = new ValueTextViewV2(this);
            valueTextView.bind(contactModels.get(i), this);
            contactMethodLayout.addView(valueTextView);
        }
        List<ValueTextModel> otherModels = new PhoneNumberParser().getOtherModels(this);
        for (int i = 0; i < otherModels.size(); i++) {
            ValueTextViewV2 valueTextView = new ValueTextViewV2(this);
            valueTextView.bind(otherModels.get(i), this);
            otherLayout.addView(valueTextView);
        }

    }

    @Subscribe
    public void onEvent(TextHolder textHolder) {

    }

    @Subscribe
    public void onEvent(RatingMarker ratingMarker) {
        // RatingMarker and ProfileMarker events both trigger the same presenter refresh that
        // onCreate starts.
        presenter.refreshMemberInfo(this);
    }

    @Subscribe
    public void onEvent(ProfileMarker profileMarker) {
        presenter.refreshMemberInfo(this);
    }

    /**
     * Declared here but assigned in initViews with the other two layouts; only refreshInfoViews
     * reads it.
     */
    private LinearLayout otherLayout;
}
