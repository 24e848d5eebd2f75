/*
 * Same pill-shaped rounded rectangle as the button-colored variant, but painted white by default
 * and recolored through setBgColor.
 */
package com.ralnoto.ui.member.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class WhiteRoundedRectangleView extends View {

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WhiteRoundedRectangleView(Context context) {
        this(context, null);
    }

    /**
     * The attrs are passed on here, so XML attributes reach the superclass.
     */
    public WhiteRoundedRectangleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WhiteRoundedRectangleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.WHITE);
    }

    public void setBgColor(String color) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, before
        // setColor runs, so the previous color stays.
        paint.setColor(Color.parseColor(color)); //设置画笔颜色
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is half the height, so a 300×80 view draws ends of radius 40 and looks like a
        // capsule whenever its width is at least its height.
        int sweepHeight = getMeasuredHeight() / 2;
        RectF rectF = new RectF(
                0,
                0,
                getMeasuredWidth(),
                getMeasuredHeight()
        );
        canvas.drawRoundRect(rectF, sweepHeight, sweepHeight, paint);
    }
}
