/*
 * Response shape for news categories: code, reason and message strings, plus a list of category id
 * and name pairs that starts empty.
 */
package com.ralnoto.ui.main.fragment.bean;

import java.util.ArrayList;

public class NewsCategoryBean {
    public String code;
    public String reason;
    public String message;
    public ArrayList<NewsCategoryData> data = new ArrayList<>();

    public class NewsCategoryData {
        public String categoryId;
        public String categoryName;
    }
}
