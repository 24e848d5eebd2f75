/*
 * Draws one filled circle sized to the smaller side of the view. The circle uses the app's button
 * colour after setSelect(true) and light grey otherwise, and setSelect redraws it at once.
 */
package com.ralnoto.base.view.check;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.ralnoto.base.util.ABLEStaticUtils;
import com.ralnoto.base.util.AppInfoUtils;

/**
 * One dot of a step indicator (order placed / paid / ...): filled with the app's button colour
 * when the step is reached, grey otherwise.
 */
public class StepPointerView extends View {

    private boolean select;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StepPointerView(Context context) {
        super(context);
    }

    public StepPointerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSelect(boolean select) {
        this.select = select;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 12 dp square; resolveSize lets an exact or smaller parent size win.
        int size = ABLEStaticUtils.dp2px(getContext(), 12);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        paint.setColor(select ? Color.parseColor(AppInfoUtils.getButtonColor())
                : Color.parseColor(ABLEStaticUtils.COLOR_WHITE_D3));
        // The radius is half the smaller side, so a view that is not square still shows a whole
        // centred circle. For example, a 30 by 20 px view gives radius 10.
        canvas.drawCircle(cx, cy, Math.min(cx, cy), paint);
    }
}
