/*
 * Holds the reply listing cabinet goods categories with named children; setItems flattens them
 * into allItems, which stays null until setItems is called.
 */
package com.ralnoto.base.model.buy;

import java.util.ArrayList;
import java.util.List;

public class SmartCabinetTypeBean {


    /**
     * code : 0
     * message :
     * reason :
     * data : {"list":[{"name":"工具书","child":[{"name":"工具书"}]},{"name":"零食","child":[{"name":"肉干"},{"name":"坚果"},{"name":"工具书"}]},{"name":"工具","child":[{"name":"纸巾"}]}]}
     */

    public int code;
    public String message;
    public String reason;
    private DataBean data;
    public List<ChildBean> allItems;

    /**
     * Starts a new list on each call, so repeated calls never double up; null categories and null
     * or empty child lists are skipped, and missing data gives an empty list. Categories with 1
     * and 3 children yield 4 items, with repeated names kept.
     */
    public void setItems() {
        allItems = new ArrayList<>();
        if (data != null && data.list != null && data.list.size() > 0) {
            for (int i = 0; i < data.list.size(); i++) {
                ListBean listBean = data.list.get(i);
                if (listBean != null && listBean.child != null && listBean.child.size() > 0) {
                    allItems.addAll(listBean.child);
                }
            }
        }
    }

    public class DataBean {
        private List<ListBean> list;
    }

    public class ListBean {
        /**
         * name : 工具书
         * child : [{"name":"工具书"}]
         */

        public String name;
        public List<ChildBean> child;
    }

    public class ChildBean {
        /**
         * name : 工具书
         */

        public String name;
    }
}
