/*
 * Holds a status, message and a list of properties, each with a name, a display type and child
 * values that may carry images.
 */
package com.ralnoto.base.model.product;

import java.util.List;

public class PropertyBean {
    public String status;
    public String msg;
    public List<PropertyData> data;

    public class PropertyData {
        public String Id;
        public String PropertyName;
        public String ShowType;
        public List<ChildsData> Childs;

    }

    public class ChildsData {
        public String Id;
        public String Value;
        public String Image;
    }
}
