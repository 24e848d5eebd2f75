/*
 * Response shape for news labels: the same three strings, plus a list of label id and name pairs
 * that starts empty.
 */
package com.ralnoto.ui.main.fragment.bean;

import java.util.ArrayList;

public class NewsLabelBean {
    public String code;
    public String reason;
    public String message;
    public ArrayList<LabelData> data = new ArrayList<>();

    public class LabelData {
        public String labelId;
        public String labelName;
    }
}
