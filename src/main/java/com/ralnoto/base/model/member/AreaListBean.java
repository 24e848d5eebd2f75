/*
 * Converts an area-list response, a flat list of names with FreightAreaID values, into the address
 * selector library's model lists, one level at a time. Each of the four converters builds a new
 * list with one entry per data item. It copies the id and name and stamps the parent id passed in,
 * so the caller decides which level a response belongs to.
 */
package com.ralnoto.base.model.member;

import android.text.TextUtils;

import com.fingerth.jdaddressselector.model.City;
import com.fingerth.jdaddressselector.model.County;
import com.fingerth.jdaddressselector.model.Province;
import com.fingerth.jdaddressselector.model.Town;

import java.util.ArrayList;
import java.util.List;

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
     * Top level, so no parent id is set; the guards and copying are the same as in the other three
     * converters.
     */
    public List<Province> getProvinces() {
        List<Province> provinces = new ArrayList<>();
        if (this.data == null || this.data.size() <= 0) {
            return provinces;
        }
        // Only the first item's Name is tested. If it is null or empty the result is empty even
        // when later items have names, while later empty names are copied as they are.
        if (TextUtils.isEmpty(this.data.get(0).Name)) {
            return provinces;
        }
        for (int i = 0; i < this.data.size(); i++) {
            Province province = new Province();
            province.id = this.data.get(i).FreightAreaID;
            province.name = this.data.get(i).Name;
            provinces.add(province);
        }
        return provinces;
    }

    /**
     * The parent id comes from the argument, not the data: items {"A",1} and {"B",2} with
     * getCity(5) give two cities with provinceId 5 and ids 1 and 2.
     */
    public List<City> getCity(int provinceId) {
        List<City> citiesBeans = new ArrayList<>();
        if (this.data == null || this.data.size() <= 0) {
            return citiesBeans;
        }
        if (TextUtils.isEmpty(this.data.get(0).Name)) {
            return citiesBeans;
        }
        for (int i = 0; i < this.data.size(); i++) {
            City cityBean = new City();
            cityBean.provinceId = provinceId;
            cityBean.id = this.data.get(i).FreightAreaID;
            cityBean.name = this.data.get(i).Name;
            citiesBeans.add(cityBean);
        }
        return citiesBeans;
    }

    public List<County> getCounty(int cityId) {
        List<County> countyBeans = new ArrayList<>();
        if (this.data == null || this.data.size() <= 0) {
            return countyBeans;
        }
        if (TextUtils.isEmpty(this.data.get(0).Name)) {
            return countyBeans;
        }
        for (int i = 0; i < this.data.size(); i++) {
            County county = new County();
            county.cityId = cityId;
            county.id = this.data.get(i).FreightAreaID;
            county.name = this.data.get(i).Name;
            countyBeans.add(county);
        }
        return countyBeans;
    }

    public List<Town> getStreet(int countyId) {
        List<Town> townBeans = new ArrayList<>();
        if (this.data == null || this.data.size() <= 0) {
            return townBeans;
        }
        if (TextUtils.isEmpty(this.data.get(0).Name)) {
            return townBeans;
        }
        for (int i = 0; i < this.data.size(); i++) {
            Town town = new Town();
            town.countyId = countyId;
            town.id = this.data.get(i).FreightAreaID;
            town.name = this.data.get(i).Name;
            townBeans.add(town);
        }
        return townBeans;
    }

    /**
     * One area row; FreightAreaID becomes the selector entry's id.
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
