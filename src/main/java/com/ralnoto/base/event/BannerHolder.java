/*
 * Event payload wrapping one category banner entry in a public field that any receiver can
 * reassign.
 */
package com.ralnoto.base.event;

import com.ralnoto.base.model.category.CategoryBSXBean;

/**
 * <p>文件描述：分类 Banner<p>
 */
public class BannerHolder {
    public CategoryBSXBean.BannerListBean banner;

    public BannerHolder(CategoryBSXBean.BannerListBean banner) {
        this.banner = banner;
    }
}
