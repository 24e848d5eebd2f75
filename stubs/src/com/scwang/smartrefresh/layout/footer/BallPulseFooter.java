// Replacement for SmartRefreshLayout 1.x's BallPulseFooter (unserved): a footer of three balls in the primary
// colour that pulse one after another while loading more.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class BallPulseFooter extends View implements RefreshFooter {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private SpinnerStyle spinnerStyle = SpinnerStyle.Translate;
    private boolean animating;

    public BallPulseFooter(Context context) {
        super(context);
        paint.setColor(Color.GRAY);
    }

    /**
     * The style is stored but nothing in this stub reads it, so the footer is drawn the same way
     * for every style, unlike SmartRefreshLayout, where the layout reads the footer's spinner
     * style to decide how it moves while pulled.
     */
    public BallPulseFooter setSpinnerStyle(SpinnerStyle style) {
        spinnerStyle = style;
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            paint.setColor(colors[0]);
            invalidate();
        }
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        animating = true;
        invalidate();
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        animating = false;
        invalidate();
        return 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 10f;
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < 3; i++) {
            float scale = animating ? 0.6f + 0.4f * (float) Math.abs(Math.sin((now / 300.0) - i * 0.5)) : 1f;
            canvas.drawCircle(getWidth() / 2f + (i - 1) * radius * 3, getHeight() / 2f, radius * scale, paint);
        }
        if (animating) {
            postInvalidateOnAnimation();
        }
    }
}
