/*
 * Holds the newer member-profile response: contact, address, membership and subscription fields in
 * one data bean. The member number and auto-login URL are read through getters that return "" when
 * ABLEStaticUtils.valueIsEmpty(true, ...) reports them empty. Every other field is read directly.
 */
package com.ralnoto.base.model.member;

import com.ralnoto.base.util.ABLEStaticUtils;

import java.util.List;

public class MemberInfoBeanV6 {
    /**
     * code : SUCCESS
     * message : 查询会员信息成功
     * reason : null
     */

    public int    code;
    public String              message;
    /**
     * Declared as Object so any JSON type, null included, can sit here; callers must cast or call
     * toString.
     */
    public Object              reason;
    public DataBean            data;

    public class DataBean {

        public String pickUpMethod;
        public String fax;
        public String areaCode;
        public String fixedPhone;

        public int integral;
        public String membershipLevel;
        public String zipCode;
        public String phone;
        public String sex;
        public String memberNo;
        public String memberCardNo;
        public String headerUrl;

        public String industry;
        public String city;
        public String referrer;
        public String lastName;
        public String email;

        public String address;
        public String salutation;
        public String country;
        public String loginName;
        public String memberName;
        public String birthday;
        public String autoLoginUrl;
        public List<SubscriptionBean> subscription;

        /**
         * memberNo and autoLoginUrl are public too, so only reads through these getters get the ""
         * substitution.
         */
        public String getMemberNo() {
            if(ABLEStaticUtils.valueIsEmpty(true, memberNo)){
                return "";
            }
            return memberNo;
        }

        public String getAutoLoginUrl() {
            if(ABLEStaticUtils.valueIsEmpty(true, autoLoginUrl)){
                return "";
            }
            return autoLoginUrl;
        }
    }

    public class SubscriptionBean {
        /**
         * isSelected : 1
         * name : Newsletter
         */

        public String       name;
        /**
         * An int flag, 1 in the sample, paired with the subscription name.
         */
        public int isSelected;
    }
}
