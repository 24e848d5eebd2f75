package com.ralnoto.base.model.setting;

import java.util.List;

/**
 * Translation rows from language/GetTransResult; LastGetTime is the server time of this answer,
 * sent back on the next request so only newer rows come.
 */
public class LanguageBean {

    public LanguageData data;

    public class LanguageData {
        /**
         * A String here, unlike the long LastGetTime of the news beans; it is sent back as it
         * came.
         */
        public String LastGetTime;
        public List<LangList> list;
    }

    /**
     * One translation: the flag the code looks up and its text.
     */
    public class LangList {
        public String Flag;
        public String Content;
    }
}
