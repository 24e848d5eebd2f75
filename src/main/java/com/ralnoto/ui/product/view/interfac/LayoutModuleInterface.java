/*
 * Declares the callback a layout module uses to receive its data and its click listener.
 */
package com.ralnoto.ui.product.view.interfac;

import com.ralnoto.base.model.product.RecommendOrLikeBean;

public interface LayoutModuleInterface {
    //设置模块类型
    public void setLayoutModuleType(RecommendOrLikeBean recommendOrLikeBean, SubLayoutViewOnClickListener onClickListener);
}
