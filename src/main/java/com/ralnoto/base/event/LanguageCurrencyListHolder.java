/*
 * Event payload carrying a list of language currency entries; the list reference is stored as
 * given, so sender and receiver share one list.
 */
package com.ralnoto.base.event;

import com.ralnoto.base.model.setting.LanguageCurrencyBean;

import java.util.List;

/**
 * <p>文件描述：语言币种列表<p>
 */
public class LanguageCurrencyListHolder {
    public List<LanguageCurrencyBean.LanguageCurrency> languageCurrencies;

    public LanguageCurrencyListHolder(List<LanguageCurrencyBean.LanguageCurrency> languageCurrencies) {
        this.languageCurrencies = languageCurrencies;
    }
}
