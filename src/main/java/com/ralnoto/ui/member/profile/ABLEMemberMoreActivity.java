/*
 * Shows the member's extra profile fields and lets the user edit each one in a dialog chosen by
 * the field's type. Each change is saved to the server as a request carrying that single field.
 * onPropClick sends a tapped field to a text editor left to subclasses, an address selector, a
 * date picker, a single- or multi-choice dialog, or an image chooser, and their results return
 * through the listener interfaces this class implements. Those callbacks carry no field, so the
 * tapped field is stored in datetimeProp, addressProp or fileProp first and read back later. A
 * successful save, or any CartMarker event, reloads the member info.
 */
package com.ralnoto.ui.member.profile;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import com.ralnoto.base.event.CartMarker;
import com.ralnoto.base.log.LogUtils;
import com.ralnoto.base.model.login.UpLoadPicBean;
import com.ralnoto.base.model.member.MemberInfoBeanV5;
import com.ralnoto.base.network.CommonParams;
import com.ralnoto.base.network.RequestManager;
import com.ralnoto.base.ui.ABLENavigationActivity;
import com.ralnoto.base.util.ABLEStaticUtils;
import com.ralnoto.base.util.ABLEToastUtils;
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
import com.ralnoto.ui.buy.adapter.address.AddressDataProvider;
import com.ralnoto.ui.buy.adapter.address.LoadingAddressProvider;
import com.ralnoto.ui.member.view.membermore.ValueClickListener;
import com.fingerth.jdaddressselector.AddressSelectorDialog;
import com.fingerth.jdaddressselector.listener.OnAddressSelectedListener;
import com.fingerth.jdaddressselector.model.City;
import com.fingerth.jdaddressselector.model.County;
import com.fingerth.jdaddressselector.model.Province;
import com.fingerth.jdaddressselector.model.Town;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 更多信息
 */
public abstract class ABLEMemberMoreActivity extends ABLENavigationActivity implements DatePickerDialog.OnDateSetListener, ChooseImgDialogUtils.ChooseImgOnClickListener, ValueClickListener, OnAddressSelectedListener {

    private LinearLayout contentLayout;
    /**
     * Remembered when the date picker or address selector opens, because onDateSet and
     * onAddressSelected receive only the picked values, not the field they belong to; they stay
     * null until the first such tap, and a null makes those callbacks skip the save.
     */
    private MemberInfoBeanV5.MemberInfoPropV5 datetimeProp, addressProp;
    /**
     * Kept so onAddressSelected can close the selector itself once a full address has been chosen.
     */
    private AddressSelectorDialog addressSelector;
    /**
     * Passed to the camera permission request so onRequestPermissionsResult can tell that answer
     * apart from the storage request.
     */
    private final int cameraRequestCode = 300;
    /**
     * Set when a file field is tapped and read only when the upload response arrives; a later file
     * tap before that response replaces it, so the URL is saved under the newer field.
     */
    private MemberInfoBeanV5.MemberInfoPropV5 fileProp;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_member_more);
        initViews();
        // Starts the first fetch as soon as the views exist; the event subscription follows so
        // later CartMarker events trigger the same reload.
        loadMemberInfo();
        //注册事件
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering pairs with the register call in onCreate; without it the bus would keep
        // delivering events to, and holding, a destroyed activity.
        super.onDestroy();
        //注销事件
        EventBus.getDefault().unregister(this);
    }

    private void initViews() {
        TitlebarFrameLayout titleBarLayout = (TitlebarFrameLayout) findViewById(R.id.public_title_layout);
        setNavigationBar(titleBarLayout, LanguageDaoUtils.getStrByFlag(this, "MyProfile"));
        contentLayout = (LinearLayout) findViewById(R.id.linear_layout);
    }

    /**
     * 清空所有的控件
     */
    private void clearViews() {
        contentLayout.removeAllViews();
    }

    /**
     * 点击了那一栏
     *
     * @param prop
     */
    @Override
    public void onPropClick(MemberInfoBeanV5.MemberInfoPropV5 prop) {
        // The field's type string picks the editor; all four text-like types share one
        // subclass-provided editor, and a type not listed here is ignored.
        switch (prop.type) {
            case "num":
            case "phone":
            case "text":
            case "textarea":
                updateTextProp(prop);
                break;
            case "ShippingAddress":
                //地址
                addressProp = prop;
                addressSelector =
                        AddressSelectorDialog.show(this, new AddressDataProvider(this), this, new LoadingAddressProvider(this), LanguageDaoUtils.getStrByFlag(this, "pleaseChoose"));
                break;
            case "datetime":
                //日期
                datetimeProp = prop;
                showDatePicker(prop);
                break;
            case "select":
                //单选
                showSingleChoiceDialog(prop);
                break;
            case "checkbox":
                //多选
                showCheckboxDialog(prop);
                break;
            case "file":
                //点击了选择文件
                fileProp = prop;
                // The chooser reports back through onCamera, onLocal or onViewPic; the picked
                // image later arrives in onActivityResult.
                ChooseImgDialogUtils.showChooseImgDialog(this, 0, this);
                break;
            case "clause":
                //条款

                break;


        }
    }


    @Override
    public void onViewPic() {
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // DatePicker months are zero-based, so one is added and both month and day are padded to
        // two digits, giving a year-MM-dd string; for example monthOfYear 8 and dayOfMonth 7 give
        // "-09" and "-07".
        String month = monthOfYear + 1 < 10 ? "0" + (monthOfYear + 1) : "" + (monthOfYear + 1);
        String day = dayOfMonth < 10 ? "0" + dayOfMonth : "" + dayOfMonth;
        String date = year + "-" + month + "-" + day;
        if (datetimeProp != null) {
            saveField("f_" + datetimeProp.posPropertyId, date);
        }
    }

    @Override
    public void onAddressSelected(Province province, City city, County county, Town town) {
        // The parts are joined with no separator, and any level the selector left null adds
        // nothing, so a selection stopping at the city level saves just province and city names
        // run together.
        String address = (province == null ? "" : province.name) +
                (city == null ? "" : city.name) +
                (county == null ? "" : county.name) +
                (town == null ? "" : town.name);
        if (addressSelector != null) {
            addressSelector.dismiss();
        }
        if (addressProp != null) {
            saveField("f_" + addressProp.posPropertyId, address);
        }
    }

    /**
     * 图片上传的相关code
     */
    @Override
    public void onCamera() {
        //拍照上传
        if (PermissionUtils.checkCamera(ABLEMemberMoreActivity.this)) {
            //有相机的权限
            FileUtil.selectPicFromCamera(this);
        } else {
            //没有相机的权限
            PermissionUtils.requestCamera(this, cameraRequestCode);
        }
    }

    @Override
    public void onLocal() {
        // With storage permission the gallery opens at once; otherwise only the request is made,
        // and the grant is not acted on below, so the user taps the option again.
        if (PermissionUtils.checkWriteExternalStorage(ABLEMemberMoreActivity.this)) {
            FileUtils.pickImage(this);
        } else {
            //没有那个存储权限
            PermissionUtils.requestWriteExternalStorage(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Code 200 is handled as the storage request, where only a denial or an empty result array
        // reacts, by offering the settings dialog; the camera branch instead retries the capture
        // right after a grant.
        switch (requestCode) {
            case 200:
                //存储的权限
                if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    PermissionUtils.showOpenPermissionsDialog(ABLEMemberMoreActivity.this,
                            LanguageDaoUtils.getStrByFlag(this, "help"),
                            LanguageDaoUtils.getStrByFlag(this, "youNeedToOpenTheStorageSpace"),
                            LanguageDaoUtils.getStrByFlag(this, "setting"),
                            LanguageDaoUtils.getStrByFlag(this, "cancel"));
                }
                break;
            case cameraRequestCode:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    FileUtil.selectPicFromCamera(this);
                } else {
                    PermissionUtils.showOpenPermissionsDialog(ABLEMemberMoreActivity.this,
                            LanguageDaoUtils.getStrByFlag(this, "help"),
                            LanguageDaoUtils.getStrByFlag(this, "TurnCameraPermissions"),
                            LanguageDaoUtils.getStrByFlag(this, "setting"),
                            LanguageDaoUtils.getStrByFlag(this, "cancel"));

                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are skipped entirely, but super is still called afterwards
        // so other result handlers run.
        if (resultCode == RESULT_OK) {
            String videoNeedPath = null;
            switch (requestCode) {
                // Either of these request codes is treated as a picked local file whose content
                // URI is turned into a path, compressed to JPEG and uploaded; an empty path skips
                // the upload silently.
                case 34952:
                case 39321:
                    videoNeedPath = FileUtils.getPath(ABLEMemberMoreActivity.this, data.getData());
                    LogUtils.verbose("ABLEMemberMoreActivity", "选中的文件:" + videoNeedPath);
                    if (!TextUtils.isEmpty(videoNeedPath)) {
                        File file = FileSizeUtil.compressBitmapToFile(ABLEMemberMoreActivity.this, videoNeedPath, Bitmap.CompressFormat.JPEG, 560, 960, false);
                        uploadFile(file);
                    }
                    break;
                case FileUtil.CAMERA_PHOTO:
                    //相机返回的图片
                    if (FileUtil.cameraFile != null && FileUtil.cameraFile.exists()) {
                        videoNeedPath = FileUtil.cameraFile.getAbsolutePath();
                        File bitmapFile = FileSizeUtil.compressBitmapToFile(ABLEMemberMoreActivity.this, videoNeedPath, Bitmap.CompressFormat.JPEG, 560, 960, true);
                        uploadFile(bitmapFile);
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //上传文件
    private void uploadFile(File bitmapFile) {
        //上传图片
        DiaLogUtils.showProgress(ABLEMemberMoreActivity.this, LanguageDaoUtils.getStrByFlag(this, "uploading"));
        // The upload sends the common parameters plus the file under its own name; the returned
        // URL, not the file, becomes the field's value.
        final Map<String, String> params = CommonParams.getCommonParams(ABLEMemberMoreActivity.this);
        RequestManager.getInstance(ABLEMemberMoreActivity.this)
                .uploadFile(ABLEMemberMoreActivity.this, "https://api.storeplatform.example/platform/api/file/upload", params, bitmapFile.getName(), bitmapFile, new RequestManager.JsonCallback() {
                    @Override
                    public void onResponse(String result) {
                        //上传成功
                        DiaLogUtils.dismissProgress();
                        Gson gson = new Gson();
                        UpLoadPicBean bean = null;
                        try {
                            // A response that cannot be parsed is treated like one with no data or
                            // an empty Url, and both end in the upload-failed message.
                            bean = gson.fromJson(result, UpLoadPicBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                            bean = null;
                        }
                        if (bean != null && bean.data != null && !TextUtils.isEmpty(bean.data.Url)) {
                            //解析数据
                            if (fileProp != null) {
                                //保存这个文件数据
                                saveField("f_" + fileProp.posPropertyId, bean.data.Url);
                            }
                        } else {
                            DiaLogUtils.showInfo(ABLEMemberMoreActivity.this, LanguageDaoUtils.getStrByFlag(ABLEMemberMoreActivity.this, "uploadFailed"));
                        }
                    }
                }, new RequestManager.UrlFailureCallback() {
                    @Override
                    public void failUrl(String url) {
                        //上传失败
                        DiaLogUtils.dismissProgress();
                        DiaLogUtils.showInfo(ABLEMemberMoreActivity.this, LanguageDaoUtils.getStrByFlag(ABLEMemberMoreActivity.this, "uploadFailed"));
                    }
                });
    }

    /**
     * 获取基本的信息
     */
    private void loadMemberInfo() {
        // Views are cleared up front only when a cached member record already exists; the fetch
        // below runs either way.
        if (MemberInfoUtilsV5.getMemberInfo(this) != null && MemberInfoUtilsV5.getMemberInfo(this).data != null) {
            //先清空所有的控件
            clearViews();
        }

        DiaLogUtils.showProgress(ABLEMemberMoreActivity.this, false);
        // The callback reports only success or failure; on success the views are cleared again,
        // and on failure a network-error toast is shown.
        MemberInfoUtilsV5.onGetInfo(ABLEMemberMoreActivity.this, new MemberInfoUtilsV5.OnGetMemberinfoSuccessListener() {
            @Override
            public void onGetInfoData(boolean isSuccess) {
                DiaLogUtils.dismissProgress();
                if (isSuccess) {
                    clearViews();
                } else {
                    ABLEToastUtils.showToast(ABLEMemberMoreActivity.this, LanguageDaoUtils.getStrByFlag(ABLEMemberMoreActivity.this, "NetworkError"));
                }
            }
        });
    }


    //上传信息
    private void saveField(String key, String data) {
        // Each save sends the device parameters plus one key of the form "f_" followed by the
        // field's posPropertyId, so every edit is a separate request.
        final Map<String, String> params = CommonParams.getDeviceParams(ABLEMemberMoreActivity.this);
        params.put(key, data);
        DiaLogUtils.showProgress(ABLEMemberMoreActivity.this, false);
        RequestManager.getInstance(ABLEMemberMoreActivity.this).postRequest("https://api.storeplatform.example/platform/api/member/SupplementInfoV5", params, new RequestManager.JsonCallback() {
            @Override
            public void onResponse(String result) {
                LogUtils.verbose("ABLEMemberMoreActivity", "確定返回:" + result);
                try {
                    JSONObject object = new JSONObject(result);
                    // optInt yields 0 when "code" is absent, so a response without a code is
                    // handled as success.
                    int code = object.optInt("code");
                    String message = object.optString("message");
                    if (code == 0) {
                        //更新完成
                        MemberInfoUtilsV5.onGetInfo(ABLEMemberMoreActivity.this, new MemberInfoUtilsV5.OnGetMemberinfoSuccessListener() {
                            @Override
                            public void onGetInfoData(boolean isSuccess) {
                                if (isSuccess) {
                                    clearViews();
                                }
                                DiaLogUtils.dismissProgress();
                            }
                        });
                    } else {
                        //更新失败
                        DiaLogUtils.dismissProgress();
                        DiaLogUtils.showInfo(ABLEMemberMoreActivity.this, message);
                    }
                } catch (Exception e) {
                    // A response that is not valid JSON only closes the progress dialog, with no
                    // message to the user.
                    e.printStackTrace();
                    DiaLogUtils.dismissProgress();
                }
            }
        }, new RequestManager.UrlFailureCallback() {
            @Override
            public void failUrl(String url) {
                DiaLogUtils.dismissProgress();
                DiaLogUtils.showError(ABLEMemberMoreActivity.this, LanguageDaoUtils.getStrByFlag(ABLEMemberMoreActivity.this,"NetworkError"));
            }
        });
    }

    //显示多选框
    private void showCheckboxDialog(final MemberInfoBeanV5.MemberInfoPropV5 prop) {
        // A field with no options opens nothing.
        if (prop == null || prop.details == null || prop.details.size() < 1) {
            return;
        }
        final String[] items = new String[prop.details.size()];
        final boolean[] checked = new boolean[prop.details.size()];
        for (int i = 0; i < prop.details.size(); i++) {
            items[i] = prop.details.get(i).value;
            //判断选中状态: a whole id, not bordered by other letters or digits
            checked[i] = Pattern.compile("(?<![A-Za-z0-9])" + Pattern.quote(prop.details.get(i).posDetailId)
                    + "(?![A-Za-z0-9])").matcher(prop.currentValueId).find();
        }

        //创建对话框
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ABLEMemberMoreActivity.this);

        alertDialog.setTitle(prop.name);
        //设置多选
        alertDialog.setMultiChoiceItems(items, checked, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                // The listener writes into the same array the dialog was built with, so the save
                // handler reads the user's final ticks from it.
                checked[which] = isChecked;
            }
        });

        //保存的点击事件
        alertDialog.setPositiveButton(LanguageDaoUtils.getStrByFlag(ABLEMemberMoreActivity.this, "save"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //遍历多选的数组
                ArrayList<String> datas = new ArrayList<String>();
                for (int i = 0; i < prop.details.size(); i++) {
                    if (checked[i])
                        datas.add("detailId_" + prop.details.get(i).posDetailId);
                }
                if (datas.size() > 0) {
                    LogUtils.verbose("ABLEMemberMoreActivity", "多选:" + datas.toString());
                }
                dialog.dismiss();
                // The list's toString form is sent, so ticking options 3 and 7 sends "[detailId_3,
                // detailId_7]" and ticking nothing sends "[]".
                saveField("f_" + prop.posPropertyId, datas.toString());
            }
        });

        AlertDialog dialog = alertDialog.create();
        dialog.show();
    }

    //显示单选
    private void showSingleChoiceDialog(final MemberInfoBeanV5.MemberInfoPropV5 prop) {
        // A field with no options opens nothing.
        if (prop == null || prop.details == null || prop.details.size() < 1) {
            return;
        }
        final String[] items = new String[prop.details.size()];
        int checked = -1;
        for (int i = 0; i < prop.details.size(); i++) {
            items[i] = prop.details.get(i).value;
            // The preselected option is found by comparing display text with currentValue; if
            // several match the last wins, and with no match -1 leaves every option unselected.
            if (TextUtils.equals(prop.details.get(i).value, prop.currentValue)) {
                checked = i;
            }
        }

        //创建对话框
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ABLEMemberMoreActivity.this);

        alertDialog.setTitle(prop.name);
        //设置单选
        alertDialog.setSingleChoiceItems(items, checked, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A tap both closes the dialog and saves at once, since this dialog has no confirm
                // button.
                dialog.dismiss();
                //提交服务器
                saveField("f_" + prop.posPropertyId, "detailId_" + prop.details.get(which).posDetailId);
            }
        });

        AlertDialog dialog = alertDialog.create();
        dialog.show();
    }

    private void showDatePicker(MemberInfoBeanV5.MemberInfoPropV5 prop) {
        // The picker opens on the stored date; Calendar.MONTH is zero-based like DatePicker's
        // month, so it passes through unchanged, and the chosen date returns to onDateSet.
        Date date = ABLEStaticUtils.parseDate(prop.currentValue);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        DatePickerDialog datePickerDialog =
                new DatePickerDialog(ABLEMemberMoreActivity.this, DatePickerDialog.THEME_HOLO_LIGHT, this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();

    }


    /**
     * 有事件来了 重新加载数据
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(CartMarker event) {
        loadMemberInfo();
    }

    /**
     * Subclasses supply the editor for num, phone, text and textarea fields.
     */
    public abstract void updateTextProp(MemberInfoBeanV5.MemberInfoPropV5 prop);
}
