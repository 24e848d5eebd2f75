/*
 * Callbacks by which the owner of a sliding panel can supply its settle animation, follow that
 * animation's start, frames and end, and learn the settled state and the drag positions.
 */
package com.ralnoto.base.view.slide;

import android.animation.Animator;
import android.animation.ValueAnimator;

/**
 * Callbacks of DragSlideHelper. targetHeight is the height the panel moves to (its min or max
 * height), yOffset how far it still has to go when the animation starts.
 */
public interface OnSlideListener {

    /**
     * An own animator for moving to targetHeight, or null for the helper's default one.
     */
    Animator onCreateAnimator(int targetHeight, float yOffset, long animDuration);

    void onAnimationStart(int targetHeight, float yOffset, Animator animator);

    /**
     * Called on each frame of the animator while it runs.
     */
    void onAnimationUpdate(int targetHeight, float yOffset, ValueAnimator valueAnimator);

    void onAnimationEnd(int targetHeight, float yOffset, Animator animator);

    /**
     * The panel settled at its max or min height.
     */
    void onStateChanged(DragSlideHelper.HeightState state);

    /**
     * The finger moved the drag handle from originalY to newY (screen y) while dragging.
     */
    void onPositionChanged(int originalY, int newY);
}
