/*
 * Reply for one news item: category, title, release time, content, image, summary and its labels,
 * each label with a numeric id and a name.
 */
package com.ralnoto.base.model;

import java.util.List;

public class MessageNewsIdDetailBean {

    public int code;
    public String reason;
    public DataBean data;
    public String message;

    public class DataBean {

        public String categoryName;
        public String title;
        public String releaseTime;
        public String content;
        public String image;
        public String summary;
        public List<LabelListBean> labelList;
    }

    public class LabelListBean {

        public int labelId;
        public String labelName;
    }
}
