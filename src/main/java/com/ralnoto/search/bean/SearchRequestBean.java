/*
 * Carries the parameters of one search request. The constructor fills app version, IP, system
 * version, member id, language and currency from the given Context through the base utilities. It
 * fixes platform to "1" and key to an empty string. It stores the caller's attribute list,
 * keyword, price bounds and page index as given. The attribute list is the kind produced by
 * SearchConditionBean.getCondtionListForJson and is kept by reference, so later changes to that
 * list show up here.
 */
package com.ralnoto.search.bean;

import android.content.Context;
import android.os.Build;

import com.ralnoto.base.model.search.SearchConditionListRequestBean;
import com.ralnoto.base.util.ABLEDeviceIdUtil;
import com.ralnoto.base.util.ABLEStaticUtils;
import com.ralnoto.base.util.MemberInfoUtilsV5;
import com.ralnoto.base.util.VersionUtil;

import java.util.ArrayList;

public class SearchRequestBean {

    public String appVersion;
    public String ip;
    public String platform;
    public String sysVersion;
    public String siteId;
    public String memberId;
    public ArrayList<SearchConditionListRequestBean> attribute;
    public String langflag;
    public String currencyflag;
    public String pageIndex;
    public String maxPrice;
    public String minPrice;
    public String keyWord;
    public String key;

    public SearchRequestBean(Context context, ArrayList<SearchConditionListRequestBean> attribute, String keyWord, String maxPrice, String minPrice, String pageIndex) {
        this.appVersion = VersionUtil.getVersionName(context);
        this.ip = ABLEDeviceIdUtil.getIpAddress(context);
        this.platform = "1";
        this.sysVersion = "" + Build.VERSION.RELEASE;
        this.siteId = "YOUR_SITE_ID";
        this.key = "";
        this.memberId = MemberInfoUtilsV5.getMemberIdForMap(context);
        this.langflag = ABLEStaticUtils.getLanguage(context);
        this.currencyflag = ABLEStaticUtils.getCurrency(context);
        this.attribute = attribute;
        this.keyWord = keyWord;
        this.maxPrice = maxPrice;
        this.minPrice = minPrice;
        this.pageIndex = pageIndex;
    }
}
