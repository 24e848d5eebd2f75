/*
 * Holds a code, message and a list of categories; each category may hold child categories of the
 * same type, forming a tree.
 */
package com.ralnoto.base.model.product;

import java.util.ArrayList;

public class LoveClassBean {
    public int code;
    public String message;
    public String reason;
    public LCData data = new LCData();

    public class LCData
    {
        /**
         * Starts as an empty list rather than null.
         */
        public ArrayList<ClassData> list = new ArrayList<>();
    }

    public class ClassData
    {
        public String classID;
        public String name;
        public String iconPath;
        public String imgPath;
        public ArrayList<ClassData> child;

        public int hasChild;
        public int like;
    }
}
