/*
 * Holds a member-profile response: identity, contact and points fields plus dynamic properties,
 * each with its selectable details. Two getters return "" whenever
 * ABLEStaticUtils.valueIsEmpty(true, ...) reports the wrapped field empty, and the stored value
 * otherwise.
 */
package com.ralnoto.base.model.member;

import com.ralnoto.base.util.ABLEStaticUtils;

import java.util.List;

public class MemberInfoBeanV5 {
    public String code;
    public String reason;
    public String              message;
    public MemberInfoDataV5 data;

    public class MemberInfoDataV5 {

        public String autoLoginUrl;
        public String memberName;
        public String email;
        public int integral;
        public String typeName;
        public String phone;
        public String memberCard;
        /**
         * Java field names are case-sensitive, so UserStatus here and userStatus below are two
         * distinct fields.
         */
        public String UserStatus;
        public String typeId;
        public String id;
        public String loginName;
        public List<MemberInfoPropV5> dynamicProp;
        public String       amount;
        public String       userStatus;
        public int isSex;
        public String       sex;
        public String headerUrl;
        /**
         * Private, so getMemberNo is its only reader.
         */
        private String memberNo;
        public String getMemberNo() {
            if (ABLEStaticUtils.valueIsEmpty(true, memberNo)) {
                return "";
            } else {
                return memberNo;
            }
        }
        /**
         * autoLoginUrl is also public, so direct reads skip this "" substitution.
         */
        public String getAutoLoginUrl(){
            if (ABLEStaticUtils.valueIsEmpty(true, autoLoginUrl)) {
                return "";
            } else {
                return autoLoginUrl;
            }
        }
    }

    public class MemberInfoPropV5 {
        public String currentValueId;//是下拉框时返回detail当前选中
        public String currentValue;//直接输入时返回detail当前选中
        public String name;
        public String type;
        public String posPropertyId;
        public String required;
        public List<MemberInfoDetails> details;//值选择时每个选项不一样
    }

    public class MemberInfoDetails {
        public String value;
        public String       posDetailId;
        public boolean      isCheck;
    }
}
