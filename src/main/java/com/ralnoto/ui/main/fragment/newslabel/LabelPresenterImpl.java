/*
 * Connects a LabelView to a LabelModelImpl: requestLabels passes this object as the callback, and
 * each loaded result goes to the view's showLabels.
 */
package com.ralnoto.ui.main.fragment.newslabel;

import android.app.Activity;

import com.ralnoto.ui.main.fragment.bean.NewsLabelBean;

public class LabelPresenterImpl implements LabelPresenter, LabelCallback {
    private LabelView listener;
    private LabelModel labelModel;

    public LabelPresenterImpl(LabelView listener) {
        this.listener = listener;
        labelModel = new LabelModelImpl();
    }

    @Override
    public void requestLabels(Activity activity) {
        labelModel.loadLabels(activity, this);
    }

    @Override
    public void onLabelsLoaded(NewsLabelBean newsLabelBean) {
        // A null view drops the result.
        if (listener != null) {
            listener.showLabels(newsLabelBean);
        }
    }
}
