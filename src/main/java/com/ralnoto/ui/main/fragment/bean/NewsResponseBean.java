/*
 * Serializable response shape for one page of news: a numeric code with reason and message, paging
 * numbers, and a list of items that each carry their own labels. The nested types are inner,
 * non-static classes and are all Serializable.
 */
package com.ralnoto.ui.main.fragment.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class NewsResponseBean implements Serializable {
    public int code;
    public String reason;
    public String message;
    public NewsResponseData data = new NewsResponseData();

    /**
     * Creating the list here means a newly built response has both data and data.list non-null,
     * with zero items.
     */
    public NewsResponseBean() {
        data.list = new ArrayList<>();
    }

    public class NewsResponseData implements Serializable {
        public int page;
        public int pageTotal;
        public ArrayList<NewsItemBean> list;
    }

    public class NewsItemBean implements Serializable {
        public String id;            //新闻ID
        public String title;         //新闻标题
        public String summary;       //新闻摘要
        public String categoryId;    //分类ID
        public String categoryName;  //分类名称
        public String url;
        public String image;         //新闻图片
        public String content;       //新闻内容
        public String hot;           //是否热点
        public String top;           //是否置顶
        public ArrayList<Label> labelList; //新闻标签
        public String releaseTime; //发布时间
    }

    public class Label implements Serializable {
        /**
         * labelId is an int here, while label ids elsewhere in these beans are strings.
         */
        public int labelId;
        public String labelName;
    }
}
