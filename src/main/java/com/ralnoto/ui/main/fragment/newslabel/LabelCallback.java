/*
 * Receives news label data loaded by a LabelModel.
 */
package com.ralnoto.ui.main.fragment.newslabel;

import com.ralnoto.ui.main.fragment.bean.NewsLabelBean;

public interface LabelCallback {
    void onLabelsLoaded(NewsLabelBean newsLabelBean);
}
