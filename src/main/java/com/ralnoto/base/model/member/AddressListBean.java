/*
 * Models a member address-list response: a status code, a message and a list of addresses kept as
 * the raw string fields received. Each address builds its display strings on demand. These are the
 * region names joined into one line, the phone with an optional area prefix, and the receiver name
 * with a title looked up through LanguageDaoUtils and placed according to
 * ABLEStaticUtils.getLanguage. Nothing is cached, so each call reflects the current field values.
 */
package com.ralnoto.base.model.member;

import android.content.Context;
import android.text.TextUtils;

import com.ralnoto.base.util.ABLEStaticUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddressListBean implements Serializable {

    public int status;

    public String        msg;
    public List<AddressListData> data;

    public AddressListBean() {
    }

    /**
     * Wraps a single address in a fresh one-element list, for callers that hold one address but
     * need the list shape.
     */
    public AddressListBean(AddressListData data) {
        this.data = new ArrayList<>();
        this.data.add(data);
    }

    /**
     * A non-static inner class, so an instance needs an enclosing AddressListBean, and Java
     * serialization of it also writes that enclosing bean.
     */
    public class AddressListData implements Serializable {

        //地址ID
        public String AddressId;
        //称谓 (1-Mr. 2-Ms. 3-Mrs.)
        public String Salutation;
        //收件人姓名
        public String ReceiverName;
        //收件人电话
        public String ReceiverPhone;
        //地址code
        public String Address1; //省ID
        public String Address1Name;
        public String Address2; //市ID
        public String Address2Name;
        public String Address3; //区县ID
        public String Address3Name;
        public String Address4; //街道ID
        public String Address4Name;
        public String Address5;
        public String Address5Name;
        //明细地址
        public String AddressDetail;
        //电话区号
        public String PhoneArea;

        //是否默认地址
        public int IsDefault;

        /**
         * Joins the first four region names with single spaces. Address5Name and AddressDetail are
         * left out, and a null name appears as the text "null" through string concatenation.
         */
        public String getAdress() {
            return Address1Name + " " + Address2Name + " " + Address3Name + " " +
                    Address4Name;
        }

        /**
         * Uses the same four names plus AddressDetail with no separator, so names "A", "B", "C",
         * "D" and detail "E" give "ABCDE".
         */
        public String getAdressString() {
            return Address1Name + Address2Name + Address3Name + Address4Name +
                    AddressDetail;
        }

        /**
         * With area code "12" and phone "3456" the result is "(12)3456"; a null or empty area code
         * returns the phone alone.
         */
        public String getPhone() {
            if (TextUtils.isEmpty(PhoneArea)) {
                return ReceiverPhone;
            } else {
                return "(" + PhoneArea + ")" + ReceiverPhone;
            }
        }

        /**
         * Maps salutation codes "1" to "3" to ints and anything else, null included, to -1.
         */
        public int getSalutation() {
            switch (Salutation == null ? "" : Salutation) {
                case "1":
                    return 1;
                case "2":
                    return 2;
                case "3":
                    return 3;
                default:
                    return -1;
            }
        }

        /**
         * Adds the localized title to the name: "en" puts it before with a space, other languages
         * put it after in parentheses. An unknown code or an empty localized string returns the
         * plain name.
         */
        public String getReceiverName(Context context) {
            String name = "";
            // The null check matters because a switch on a null String throws
            // NullPointerException.
            switch (Salutation == null ? "" : Salutation) {
                case "1":
                    name = LanguageDaoUtils.getStrByFlag(context, "Mr");
                    break;
                case "2":
                    name = LanguageDaoUtils.getStrByFlag(context, "Ms");
                    break;
                case "3":
                    name = LanguageDaoUtils.getStrByFlag(context, "Mrs");
                    break;
            }
            if (TextUtils.isEmpty(name)) {
                return ReceiverName;
            }
            // For title T and name N, "en" gives "T N" and any other language gives "N(T)".
            switch (ABLEStaticUtils.getLanguage(context)) {
                case "en":
                    return name + " " + ReceiverName;
                default:
                    return ReceiverName + "(" + name + ")";
            }
        }

    }
}
