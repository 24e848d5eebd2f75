/*
 * Holds a response whose data carries a list of countries, each with an id and a name.
 */
package com.ralnoto.ui.member.bean;

import java.util.List;

public class AreaCountryBean {
    public String code;
    public CountryData data;
    public String message;

    public class Country {
        public String id;
        public String name;
    }

    public class CountryData {
        public List<Country> countryList;
    }
}
