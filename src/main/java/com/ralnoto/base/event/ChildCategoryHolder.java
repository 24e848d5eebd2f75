/*
 * Event payload wrapping one child category entry in a public field.
 */
package com.ralnoto.base.event;

import com.ralnoto.base.model.category.CategoryBSXBean;

/**
 * <p>文件描述：子分类<p>
 */
public class ChildCategoryHolder {
    public CategoryBSXBean.ChildBean child;

    public ChildCategoryHolder(CategoryBSXBean.ChildBean child) {
        this.child = child;
    }
}
