/*
 * Holds a status and message plus one payload of payment settings and a list of line items, all as
 * public fields with no behaviour, so callers fill and read them directly.
 */
package com.ralnoto.base.model.pay;

import java.util.List;

public class PayPalBean {

    public int status;
    public String msg;
    public PayPalData data;
    public class PayPalData {
        public String amount;
        public String shortDescription;
        public String currencyCode;
        public String languageOrLocale;
        public String invoiceNumber;
        public String acceptCreditCards;
        public String isSandBox;
        public String ClientID;
        public String Secret;
        public String AgreementURL;
        public String PrivacyPolicyURL;
        public String PayPalAccount;
        public String Webhook;
        public String Tax;
        public String Shipping;
        /**
         * Each item keeps its price and quantity as text, so any arithmetic on them needs parsing
         * first.
         */
        public List<PayPalItem> items;

    }

    public class PayPalItem {
        public String Price;
        public String Quantity;
        public String Name;
        public String Currency;
        public String Sku;

    }
}
