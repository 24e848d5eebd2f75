/*
 * Changes a panel's layout height, in pixels, between a minimum and a maximum. Two things drive
 * it: touches on a separate handle view and calls to setState. The constructor applies the default
 * state's height immediately and attaches the touch listener. A drag resizes the panel live, and a
 * release or tap calls setState, which animates from the current height to the target and records
 * the new state only when the animation ends. An optional OnSlideListener can supply its own
 * animator and is told about drag positions, animation steps and state changes.
 */
package com.ralnoto.base.view.slide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Bottom panel whose height is dragged by a handle: dragging the handle up makes the panel
 * taller, down makes it lower. On release the panel slides to its max or min height, whichever
 * side of the middle height it is on (half way when the middle height is 0); a tap on the handle
 * slides it to the other one.
 */
public class DragSlideHelper {

    /**
     * Used by the default animator and also passed to onCreateAnimator.
     */
    private static final long ANIM_DURATION = 300;

    public enum HeightState {
        MAX_HEIGHT, MIN_HEIGHT
    }

    private final ViewGroup dragView;
    private final LinearLayout slideView;
    private final int minHeight;
    /**
     * Decides where a drag lands on release. A value of 0 or less means the midpoint of min and
     * max is used instead.
     */
    private final int middleHeight;
    private final int maxHeight;
    private final boolean dragEnabled;
    /**
     * Updated only when an animation ends, so during a slide it still holds the previous state.
     */
    private HeightState currentState;
    private OnSlideListener onSlideListener;

    private DragSlideHelper(Builder builder) {
        dragView = builder.dragView;
        slideView = builder.slideView;
        minHeight = builder.minHeight;
        middleHeight = builder.middleHeight;
        maxHeight = builder.maxHeight;
        dragEnabled = builder.dragEnabled;
        currentState = builder.defaultState;
        // Applied without animation so the panel starts at the right height. slideView must
        // already have LayoutParams when the helper is built.
        setSlideHeight(currentState == HeightState.MAX_HEIGHT ? maxHeight : minHeight);
        dragView.setOnTouchListener(new DragTouchListener());
    }

    public HeightState getCurrentState() {
        return currentState;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public int getMinHeight() {
        return minHeight;
    }

    public void setOnSlideListener(OnSlideListener onSlideListener) {
        this.onSlideListener = onSlideListener;
    }

    /**
     * Slides the panel to the given height.
     */
    public void setState(final HeightState state) {
        final int target = state == HeightState.MAX_HEIGHT ? maxHeight : minHeight;
        // Starts from the panel's current layout height, which can be anywhere between min and max
        // after a drag.
        final int start = slideView.getLayoutParams().height;
        // The signed change in height, positive when the panel grows. For example, sliding from
        // min 200 to max 600 gives 400.
        final float yOffset = target - start;
        // A listener-supplied animator replaces the default height animation. It then has to move
        // the panel itself, because only the end callback below sets the final height.
        Animator animator = onSlideListener == null ? null
                : onSlideListener.onCreateAnimator(target, yOffset, ANIM_DURATION);
        if (animator == null) {
            ValueAnimator valueAnimator = ValueAnimator.ofInt(start, target);
            valueAnimator.setDuration(ANIM_DURATION);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    setSlideHeight((int) animation.getAnimatedValue());
                    if (onSlideListener != null) {
                        onSlideListener.onAnimationUpdate(target, yOffset, animation);
                    }
                }
            });
            animator = valueAnimator;
        }
        // Added to whichever animator runs, so the end height and the new state are applied in
        // both cases.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (onSlideListener != null) {
                    onSlideListener.onAnimationStart(target, yOffset, animation);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Snaps to the exact target in case the last frame fell short, then records the
                // state before the listener is told.
                setSlideHeight(target);
                currentState = state;
                if (onSlideListener != null) {
                    onSlideListener.onAnimationEnd(target, yOffset, animation);
                    onSlideListener.onStateChanged(state);
                }
            }
        });
        animator.start();
    }

    private void setSlideHeight(int height) {
        ViewGroup.LayoutParams params = slideView.getLayoutParams();
        params.height = height;
        slideView.setLayoutParams(params);
    }

    private class DragTouchListener implements View.OnTouchListener {
        private int downY;
        private int downHeight;
        private boolean moved;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Raw screen Y is used, so the handle moving along with the panel does not shift the
            // reference point.
            int y = (int) event.getRawY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downY = y;
                    // The height at touch-down is the base that the drag offset is applied to.
                    downHeight = slideView.getLayoutParams().height;
                    moved = false;
                    // Returning true for the down event is what makes the handle receive the move
                    // and up events that follow.
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // With dragging disabled, moves are swallowed and moved stays false, so every
                    // release acts as a tap and toggles the panel.
                    if (!dragEnabled) {
                        return true;
                    }
                    // Once the finger passes the system touch slop, moved stays true for the rest
                    // of the gesture, even if the finger returns near its start.
                    if (Math.abs(y - downY) > ViewConfiguration.get(v.getContext()).getScaledTouchSlop()) {
                        moved = true;
                    }
                    if (moved) {
                        // Moving up lowers y, so subtracting the offset makes the panel taller.
                        // For example, a touch-down at y 800 with height 300 and a finger now at
                        // 700 gives 400, then clamped between min and max.
                        int height = Math.max(minHeight, Math.min(maxHeight, downHeight - (y - downY)));
                        setSlideHeight(height);
                        if (onSlideListener != null) {
                            onSlideListener.onPositionChanged(downY, y);
                        }
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (!moved) {
                        // A tap toggles to the other height, based on the last recorded state.
                        setState(currentState == HeightState.MAX_HEIGHT ? HeightState.MIN_HEIGHT : HeightState.MAX_HEIGHT);
                    } else {
                        // For example, min 200, max 600 and middle 0 give 400. A released height
                        // of 450 slides to max, while exactly 400 slides to min.
                        int middle = middleHeight > 0 ? middleHeight : (minHeight + maxHeight) / 2;
                        setState(slideView.getLayoutParams().height > middle ? HeightState.MAX_HEIGHT : HeightState.MIN_HEIGHT);
                    }
                    return true;
                default:
                    return false;
            }
        }
    }

    public static class Builder {
        private final ViewGroup dragView;
        private final LinearLayout slideView;
        private int minHeight;
        private int middleHeight;
        private int maxHeight;
        private boolean dragEnabled;
        /**
         * Unless set otherwise, all heights are 0, dragging is disabled and the panel starts at
         * max height.
         */
        private HeightState defaultState = HeightState.MAX_HEIGHT;

        /**
         * dragView is the handle, slideView the panel whose height changes.
         */
        public Builder(ViewGroup dragView, LinearLayout slideView) {
            this.dragView = dragView;
            this.slideView = slideView;
        }

        public Builder setHeights(int minHeight, int middleHeight, int maxHeight) {
            this.minHeight = minHeight;
            this.middleHeight = middleHeight;
            this.maxHeight = maxHeight;
            return this;
        }

        public Builder setDragEnabled(boolean dragEnabled) {
            this.dragEnabled = dragEnabled;
            return this;
        }

        public Builder setDefaultState(HeightState defaultState) {
            this.defaultState = defaultState;
            return this;
        }

        public DragSlideHelper build() {
            return new DragSlideHelper(this);
        }
    }
}
