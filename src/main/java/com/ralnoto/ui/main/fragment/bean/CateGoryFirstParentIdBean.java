/*
 * Response shape for a category list: a status number and message, plus a list of category entries
 * that starts empty rather than null.
 */
package com.ralnoto.ui.main.fragment.bean;

import java.util.ArrayList;

public class CateGoryFirstParentIdBean {

    public int status;
    public String msg;
    public ArrayList<FirstParentIdData> data = new ArrayList<>();

    public class FirstParentIdData {

        public String ClassID;
        public String Name;
        public String Summary;
        public String ImgPath;
        public int HasChild;
        public String IconPath;
    }
}
