/*
 * Shows member-profile pickers and sends each chosen value to the server. The choices come from
 * fixed localized lists (salutation, gender, picking method), from server-loaded lists (country,
 * industry) or from a date picker. Fixed and server-loaded choices all end in updateMemberInfo,
 * which shows a progress dialog and posts the key and value. On success it reloads the member info
 * through MemberInfoUtilsV5 and only then notifies the listener. The date picker instead hands its
 * result to the caller's own listener. The one shared state is the listener field, which may be
 * null and is checked before every notification.
 */
package com.ralnoto.ui.member.info.picker;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.ralnoto.base.network.CommonParams;
import com.ralnoto.base.network.RequestManager;
import com.ralnoto.base.util.ABLEToastUtils;
import com.ralnoto.base.util.AllRequestUtils;
import com.ralnoto.base.util.MemberInfoUtilsV5;
import com.ralnoto.base.util.dialog.DiaLogUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.ui.member.bean.AreaCountryBean;
import com.ralnoto.ui.member.bean.MemberIndustryBean;
import com.google.gson.Gson;

import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

public class MemberInfoDialogs {

    /**
     * Told after member info has been reloaded from the server, whether by refreshMemberInfo or
     * after a successful update; null simply means nobody is notified.
     */
    private OnMemberInfoChangedListener listener;

    public MemberInfoDialogs(OnMemberInfoChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Can notify the listener twice: once at once from the cached info, and again when the fresh
     * fetch succeeds. A failed fetch shows a network-error toast and leaves the cached
     * notification as the only one.
     */
    public void refreshMemberInfo(final Activity activity){
        // getMemberInfo is checked for null before its data field is read, so a missing cache skips
        // the early callback.
        if (MemberInfoUtilsV5.getMemberInfo(activity)!=null && MemberInfoUtilsV5.getMemberInfo(activity).data!=null && listener!=null){
            listener.onMemberInfoChanged();
        }
        MemberInfoUtilsV5.onGetInfo(activity, new MemberInfoUtilsV5.OnGetMemberinfoSuccessListener() {
            @Override
            public void onGetInfoData(boolean isOk) {
                if (isOk){
                    if (listener!=null){
                        listener.onMemberInfoChanged();
                    }
                }else {
                    ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity,"NetworkError"));
                }
            }
        });
    }

    public void showSalutationDialog(Activity activity){
        showChoiceDialog(activity,101);
    }

    public void showGenderDialog(Activity activity){
        showChoiceDialog(activity,102);
    }

    public void showPickupMethodDialog(Activity activity){
        showChoiceDialog(activity,103);
    }

    /**
     * The type selects both the labels and, in the click handler, the server key; any type other
     * than the three handled leaves items null, so no dialog appears.
     */
    private void showChoiceDialog(final Activity activity, final int type){
        String title = "";
        String[] items = null;
        switch (type){
            case 101://salutation
                items = new String[]{LanguageDaoUtils.getStrByFlag(activity,"Mr"), LanguageDaoUtils.getStrByFlag(activity,"Ms"),
                        LanguageDaoUtils.getStrByFlag(activity,"Mrs")};
                title = LanguageDaoUtils.getStrByFlag(activity,"Salutation");
                break;
            case 102://gender
                items = new String[]{LanguageDaoUtils.getStrByFlag(activity,"Male"), LanguageDaoUtils.getStrByFlag(activity,"Female")};
                title = LanguageDaoUtils.getStrByFlag(activity,"Gender");
                break;
            case 103://picking method
                items = new String[]{LanguageDaoUtils.getStrByFlag(activity,"Pickup"), LanguageDaoUtils.getStrByFlag(activity,"Delivery")};
                title = LanguageDaoUtils.getStrByFlag(activity,"DefaultPickingMethod");
                break;
        }
        if (items!=null){
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(title);
            // -1 leaves no item preselected, so the dialog opens with nothing checked.
            builder.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // A single tap both closes the dialog and commits the choice; there is no
                    // confirm button.
                    dialog.dismiss();
                    switch (type){
                        case 101://salutation
                            // Values are 1-based positions in the item array, e.g. tapping the
                            // second gender entry (which = 1) sends "2" under "sex", so item order
                            // must match the server's codes.
                            updateMemberInfo(activity,"salutation",(which+1)+"");
                            break;
                        case 102://gender
                            updateMemberInfo(activity,"sex",(which+1)+"");
                            break;
                        case 103://picking method
                            updateMemberInfo(activity,"pickUpMethod",(which+1)+"");
                            break;
                    }
                }
            });
            builder.create().show();
        }
    }

    /**
     * The progress dialog is dismissed in both the response and the failure callbacks. A response
     * that fails to parse, or that has no or an empty country list, just closes the progress with
     * no message and no dialog.
     */
    public void chooseCountry(final Activity activity){
        DiaLogUtils.showProgress(activity,false);
        RequestManager.getInstance(activity).getRequest("https://api.store.example/store/api/Member/GetMemberAreaCountryV5",
                CommonParams.getDeviceParams(activity),
                new RequestManager.JsonCallback() {
                    @Override
                    public void onResponse(String json) {
                        DiaLogUtils.dismissProgress();
                        AreaCountryBean areaCountryBean = null;
                        try {
                            areaCountryBean = new Gson().fromJson(json,AreaCountryBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Every link is checked because Gson leaves absent JSON fields null.
                        if (areaCountryBean!=null && areaCountryBean.data!=null && areaCountryBean.data.countryList!=null && areaCountryBean.data.countryList.size()>0){
                            showCountryChoices(activity,areaCountryBean.data.countryList);
                        }
                    }
                },
                new RequestManager.UrlFailureCallback() {
                    @Override
                    public void failUrl(String url) {
                        DiaLogUtils.dismissProgress();
                    }
                });
    }

    /**
     * Labels are built in list order, so the tapped index maps straight back to countryList.
     */
    private void showCountryChoices(final Activity activity, final List<AreaCountryBean.Country> countryList){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(LanguageDaoUtils.getStrByFlag(activity,"Country"));
        String[] items = new String[countryList.size()];
        for (int i=0; i<countryList.size(); i++){
            items[i] = countryList.get(i).name;
        }
        builder.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The country's id, not its displayed name, is what gets stored.
                updateMemberInfo(activity,"country",countryList.get(which).id);
            }
        });
        builder.create().show();
    }

    /**
     * Works like chooseCountry, against the industry endpoint and list.
     */
    public void chooseIndustry(final Activity activity){
        DiaLogUtils.showProgress(activity,false);
        RequestManager.getInstance(activity).getRequest("https://api.store.example/store/api/Member/GetMemberIndustryV5",
                CommonParams.getDeviceParams(activity),
                new RequestManager.JsonCallback() {
                    @Override
                    public void onResponse(String json) {
                        DiaLogUtils.dismissProgress();
                        MemberIndustryBean memberIndustryBean = null;
                        try {
                            memberIndustryBean = new Gson().fromJson(json,MemberIndustryBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (memberIndustryBean!=null && memberIndustryBean.data!=null && memberIndustryBean.data.industryList!=null && memberIndustryBean.data.industryList.size()>0){
                            showIndustryChoices(activity,memberIndustryBean.data.industryList);
                        }
                    }
                },
                new RequestManager.UrlFailureCallback() {
                    @Override
                    public void failUrl(String url) {
                        DiaLogUtils.dismissProgress();
                    }
                });
    }

    private void showIndustryChoices(final Activity activity, final List<MemberIndustryBean.Industry> industryList){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(LanguageDaoUtils.getStrByFlag(activity,"Industry"));
        String[] industries = new String[industryList.size()];
        for (int i=0; i<industryList.size(); i++){
            industries[i] = industryList.get(i).name;
        }
        builder.setSingleChoiceItems(industries, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // As with countries, the id is sent rather than the name.
                updateMemberInfo(activity,"industry",industryList.get(which).id);
            }
        });
        builder.create().show();
    }

    /**
     * Opens on today's date. Calendar.MONTH is zero-based, which is what DatePickerDialog expects.
     * The picked date goes only to l, so the caller must save it, for instance through
     * updateMemberInfo.
     */
    public void showDatePicker(Activity activity, DatePickerDialog.OnDateSetListener l){
        Calendar cal = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(activity,
                android.app.AlertDialog.THEME_HOLO_LIGHT,
                l,
                cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    /**
     * The progress shown here is dismissed on every path: after the refresh, on a non-zero code,
     * on an exception, and on a request failure.
     */
    public void updateMemberInfo(final Activity activity, String editKey, String value){
        DiaLogUtils.showProgress(activity,false);
        //请求服务器修改会员个人基本信息
        new AllRequestUtils().onUpdateInfo(activity, editKey, value, new AllRequestUtils.RequestCallBack() {
            @Override
            public void successListener(boolean isOk, Object o) {
                try {
                    // A non-String result or invalid JSON falls into the catch below, which only
                    // closes the progress with no message to the user.
                    JSONObject updateJO=new JSONObject((String)o);
                    // optInt returns 0 when "code" is absent, so a response with no code field
                    // counts as success.
                    int updateResult=updateJO.optInt("code");
                    String updateMsg=updateJO.optString("message");
                    if(updateResult==0){//修改成功，处理UI
                        // The progress stays up until the refreshed info arrives, so the listener
                        // reads the updated cache rather than the old one.
                        MemberInfoUtilsV5.onGetInfo(activity, new MemberInfoUtilsV5.OnGetMemberinfoSuccessListener() {
                            @Override
                            public void onGetInfoData(boolean isOk) {
                                DiaLogUtils.dismissProgress();
                                if (isOk){
                                    if (listener!=null){
                                        listener.onMemberInfoChanged();
                                    }
                                }else {
                                    ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity,"NetworkError"));
                                }
                            }
                        });
                    }else{//修改失败，提示错误信息
                        DiaLogUtils.dismissProgress();
                        DiaLogUtils.showInfo(activity,updateMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DiaLogUtils.dismissProgress();
                }
            }

            @Override
            public void failListener() {
                // Transport-level failure, as opposed to a server reply carrying a non-zero code.
                DiaLogUtils.dismissProgress();
                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity,"NetworkError"));
            }
        });
    }
}
