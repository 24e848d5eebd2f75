/*
 * Holds the parsed search-condition response and turns the user's selections in it into request
 * data. The views toggle the isChecked flags on conditions, detail values and price ranges in
 * place. getCondtionListForJson and getPrice then read those flags to build the attribute list and
 * price string for a search, and setRestData clears them all. A condition counts as having detail
 * values when its DetailList is non-empty and its first entry has a non-empty Id; the views use
 * the same test.
 */
package com.ralnoto.search.bean;

import android.text.TextUtils;

import com.ralnoto.base.model.search.SearchConditionListRequestBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜寻条件 Bean
 */
public class SearchConditionBean {

    public SearchConditionData data;
    public String Status;
    public String msg;

    /**
     * Builds one request entry per selected condition. For a condition with detail values, it
     * collects the Ids of the checked values and adds the condition only if at least one is
     * checked; otherwise the condition's own isChecked decides. Example: condition "7" with value
     * "a" checked and "b" unchecked gives one entry with Id "7" and values ["a"]; with neither
     * checked, no entry. Expects data.condtionlist to be non-null.
     */
    public ArrayList<SearchConditionListRequestBean> getCondtionListForJson() {
        ArrayList<SearchConditionListRequestBean> attributeBeans = new ArrayList<SearchConditionListRequestBean>();
        for (int i = 0; i < data.condtionlist.size(); i++) {
            if (data.condtionlist.get(i).DetailList != null
                    && data.condtionlist.get(i).DetailList.size() > 0
                    && !TextUtils.isEmpty(data.condtionlist.get(i).DetailList.get(0).Id)) {
                ArrayList<SearchConditionListRequestBean.AttributeValues> attributeValues = new ArrayList<SearchConditionListRequestBean.AttributeValues>();
                for (int j = 0; j < data.condtionlist.get(i).DetailList.size(); j++) {
                    if (data.condtionlist.get(i).DetailList.get(j).isChecked) {
                        attributeValues.add(new SearchConditionListRequestBean().
                                new AttributeValues(data.condtionlist.get(i).DetailList.get(j).Id));
                    }
                }
                if (attributeValues.size() > 0) {
                    attributeBeans.add(new SearchConditionListRequestBean(data.condtionlist.get(i).Id, attributeValues));
                }
            } else {
                if (data.condtionlist.get(i).isChecked) {
                    attributeBeans.add(new SearchConditionListRequestBean(data.condtionlist.get(i).Id));
                }
            }
        }
        return attributeBeans;
    }

    public class SearchConditionData {
        public List<SearchConditionPriceRanges> priceRanges;
        public List<SearchConditionList> condtionlist;
        public String[] keywords;
    }


    public class SearchConditionKeywords {


    }

    public class SearchConditionList {
        public String Id;
        public String ShowType;
        public String PropName;
        public String PropertyData;
        /**
         * For conditions without detail values this flag is the selection itself;
         * SearchFactorItemView also sets it when the header is expanded or collapsed.
         */
        public boolean isChecked;
        public List<SearchConditionListDetailList> DetailList;
    }


    public class SearchConditionListDetailList {
        public String Id;
        public String Value;
        public String ColorRgb;
        public String IsChecked;
        public String Title;
        public boolean isChecked;

    }

    public class SearchConditionPriceRanges {
        public String PriceMin;
        public String PriceMax;
        public boolean isChecked;

        public String getPriceString() {
            return PriceMin + "-" + PriceMax;
        }
    }

    /**
     * Returns "M" + PriceMin + "L" + PriceMax for the checked range, or an empty string when none
     * is checked; if several are checked the last one wins. Example: min "100" and max "500" give
     * "M100L500".
     */
    public String getPrice() {
        String price = "";
        for (int i = 0; i < data.priceRanges.size(); i++) {
            if (data.priceRanges.get(i).isChecked) {
                price = "M" + data.priceRanges.get(i).PriceMin + "L" + data.priceRanges.get(i).PriceMax;
            }
        }
        return price;
    }

    /**
     * Clears every selection flag. Detail flags are reset only for conditions that pass the
     * detail-value test, which are the same ones getCondtionListForJson reads.
     */
    public void setRestData() {
        for (int i = 0; i < data.condtionlist.size(); i++) {
            data.condtionlist.get(i).isChecked = false;
            if (data.condtionlist.get(i).DetailList != null
                    && data.condtionlist.get(i).DetailList.size() > 0
                    && !TextUtils.isEmpty(data.condtionlist.get(i).DetailList.get(0).Id)) {
                for (int j = 0; j < data.condtionlist.get(i).DetailList.size(); j++) {
                    data.condtionlist.get(i).DetailList.get(j).isChecked = false;
                }
            }
        }
        for (int i = 0; i < data.priceRanges.size(); i++) {
            data.priceRanges.get(i).isChecked = false;
        }
    }

}
