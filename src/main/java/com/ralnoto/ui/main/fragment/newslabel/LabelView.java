/*
 * Displays news labels handed over by the presenter.
 */
package com.ralnoto.ui.main.fragment.newslabel;

import com.ralnoto.ui.main.fragment.bean.NewsLabelBean;

public interface LabelView {
    void showLabels(NewsLabelBean newsLabelBean);
}
