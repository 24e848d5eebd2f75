/*
 * Holds a response with code, message and reason, plus a list of language and currency pairs, each
 * giving a title, language flag, currency flag and phone area id, in the shape the field comment's
 * sample shows.
 */
package com.ralnoto.base.model.setting;

import java.util.List;

public class LanguageCurrencyBean {

    /**
     * code : 0
     * message :
     * reason :
     * data : {"languageCurrencyList":[{"title":"CNY","languageFlag":"zh-Hans","currencyFlag":"CNY","phoneAreaId":"86"},{"title":"USD","languageFlag":"en","currencyFlag":"USD","phoneAreaId":"86"}]}
     */

    public int code;
    public String message;
    public String reason;
    public LanguageCurrencyData data;


    public class LanguageCurrencyData {
        public List<LanguageCurrency> languageCurrencyList;

    }

    public class LanguageCurrency{
        public String title;
        public String languageFlag;
        public String currencyFlag;
        public String phoneAreaId;
    }

}
