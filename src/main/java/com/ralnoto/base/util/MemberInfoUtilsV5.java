/*
 * Keeps the signed-in member's state in two private preference files plus static caches: the full
 * member record as raw JSON in one file, and the login id, account, login name, email and phone in
 * the other. onGetInfo fetches the member record with device parameters; on a success code with
 * data it stores the JSON through setMemberInfo and copies email, phone and login name through
 * saveLoginUserSharePreferences, then tells the listener. getMemberInfo and getMemberId fill their
 * caches from storage on first use, so the in-memory copy wins until the process restarts. exit
 * and saveLoginMemberMsg empty the id cache so the next getMemberId rereads the file.
 */
package com.ralnoto.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.ralnoto.base.model.member.MemberInfoBeanV6;
import com.ralnoto.base.network.CommonParams;
import com.ralnoto.base.network.RequestManager;
import com.ralnoto.base.util.gson.GsonUtils;
import com.google.gson.Gson;

import java.util.Map;

public class MemberInfoUtilsV5 {
    private static final String MEMBER_INFO_SHAREDPREFERENCES = "member_info_sharedpreferences";
    private static final String MEMBER_INFO_DATA = "member_info_data";
    /**
     * Cached member record: null until setMemberInfo runs or getMemberInfo parses stored JSON, and
     * then returned as is on later calls.
     */
    private static MemberInfoBeanV6 memberInfoBeanV6;
    private static final String SAVE_LOGIN_MEMBER_ID = "save_login_member_id";
    private static final String SAVE_LOGIN_MEMBER_ACCOUNT = "save_login_member_account";
    private static final String SAVE_LOGIN_MEMBER_LOGIN_NAME = "SAVE_LOGIN_MEMBER_LOGIN_NAME";
    private static final String SAVE_LOGIN_MEMBER_PASSWORD = "save_login_member_password";
    private static final String SAVE_LOGIN_MEMBER_EMAIL = "save_login_member_email";
    private static final String SAVE_LOGIN_MEMBER_PHONE = "save_login_member_phone";
    /**
     * Filled on the first getShare call and reused afterwards; it is null if read directly before
     * that.
     */
    public static SharedPreferences share;
    private static final String SAVE_LOGIN_MEMBER_MSG_SHAREDPREFERENCES = "save_login_member_msg_sharedpreferences";
    /**
     * Cached login id; an empty or null value makes getMemberId read the stored id again.
     */
    private static String memberId = "";

    /**
     * The bean becomes the cache at once, while apply writes the JSON in the background; json and
     * memberBean are expected to describe the same record.
     */
    public static void setMemberInfo(Context context, String json, MemberInfoBeanV6 memberBean) {
        memberInfoBeanV6 = memberBean;
        SharedPreferences preferences = context.getSharedPreferences(MEMBER_INFO_SHAREDPREFERENCES, Context.MODE_PRIVATE);
        preferences.edit().putString(MEMBER_INFO_DATA, json).apply();
    }


    public static MemberInfoBeanV6 getMemberInfo(Context context) {
        if (memberInfoBeanV6 == null) {
            SharedPreferences preferences = context.getSharedPreferences(MEMBER_INFO_SHAREDPREFERENCES, Context.MODE_PRIVATE);
            // With nothing stored the JSON is empty, and Gson returns null for it, so the cache
            // stays null and the next call tries again.
            String json = preferences.getString(MEMBER_INFO_DATA, "");
            try {
                memberInfoBeanV6 = new Gson().fromJson(json, MemberInfoBeanV6.class);
            } catch (Exception e) {
                // A parse failure also leaves the cache null, so callers must handle a null
                // result.
                e.printStackTrace();
            }
        }

        return memberInfoBeanV6;
    }

    public static SharedPreferences getShare(Context context) {
        if (share == null) {
            share = context.getSharedPreferences(SAVE_LOGIN_MEMBER_MSG_SHAREDPREFERENCES, Context.MODE_PRIVATE);
        }
        return share;
    }

    public static String getMemberId(Context context) {
        // A stored empty id keeps the cache empty, so each call rereads the file until a real id
        // is saved.
        if(memberId == null || "".equals(memberId)){
            memberId = getShare(context).getString(SAVE_LOGIN_MEMBER_ID, "");
        }

        return memberId;
    }

    /**
     * Bypasses the id cache and always reads the file; a missing key and the empty id that exit
     * writes both give "0".
     */
    public static String getMemberIdForMap(Context context) {
        String id = getShare(context).getString(SAVE_LOGIN_MEMBER_ID, "0");
        if (TextUtils.isEmpty(id)) {
            return "0";
        }
        return id;
    }

    /**
     * Only the id is cleared; the cached member record and the stored email, phone and login name
     * stay.
     */
    public static void exit(Context context){
        getShare(context).edit().putString(SAVE_LOGIN_MEMBER_ID, "").apply();
        memberId = "";
    }

    public static String getLoginName(Context context) {
        return getShare(context).getString(SAVE_LOGIN_MEMBER_LOGIN_NAME, "");
    }

    public static String getMemebrEmail(Context context) {
        return getShare(context).getString(SAVE_LOGIN_MEMBER_EMAIL, "");
    }

    public static String getMemebrPassword(Context context) {
        return getShare(context).getString(SAVE_LOGIN_MEMBER_PASSWORD, "");
    }

    /**
     * Writes only the file; a nonempty cached id is not replaced, so getMemberId keeps returning
     * it until exit or saveLoginMemberMsg empties the cache.
     */
    public static void setMemberId(Context context, String memberId) {
        getShare(context).edit().putString(SAVE_LOGIN_MEMBER_ID, memberId).apply();
    }

    /**
     * Picks the first nonempty of loginName, email and phone from the cached record, else the
     * stored account; for example an empty loginName with email "a@b" returns "a@b".
     */
    public static String getMemberLoginName(Context context) {
        if (getMemberInfo(context) != null && getMemberInfo(context).data != null) {
            if (!TextUtils.isEmpty(getMemberInfo(context).data.loginName)) {
                return getMemberInfo(context).data.loginName;
            }
            if (!TextUtils.isEmpty(getMemberInfo(context).data.email)) {
                return getMemberInfo(context).data.email;
            }
            if (!TextUtils.isEmpty(getMemberInfo(context).data.phone)) {
                return getMemberInfo(context).data.phone;
            }
        }
        return getShare(context).getString(SAVE_LOGIN_MEMBER_ACCOUNT, "");
    }

    public static void saveLoginMemberMsg(Context context, String memberId, String memberAccount, String momberPassword) {
        // Emptying the cache first makes the next getMemberId read the id saved just below.
        MemberInfoUtilsV5.memberId = "";
        getShare(context).edit().putString(SAVE_LOGIN_MEMBER_ID, memberId).apply();
        // An empty account leaves the earlier saved account in place. The id is always overwritten.
        // The password is not kept in plain text: a login removes any saved one.
        if (!TextUtils.isEmpty(memberAccount)) {
            getShare(context).edit().putString(SAVE_LOGIN_MEMBER_ACCOUNT, memberAccount).apply();
        }
        if (!TextUtils.isEmpty(momberPassword)) {
            getShare(context).edit().remove(SAVE_LOGIN_MEMBER_PASSWORD).apply();
        }
    }

    /**
     * data and data.data must not be null, since both are dereferenced; an empty field is written
     * as "" so a previous member's value does not remain.
     */
    public static void saveLoginUserSharePreferences(Context mContext, MemberInfoBeanV6 data) {
        if (!TextUtils.isEmpty(data.data.email)) {
            getShare(mContext).edit().putString(SAVE_LOGIN_MEMBER_EMAIL, data.data.email).apply();
        } else {
            getShare(mContext).edit().putString(SAVE_LOGIN_MEMBER_EMAIL, "").apply();
        }

        if (!TextUtils.isEmpty(data.data.phone)) {
            getShare(mContext).edit().putString(SAVE_LOGIN_MEMBER_PHONE, data.data.phone).apply();
        } else {
            getShare(mContext).edit().putString(SAVE_LOGIN_MEMBER_PHONE, "").apply();
        }
        if (!TextUtils.isEmpty(data.data.loginName)) {
            getShare(mContext).edit().putString(SAVE_LOGIN_MEMBER_LOGIN_NAME, data.data.loginName).apply();
        } else {
            getShare(mContext).edit().putString(SAVE_LOGIN_MEMBER_LOGIN_NAME, "").apply();
        }
    }

    public static void onGetInfo(final Activity activity, final OnGetMemberinfoSuccessListener listener) {
        // The request carries only the device parameters from CommonParams.
        Map<String, String> params = CommonParams.getDeviceParams(activity);
        RequestManager mRequestManager = RequestManager.getInstance(activity);
        String url = "https://api.storeserver.example/storeserver/api/Member/GetInfoV6";
        mRequestManager.getRequest(url, params, new RequestManager.JsonCallback() {
            @Override
            public void onResponse(String json) {
                Log.v("MemberInfoBeanV6", "MemberInfoBeanV6 :" + json);
                MemberInfoBeanV6 mMemberInfo = null;
                // A parse failure leaves mMemberInfo null, which is reported to the listener as
                // false.
                try {
                    mMemberInfo = new GsonUtils().getGson().fromJson(json, MemberInfoBeanV6.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                boolean ishave = false;
                // All three checks must pass before anything is stored; a success code without
                // data counts as failure.
                if (mMemberInfo != null && mMemberInfo.code == ABLEStaticUtils.SUCCESS_CODE && mMemberInfo.data != null) {
                    // The raw response is stored so getMemberInfo can rebuild the bean after a
                    // restart.
                    MemberInfoUtilsV5.setMemberInfo(activity, json, mMemberInfo);
                    ishave = true;
                    saveLoginUserSharePreferences(activity, mMemberInfo);
                }
                // The listener is optional; on either path it is called once, from the response or
                // from the failure callback.
                if (listener != null) {
                    listener.onGetInfoData(ishave);
                }
            }
        }, new RequestManager.UrlFailureCallback() {
            @Override
            public void failUrl(String string) {
                Log.v("MemberInfoBeanV6", "failUrl MemberInfoBeanV6 :" + string);
                if (listener != null) {
                    listener.onGetInfoData(false);
                }
            }
        });
    }

    /**
     * Callback for onGetInfo: ishave is true only when the record was parsed and stored.
     */
    public interface OnGetMemberinfoSuccessListener {
        public void onGetInfoData(boolean ishave);
    }

}
