package com.ralnoto.base.view.radio;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A radio button that always shows the selected look; callers swap it with
 * RadioButtonNormalStyleView by visibility.
 */
public class RadioButtonSelectStyleView extends RadioButtonView {

    public RadioButtonSelectStyleView(Context context) {
        super(context);
        // The selected look is set at construction, so it is already in place at the first draw.
        setSelect(true);
    }

    public RadioButtonSelectStyleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSelect(true);
    }
}
