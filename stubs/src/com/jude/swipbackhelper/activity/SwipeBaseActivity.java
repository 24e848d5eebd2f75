// Replacement for SwipeBackHelper's SwipeBaseActivity (com.jude.swipbackhelper, unserved): an AppCompatActivity
// that can be closed by dragging its content from the left edge to the right; onEdgeTouch and onScrollToClose
// are the hooks subclasses may override.
package com.jude.swipbackhelper.activity;

import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SwipeBaseActivity extends AppCompatActivity {
    private boolean edgeTouched;
    private boolean swiping;
    private float downX;
    private float downY;

    /** Called when a touch starts at the left edge. */
    public void onEdgeTouch() {
    }

    /** Called when a swipe has gone far enough to close the screen, just before it finishes. */
    public void onScrollToClose() {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View content = ((ViewGroup) getWindow().getDecorView()).getChildAt(0);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                edgeTouched = downX < 20 * getResources().getDisplayMetrics().density;
                swiping = false;
                if (edgeTouched) {
                    onEdgeTouch();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (edgeTouched && !swiping && dx > ViewConfiguration.get(this).getScaledTouchSlop()
                        && dx > Math.abs(ev.getY() - downY)) {
                    swiping = true;
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (swiping) {
                    content.setTranslationX(Math.max(0, dx));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    if (content.getTranslationX() > content.getWidth() / 3f) {
                        onScrollToClose();
                        finish();
                        overridePendingTransition(0, 0);
                    } else {
                        content.animate().translationX(0).start();
                    }
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
