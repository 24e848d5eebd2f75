/*
 * Each section method reads the stored member record afresh through getData. It pairs each row's
 * fixed numeric id with a localized label and a value. The value is either the raw field or, for
 * coded fields, a label decoded by codeLabel. Callers tell rows apart by id, not by position.
 * splitPhoneNumber is separate from the rows and depends only on the stored value and the app
 * language.
 */
package com.ralnoto.ui.member.util;

import android.app.Activity;
import android.text.TextUtils;

import com.ralnoto.base.model.member.MemberInfoBeanV6;
import com.ralnoto.base.util.ABLEStaticUtils;
import com.ralnoto.base.util.AppInfoUtils;
import com.ralnoto.base.util.MemberInfoUtilsV5;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.ui.member.bean.ValueTextModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the profile rows from the stored member info, and splits "(areaCode)number" values.
 * Row ids: 1-4 and 9 (once set), 11, 12, 23 are read-only; 5, 8, 9, 16, 21, 22 open pickers;
 * 6, 7, 13, 14, 15, 17 open the text editor.
 */
public class PhoneNumberParser {

    /**
     * getData dereferences the stored info and its data field with no null check, so a member
     * record must be stored before any of these methods is called.
     */
    public List<ValueTextModel> getBaseProfileModels(Activity activity) {
        MemberInfoBeanV6.DataBean data = getData(activity);
        List<ValueTextModel> models = new ArrayList<>();
        models.add(new ValueTextModel(1, LanguageDaoUtils.getStrByFlag(activity, "LoginName"), data.loginName));
        models.add(new ValueTextModel(2, LanguageDaoUtils.getStrByFlag(activity, "MemberNumber"), data.getMemberNo()));
        models.add(new ValueTextModel(3, LanguageDaoUtils.getStrByFlag(activity, "MemberShipCardNumber"), data.memberCardNo));
        models.add(new ValueTextModel(4, LanguageDaoUtils.getStrByFlag(activity, "MembershipLevels"), data.membershipLevel));
        models.add(new ValueTextModel(5, LanguageDaoUtils.getStrByFlag(activity, "Salutation"),
                codeLabel(activity, data.salutation, "Mr", "Ms", "Mrs")));
        models.add(new ValueTextModel(6, LanguageDaoUtils.getStrByFlag(activity, "MemberName"), data.memberName));
        models.add(new ValueTextModel(7, LanguageDaoUtils.getStrByFlag(activity, "LastName"), data.lastName));
        models.add(new ValueTextModel(8, LanguageDaoUtils.getStrByFlag(activity, "Gender"),
                codeLabel(activity, data.sex, "Male", "Female")));
        models.add(new ValueTextModel(9, LanguageDaoUtils.getStrByFlag(activity, "Birthday"), data.birthday));
        return models;
    }

    public List<ValueTextModel> getContactModels(Activity activity) {
        MemberInfoBeanV6.DataBean data = getData(activity);
        List<ValueTextModel> models = new ArrayList<>();
        models.add(new ValueTextModel(11, LanguageDaoUtils.getStrByFlag(activity, "phone"), data.phone));
        models.add(new ValueTextModel(12, LanguageDaoUtils.getStrByFlag(activity, "mailbox"), data.email));
        models.add(new ValueTextModel(13, LanguageDaoUtils.getStrByFlag(activity, "Fax"), data.fax));
        models.add(new ValueTextModel(14, LanguageDaoUtils.getStrByFlag(activity, "Address"), data.address));
        models.add(new ValueTextModel(15, LanguageDaoUtils.getStrByFlag(activity, "City"), data.city));
        models.add(new ValueTextModel(16, LanguageDaoUtils.getStrByFlag(activity, "Country"), data.country));
        models.add(new ValueTextModel(17, LanguageDaoUtils.getStrByFlag(activity, "ZipCode"), data.zipCode));
        return models;
    }

    public List<ValueTextModel> getOtherModels(Activity activity) {
        MemberInfoBeanV6.DataBean data = getData(activity);
        List<ValueTextModel> models = new ArrayList<>();
        // Row 22 is added before row 21, so display order comes from list order and not from the
        // ids.
        models.add(new ValueTextModel(22, LanguageDaoUtils.getStrByFlag(activity, "Industry"), data.industry));
        models.add(new ValueTextModel(21, LanguageDaoUtils.getStrByFlag(activity, "DefaultPickingMethod"),
                codeLabel(activity, data.pickUpMethod, "Pickup", "Delivery")));
        // Row 23 exists only when showIntergal allows it, so callers must not assume this list has
        // a fixed length.
        if (AppInfoUtils.showIntergal(activity)) {
            // Concatenating with "" turns the points value into the row's text.
            models.add(new ValueTextModel(23, LanguageDaoUtils.getStrByFlag(activity, "MemberPoints"), data.integral + ""));
        }
        return models;
    }

    /**
     * Splits "(852)12345678" into {"852", "12345678"}. A value without an area code gets the
     * language's default one ("86" for "cn", else "852"), as on the send-phone screen.
     */
    public String[] splitPhoneNumber(Activity activity, String phone) {
        if (phone == null) {
            // A null phone is treated as empty and so returns {default area code, ""}.
            phone = "";
        }
        int end = phone.indexOf(")");
        // end > 0 needs a ")" after the opening "(". For example, "(86)1380" gives end 3, code
        // "86" and number "1380". "()123" gives code "" and number "123". "86)123" has no leading
        // "(" and is returned whole behind the default code.
        if (phone.startsWith("(") && end > 0) {
            return new String[]{phone.substring(1, end), phone.substring(end + 1)};
        }
        // The language is lower-cased before the compare, so "CN" and "cn" both give "86".
        String areaCode = TextUtils.equals(ABLEStaticUtils.getLanguage(activity).toLowerCase(), "cn") ? "86" : "852";
        return new String[]{areaCode, phone};
    }

    private MemberInfoBeanV6.DataBean getData(Activity activity) {
        return MemberInfoUtilsV5.getMemberInfo(activity).data;
    }

    /**
     * The codes "1", "2", "3" written by MemberInfoDialogs, shown with the picker's labels.
     */
    private String codeLabel(Activity activity, String code, String... flags) {
        // flags[i] labels code i + 1. With flags Pickup and Delivery, code "2" returns the
        // localized "Delivery". Matching is on exact strings, so "02" or " 2" falls through to the
        // raw code.
        for (int i = 0; i < flags.length; i++) {
            if (TextUtils.equals(code, (i + 1) + "")) {
                return LanguageDaoUtils.getStrByFlag(activity, flags[i]);
            }
        }
        return code;
    }
}
