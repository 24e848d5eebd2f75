package com.ralnoto.base.util;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

/**
 * Enlarges a small view's touch area through a TouchDelegate on its parent.
 */
public class ABLEViewTouchDelegateUtils {

    public static void expandViewTouchDelegate(final View view, final int top, final int bottom, final int left, final int right) {
        // The view must already have a parent when this is called.
        final View parent = (View) view.getParent();
        // Posted so the hit rect is read after the view has been laid out.
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect();
                view.getHitRect(bounds);
                // Pixels per side: top 20 and bottom 20 make a 40-pixel-high view touchable over
                // 80 pixels.
                bounds.top -= top;
                bounds.bottom += bottom;
                bounds.left -= left;
                bounds.right += right;
                // A parent keeps only one TouchDelegate, so expanding another child of the same
                // parent replaces this one.
                parent.setTouchDelegate(new TouchDelegate(bounds, view));
            }
        });
    }
}
