/*
 * Holds a language list response: a status, a message and entries giving id, name, flag, status
 * and default marker.
 */
package com.ralnoto.base.model.setting;

import java.util.List;

public class Language {

    public int status;
    public String msg;
    public List<LanguageData> data;

    public class LanguageData{
        public String LangId;
        public String Name;
        public String Flag;
        public int Status;
        public int IsDefaultLanguageId;
    }
}
