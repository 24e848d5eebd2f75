/*
 * Turns one level of a region list reply into the model objects of the jdaddressselector library.
 * getProvinces maps the list to provinces. getCity, getCounty and getStreet map the same list to
 * cities, counties or towns, stamping each with the parent id the caller passes in. Every getter
 * returns a new list, which is empty when data or its list is null, empty, or starts with a null
 * entry. Each areaId is parsed through ZiQuAddress.getAreaId.
 */
package com.ralnoto.base.model;

import com.fingerth.jdaddressselector.model.City;
import com.fingerth.jdaddressselector.model.County;
import com.fingerth.jdaddressselector.model.Province;
import com.fingerth.jdaddressselector.model.Town;

import java.util.ArrayList;
import java.util.List;

public class ZiQuAddressBeanV6 {

    public int code;
    public ZiquData data;
    public String message;
    public String reason;

    public class ZiquData {
        public List<ZiQuAddress> list;
    }


    public class ZiQuAddress {
        public String areaId;
        public String areaName;
        public String deep;

        /**
         * Parses areaId as an int and falls back to 0 when it is null or not a number; the
         * exception is only printed. Example: "12" gives 12, and "12a" gives 0.
         */
        public int getAreaId() {
            int id = 0;
            try {
                id = Integer.parseInt(areaId);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return id;
        }
    }


    /**
     * Only id and name are set on each Province, and the list order follows the reply.
     */
    public List<Province> getProvinces() {
        List<Province> list = new ArrayList();
        if (data != null && data.list != null && data.list.size() > 0 && data.list.get(0) != null) {
            for (int i = 0; i < data.list.size(); i++) {
                Province province = new Province();
                province.id = data.list.get(i).getAreaId();
                province.name = data.list.get(i).areaName;
                list.add(province);
            }
        }

        return list;
    }


    /**
     * The id argument becomes the provinceId of every city, since the reply entries carry no
     * parent id of their own.
     */
    public List<City> getCity(int id) {
        List<City> list = new ArrayList();
        if (data != null && data.list != null && data.list.size() > 0 && data.list.get(0) != null) {
            for (int i = 0; i < data.list.size(); i++) {
                City city = new City();
                city.provinceId = id;
                city.id = data.list.get(i).getAreaId();
                city.name = data.list.get(i).areaName;
                list.add(city);
            }
        }

        return list;
    }


    /**
     * Same mapping as getCity, with id stored as cityId on each County.
     */
    public List<County> getCounty(int id) {
        List<County> list = new ArrayList();
        if (data != null && data.list != null && data.list.size() > 0 && data.list.get(0) != null) {
            for (int i = 0; i < data.list.size(); i++) {
                County county = new County();
                county.cityId = id;
                county.id = data.list.get(i).getAreaId();
                county.name = data.list.get(i).areaName;
                list.add(county);
            }
        }

        return list;
    }

    /**
     * Same mapping again, with id stored as countyId on each Town.
     */
    public List<Town> getStreet(int id) {
        List<Town> list = new ArrayList();
        if (data != null && data.list != null && data.list.size() > 0 && data.list.get(0) != null) {
            for(int i = 0;i<data.list.size();i++){
                Town street = new Town();
                street.countyId = id;
                street.id = data.list.get(i).getAreaId();
                street.name = data.list.get(i).areaName;
                list.add(street);
            }
        }

        return list;
    }
}
