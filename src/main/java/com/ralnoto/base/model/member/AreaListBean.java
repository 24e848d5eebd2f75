package com.ralnoto.base.model.member;

import android.text.TextUtils;

import com.fingerth.jdaddressselector.b.a_2;
import com.fingerth.jdaddressselector.b.b_2;
import com.fingerth.jdaddressselector.b.c_2;
import com.fingerth.jdaddressselector.b.d;

import java.util.ArrayList;
import java.util.List;

/**
 * Area list response; one level of the region tree per request, turned into the selector's item
 * types below.
 */
public class AreaListBean {

    /**
     * status : 1
     * msg : 操作成功
     * data : [{"Name":"北京市","FreightAreaID":1},{"Name":"天津市","FreightAreaID":2}]
     */

 public int status;
 public String msg;
 public List<AreaListData> data;

    /**
     * Returns an empty list when data is null or empty, or when the first entry has no Name; in
     * that case the whole list is skipped even if later entries have names.
     */
    public List<c_2> getProvinces() {
        List<c_2> provinces = new ArrayList<>();
        if (this.data == null || this.data.size() <= 0) {
            return provinces;
        }
        if (TextUtils.isEmpty(this.data.get(0).Name)) {
            return provinces;
        }
        for (int i = 0; i < this.data.size(); i++) {
            c_2 province = new c_2();
            province.a = this.data.get(i).FreightAreaID;
            province.b = this.data.get(i).Name;
            provinces.add(province);
        }
        return provinces;
    }

    /**
     * Same rules as getProvinces; every city is tagged with the given parent id.
     */
    public List<a_2> getCity(int provinceId) {
        List<a_2> citiesBeans = new ArrayList<>();
        if (this.data == null || this.data.size() <= 0) {
            return citiesBeans;
        }
        if (TextUtils.isEmpty(this.data.get(0).Name)) {
            return citiesBeans;
        }
        for (int i = 0; i < this.data.size(); i++) {
            a_2 cityBean = new a_2();
            cityBean.b = provinceId;
            cityBean.a = this.data.get(i).FreightAreaID;
            cityBean.c = this.data.get(i).Name;
            citiesBeans.add(cityBean);
        }
        return citiesBeans;
    }

    /**
     * Same rules; every county is tagged with the given city id.
     */
    public List<b_2> getCounty(int cityId) {
        List<b_2> countyBeans = new ArrayList<>();
        if (this.data == null || this.data.size() <= 0) {
            return countyBeans;
        }
        if (TextUtils.isEmpty(this.data.get(0).Name)) {
            return countyBeans;
        }
        for (int i = 0; i < this.data.size(); i++) {
            b_2 county = new b_2();
            county.b = cityId;
            county.a = this.data.get(i).FreightAreaID;
            county.c = this.data.get(i).Name;
            countyBeans.add(county);
        }
        return countyBeans;
    }

    /**
     * Same rules; every street is tagged with the given county id.
     */
    public List<d> getStreet(int countyId) {
        List<d> townBeans = new ArrayList<>();
        if (this.data == null || this.data.size() <= 0) {
            return townBeans;
        }
        if (TextUtils.isEmpty(this.data.get(0).Name)) {
            return townBeans;
        }
        for (int i = 0; i < this.data.size(); i++) {
            d town = new d();
            town.b = countyId;
            town.a = this.data.get(i).FreightAreaID;
            town.c = this.data.get(i).Name;
            townBeans.add(town);
        }
        return townBeans;
    }

    /**
     * FreightAreaID is the id passed down as the parent of the next level.
     */
    public class AreaListData {
        /**
         * Name : 北京市
         * FreightAreaID : 1
         */
        public String Name;
        public int FreightAreaID;
    }
}
