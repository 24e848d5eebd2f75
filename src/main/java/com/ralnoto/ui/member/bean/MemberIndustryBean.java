/*
 * Holds a response listing industries by id and name, and its CountryData class carries the
 * industry list.
 */
package com.ralnoto.ui.member.bean;

import java.util.List;

public class MemberIndustryBean {
    public String code;
    public CountryData data;
    public String message;

    public class Industry {
        public String id;
        public String name;
    }

    public class CountryData {
        public List<Industry> industryList;
    }
}
