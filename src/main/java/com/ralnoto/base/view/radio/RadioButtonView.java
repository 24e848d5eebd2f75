/*
 * Draws a radio button from one flag. When not selected it is a light grey ring; when selected it
 * is a ring plus a centre dot in the app's button colour. setSelect stores the flag and redraws,
 * and the fixed-style subclasses set the flag from their constructors.
 */
package com.ralnoto.base.view.radio;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.ralnoto.base.util.ABLEStaticUtils;
import com.ralnoto.base.util.AppInfoUtils;

/**
 * Radio button drawn in code: a grey ring when not selected, a ring and dot in the app's button
 * colour when selected.
 */
public class RadioButtonView extends View {

    private boolean select;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RadioButtonView(Context context) {
        super(context);
    }

    public RadioButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSelect(boolean select) {
        this.select = select;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = ABLEStaticUtils.dp2px(getContext(), 20);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        // The ring width is a sixth of the radius. For example, a 60 px view gives radius 30 and
        // stroke 5, and the ring is drawn at radius 27.5 so its outer edge touches the bounds.
        float stroke = radius / 6;
        int color = select ? Color.parseColor(AppInfoUtils.getButtonColor())
                : Color.parseColor(ABLEStaticUtils.COLOR_WHITE_D3);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        canvas.drawCircle(cx, cy, radius - stroke / 2, paint);
        if (select) {
            paint.setStyle(Paint.Style.FILL);
            // The dot has half the radius and reuses the colour already set for the ring.
            canvas.drawCircle(cx, cy, radius / 2, paint);
        }
    }
}
