package com.ralnoto.base.model;

import com.fingerth.jdaddressselector.b.a_2;
import com.fingerth.jdaddressselector.b.b_2;
import com.fingerth.jdaddressselector.b.c_2;
import com.fingerth.jdaddressselector.b.d;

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


    /**
     * One area level in the self pick-up address picker. deep is kept as a string.
     */
    public class ZiQuAddress {
        public String areaId;
        public String areaName;
        public String deep;

        /**
         * A missing or non-numeric areaId becomes 0, so several bad entries all share the ID 0.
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
     * Each call converts the whole current list into a single picker level. All four getters
     * return an empty list when there is no data or the first entry is null.
     */
    public List<c_2> getProvinces() {
        List<c_2> list = new ArrayList();
        if (data != null && data.list != null && data.list.size() > 0 && data.list.get(0) != null) {
            for (int i = 0; i < data.list.size(); i++) {
                c_2 province = new c_2();
                province.a = data.list.get(i).getAreaId();
                province.b = data.list.get(i).areaName;
                list.add(province);
            }
        }

        return list;
    }


    /**
     * Every city gets the parent ID that was passed in; the response itself carries no parent.
     */
    public List<a_2> getCity(int id) {
        List<a_2> list = new ArrayList();
        if (data != null && data.list != null && data.list.size() > 0 && data.list.get(0) != null) {
            for (int i = 0; i < data.list.size(); i++) {
                a_2 city = new a_2();
                city.b = id;
                city.a = data.list.get(i).getAreaId();
                city.c = data.list.get(i).areaName;
                list.add(city);
            }
        }

        return list;
    }


    /**
     * Same as getCity, but for the county level.
     */
    public List<b_2> getCounty(int id) {
        List<b_2> list = new ArrayList();
        if (data != null && data.list != null && data.list.size() > 0 && data.list.get(0) != null) {
            for (int i = 0; i < data.list.size(); i++) {
                b_2 county = new b_2();
                county.b = id;
                county.a = data.list.get(i).getAreaId();
                county.c = data.list.get(i).areaName;
                list.add(county);
            }
        }

        return list;
    }

    /**
     * Same as getCity, but for the street level.
     */
    public List<d> getStreet(int id) {
        List<d> list = new ArrayList();
        if (data != null && data.list != null && data.list.size() > 0 && data.list.get(0) != null) {
            for(int i = 0;i<data.list.size();i++){
                d street = new d();
                street.b = id;
                street.a = data.list.get(i).getAreaId();
                street.c = data.list.get(i).areaName;
                list.add(street);
            }
        }

        return list;
    }
}
