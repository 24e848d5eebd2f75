/*
 * Country list reply: code, reason and message, with data holding each country's area code and
 * name.
 */
package com.ralnoto.base.model;

import java.util.List;

public class CountryCodeBean {

    public String code;
    public String reason;
    public CountryCodeData data;
    public String message;

    public class CountryCodeData {
        public List<CountryCode> countryList;
    }

    public class CountryCode {
        public String areaCode;
        public String name;//名字
    }
}
