/*
 * Saves the registration response JSON in a private preference file and rebuilds it on read, and
 * keeps per-member flags for a bound phone and a bound email. getRegisterData returns the parsed
 * bean only when its memberId is neither empty nor "0"; otherwise it returns a new bean with
 * memberId "0", so callers can always read data.memberId. The flag keys are the flag name followed
 * by that id, so every state without a registered member shares the keys ending in "0".
 */
package com.ralnoto.base.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ralnoto.base.model.login.RegisterBean;
import com.google.gson.Gson;

public class RegisterUtlis {

    //    存储注册账户信息
    private static final String SAVE_REGISTER_MEMBER_MSG_SHAREDPREFERENCES = "save_register_member_msg_sharedpreferences";
    private static final String SAVE_REGISTER_DATA = "save_register_data";
    /**
     * Filled by the first getShare call and reused afterwards; null before that.
     */
    public static SharedPreferences share;
    private static final String HAS_BIND_PHONE = "has_bind_phone";
    private static final String HAS_BIND_EMAIL = "has_bind_email";

    public static SharedPreferences getShare(Context context) {
        if (share == null) {
            share = context.getSharedPreferences(SAVE_REGISTER_MEMBER_MSG_SHAREDPREFERENCES, Context.MODE_PRIVATE);
        }
        return share;
    }

    public static void saveRegister(Context context, String json) {
        getShare(context).edit().putString(SAVE_REGISTER_DATA, json).apply();
    }

    public static RegisterBean getRegisterData(Context context) {

        try {
            String json = getShare(context).getString(SAVE_REGISTER_DATA, "");
            RegisterBean data = new Gson().fromJson(json, RegisterBean.class);
            // A stored bean with memberId "0" is treated the same as no data.
            if (data != null && data.data != null && !TextUtils.isEmpty(data.data.memberId) && !TextUtils.equals(data.data.memberId, "0")) {
                return data;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The fallback is built on each call and never written back to storage.
        RegisterBean registerBean = new RegisterBean();
        registerBean.data = registerBean.new RegisterData();
        registerBean.data.memberId = "0";
        return registerBean;
    }

    public static void saveHasBindPhone(Context mContext) {
        // For member "123" the key is "has_bind_phone123"; the stored JSON is parsed again on
        // every call.
        getShare(mContext).edit().putBoolean(HAS_BIND_PHONE + getRegisterData(mContext).data.memberId, true).apply();
    }

    public static boolean getHasBindPhone(Context mContext) {
        return getShare(mContext).getBoolean(HAS_BIND_PHONE + getRegisterData(mContext).data.memberId, false);
    }

    public static void saveHasBindEmail(Context mContext) {
        getShare(mContext).edit().putBoolean(HAS_BIND_EMAIL + getRegisterData(mContext).data.memberId, true).apply();
    }

    public static boolean getHasBindEmail(Context mContext) {
        return getShare(mContext).getBoolean(HAS_BIND_EMAIL + getRegisterData(mContext).data.memberId, false);
    }
}
