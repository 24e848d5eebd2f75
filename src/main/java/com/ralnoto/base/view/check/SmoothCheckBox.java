/*
 * Draws a round check box whose look comes from a progress value between 0 (grey ring) and 1
 * (filled disc with tick). The logical checked state is held separately. Every change goes through
 * applyChecked, which either jumps progress to its target or animates it over 300 ms from its
 * current value. setChecked also tells the listener when the state actually differs;
 * setCheckedNoListener does not. A click toggles the state with animation.
 */
package com.ralnoto.base.view.check;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.ralnoto.base.util.ABLEStaticUtils;
import com.ralnoto.base.util.AppInfoUtils;

/**
 * Round check box drawn in code: a grey ring when unchecked, a disc in the app's button colour
 * with a tick when checked; the change can be animated. A tap toggles it (animated) unless the
 * caller made it not clickable.
 */
public class SmoothCheckBox extends View {

    private static final long ANIM_DURATION = 300;

    /**
     * The logical state. It changes at once, even while progress is still animating toward the new
     * look.
     */
    private boolean checked;
    /**
     * 0 = unchecked look, 1 = checked look; runs between them while animating.
     */
    private float progress;
    /**
     * Kept so that a new change can cancel a running animation before starting its own.
     */
    private ValueAnimator animator;
    private OnCheckedChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path tickPath = new Path();

    public SmoothCheckBox(Context context) {
        this(context, null);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each click flips the state with animation and goes through setChecked, so the listener
        // is notified.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setChecked(!checked, true);
            }
        });
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        setChecked(checked, false);
    }

    /**
     * Sets the state; the listener hears of a change.
     */
    public void setChecked(boolean checked, boolean animate) {
        // Compared before applyChecked overwrites the field. Setting the same state again still
        // redraws the box but does not notify the listener.
        boolean changed = this.checked != checked;
        applyChecked(checked, animate);
        if (changed && listener != null) {
            listener.onCheckedChanged(this, checked);
        }
    }

    /**
     * Sets the state without animation and without telling the listener (for binding list rows).
     */
    public void setCheckedNoListener(boolean checked) {
        applyChecked(checked, false);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    private void applyChecked(boolean checked, boolean animate) {
        this.checked = checked;
        // Cancelling first stops an older animation's update listener from writing stale values
        // into progress.
        if (animator != null) {
            animator.cancel();
        }
        float target = checked ? 1f : 0f;
        if (animate) {
            // Starts from the current progress rather than from 0 or 1, so a reversal
            // mid-animation continues smoothly. For example, unchecking at progress 0.6 animates
            // from 0.6 down to 0.
            animator = ValueAnimator.ofFloat(progress, target);
            animator.setDuration(ANIM_DURATION);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    progress = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.start();
        } else {
            progress = target;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 20 dp square; resolveSize lets an exact parent size win and caps the size at an
        // at-most limit.
        int size = ABLEStaticUtils.dp2px(getContext(), 20);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius leaves 1 px of margin and the stroke is an eighth of the radius. For example,
        // a 40 px view gives radius 19 and stroke 2.375.
        float radius = Math.min(cx, cy) - 1;
        float stroke = radius / 8;

        // grey ring
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.parseColor(ABLEStaticUtils.COLOR_WHITE_DD));
        // A stroke is centred on its path, so drawing at radius minus half the stroke keeps the
        // ring's outer edge at the radius.
        canvas.drawCircle(cx, cy, radius - stroke / 2, paint);

        if (progress > 0) {
            // coloured disc growing from the centre
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.parseColor(AppInfoUtils.getButtonColor()));
            // The disc radius scales with progress; for example, progress 0.5 draws a disc of half
            // the full radius.
            canvas.drawCircle(cx, cy, radius * progress, paint);

            // tick
            tickPath.reset();
            // The tick's points are fractions of the radius, so the tick scales with the view
            // size.
            tickPath.moveTo(cx - radius * 0.45f, cy);
            tickPath.lineTo(cx - radius * 0.1f, cy + radius * 0.35f);
            tickPath.lineTo(cx + radius * 0.45f, cy - radius * 0.3f);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke * 1.5f);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setColor(AppInfoUtils.getButtonTextColor());
            // The tick fades in with progress; for example, 0.5 gives alpha 127. setAlpha comes
            // after setColor because setColor replaces the alpha.
            paint.setAlpha((int) (255 * progress));
            canvas.drawPath(tickPath, paint);
            paint.setAlpha(255);
        }
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked);
    }
}
