package com.ralnoto.base.view.radio;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A radio button that always shows the not-selected look; callers swap it with
 * RadioButtonSelectStyleView by visibility.
 */
public class RadioButtonNormalStyleView extends RadioButtonView {

    /**
     * select keeps its default of false, so only the grey ring is drawn.
     */
    public RadioButtonNormalStyleView(Context context) {
        super(context);
    }

    public RadioButtonNormalStyleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
