/*
 * A bold, centered, 12sp white-on-blue text label that gives itself full-width, wrap-content frame
 * layout parameters when it is created without any. It also carries a fill-enabled animation that
 * moves and then rotates the view by values held in fields.
 */
package com.ralnoto.base.view.disable;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.concurrent.atomic.AtomicInteger;

public class LabelView extends TextView {
    private static final AtomicInteger sequence = new AtomicInteger(1);

    private int textColor;

    /**
     * animation part
     */

    private float rotation;
    private float translateX;
    private float translateY;

    private float pivotX;
    private float pivotY;

    /**
     * Each frame applies the translation first and then rotates around the pivot, so the rotation
     * acts on content that has already moved; interpolatedTime is not used, so the result is the
     * same on every frame.
     */
    private Animation animation = new Animation() {
        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            Matrix matrix = t.getMatrix();
            matrix.postTranslate(translateX, translateY);
            matrix.postRotate(rotation, pivotX, pivotY);
        }
    };


    public LabelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
        // Fill before and after, with fill enabled, keep the transformation applied outside the
        // animation's running time as well.
        animation.setFillBefore(true);
        animation.setFillAfter(true);
        animation.setFillEnabled(true);
    }

    public LabelView(Context context, AttributeSet attrs) {
        // Falls back to the platform text view style so that all three constructors end in the
        // same init path.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public LabelView(Context context) {
        this(context, null);
    }

    private void initView() {
        // A newly built view has no layout parameters, so getLayoutParams() is null and the
        // instanceof check fails, which installs the frame parameters.
        if (!(getLayoutParams() instanceof ViewGroup.LayoutParams)) {
            setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        textColor = Color.WHITE;
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTypeface(Typeface.DEFAULT_BOLD);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        setBackgroundColor(Color.BLUE);
    }
}
