/*
 * Holds the category tree reply. Each top-level category has an id, a name, a child flag, an icon,
 * a list of subcategories and a banner block. The banner gives a display scale and a list of
 * images, each tied to an action that carries a product id, a url and a name.
 */
package com.ralnoto.base.model.category;

import java.util.List;

public class CategoryBSXBean {

    /**
     * code : 0
     * message :
     * reason :
     * data : {"list":[{"classID":36433,"name":"打印安防","hasChild":0,"iconPath":"","child":[],"banner":{"scale":"1.33","bannerList":[{"image":"","action":{"eshopProductId":333085,"url":"222","name":"111"}},{"image":"","action":{"eshopProductId":333086,"url":"333","name":"222"}}]}},{"classID":189,"name":"日用百货","hasChild":1,"iconPath":"","child":[{"name":"营养奶粉","imgPath":"","classID":200},{"name":"婴幼童装","imgPath":"","classID":201}],"banner":{"scale":"0.9","bannerList":[]}}]}
     */

    public int code;
    public String message;
    public String reason;
    public DataBean data;

    public class DataBean {
        public List<ListBean> list;
    }

    public class ListBean {
        /**
         * classID : 36433
         * name : 打印安防
         * hasChild : 0
         * iconPath :
         * child : []
         * banner : {"scale":"1.33","bannerList":[{"image":"","action":{"eshopProductId":333085,"url":"222","name":"111"}},{"image":"","action":{"eshopProductId":333086,"url":"333","name":"222"}}]}
         */
        public int classID;
        public String name;
        /**
         * An int flag, 0 or 1 in the sample, kept apart from the child list; the sample pairs 0
         * with an empty child array.
         */
        public int hasChild;
        public String iconPath;
        public List<ChildBean> child;
        public BannerBean banner;
    }

    public class BannerBean {
        /**
         * scale : 1.33
         * bannerList : [{"image":"","action":{"eshopProductId":333085,"url":"222","name":"111"}},{"image":"","action":{"eshopProductId":333086,"url":"333","name":"222"}}]
         */
        private String scale;
        public List<BannerListBean> bannerList;

        // scale不大于0或无法解析时，默认0.66
        public double getScale(){
            // "1.33" returns 1.33, while "0", "-1", "NaN", "abc" or null all end at 0.66, and a
            // parse failure also prints its stack trace; "Infinity" parses and passes the check,
            // so it is returned as is.
            try {
                double num = Double.parseDouble(scale);
                if (num > 0){
                    return num;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0.66;
        }

    }

    public class BannerListBean {
        /**
         * image :
         * action : {"eshopProductId":333085,"url":"222","name":"111"}
         */
        public String image;
        public ActionBean action;
    }

    public class ActionBean {
        /**
         * eshopProductId : 333085
         * url : 222
         * name : 111
         */
        public int eshopProductId;
        public String url;
        public String name;
    }

    public class ChildBean {
        /**
         * name : 营养奶粉
         * imgPath :
         * classID : 200
         */
        public String name;
        public String imgPath;
        public int classID;
        public String iconPath;
    }
}
