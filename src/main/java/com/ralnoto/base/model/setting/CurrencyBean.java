package com.ralnoto.base.model.setting;

import java.util.List;

/**
 * The site's currencies; IsSiteDefault is 1 for the one preselected.
 */
public class CurrencyBean {

    public List<Currency> data;

    public class Currency {
        public String Flag;
        public String CurrencySymbol;
        /**
         * An int, unlike the string fields around it; 1 marks the default currency.
         */
        public int IsSiteDefault;
    }
}
