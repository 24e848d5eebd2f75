/*
 * Stacks two full-screen pages, child 0 above child 1, and lets the user drag between them once
 * the inner scroll view reaches its edge. Touch listeners on the children record whether the top
 * page is scrolled to its end or the bottom page to its start. dispatchTouchEvent adds finger
 * movement to offsetY, and on release it picks a target page and starts a timer whose ticks,
 * posted through a Handler, step offsetY toward 0 or -viewHeight. Each change requests layout, and
 * onLayout shifts both children by offsetY; onMeasure must run before any touch or layout, since
 * it captures the children and the page height.
 */
package com.ralnoto.base.view.scrollviewcontainer;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.ralnoto.base.util.ABLEStaticUtils;

import java.util.Timer;
import java.util.TimerTask;

public class ScrollViewContainer extends RelativeLayout {

    /**
     * Vertical shift applied to both children, kept between -viewHeight (bottom page showing) and
     * 0 (top page showing).
     */
    private float offsetY;
    /**
     * Pointer y of the previous event, so each move adds only the distance since that event.
     */
    private float lastY;
    private View topView;
    private View bottomView;
    private boolean measured = false;
    /**
     * Page height comes from the screen height minus the status bar, not from this view's measured
     * height.
     */
    private int viewHeight;
    private int viewWidth;
    private final int scrollState_closed = 0;
    private final int scrollState_opened = 1;
    private final int scrollState_stop = 2;
    /**
     * Direction of the running animation: closed moves toward the bottom page, opened toward the
     * top page, and stop lets a later tick cancel the timer.
     */
    private int scrollState = scrollState_stop;
    /**
     * Page at rest: 0 for the top child, 1 for the bottom child; it is set at the drag clamps and
     * when an animation ends.
     */
    private int PageIndex = 0;
    /**
     * Set by the top child's touch listener, which runs inside super.dispatchTouchEvent, so a move
     * reads the value left by the previous event.
     */
    private boolean topAtBottom;
    private boolean bottomAtTop;
    private VelocityTracker velocityTracker;
    /**
     * Counts moves in the gesture that could not drag the pages; dragging happens only while it is
     * exactly 0, so once a move goes to the inner scroll view, the pages stay put for the rest of
     * the gesture. A second pointer sets it to -1, which also blocks dragging.
     */
    private int pendingMoves;

    private OnTopScrollListener topScrollListener;
    private OnBottomScrollListener bottomScrollListener;
    private OnChangePagerListener changePagerListener;

    boolean firstLoad = true;

    // 定时器任务
    class ScrollTimer {

        private Timer timer;
        private ScrollTask task;
        private Handler handler;

        public ScrollTimer(Handler handler) {
            this.handler = handler;
            this.timer = new Timer();
        }

        /**
         * Replaces any running task, so at most one task feeds the handler; the first tick fires
         * at once, then one every timeInterval milliseconds.
         */
        public void start(long timeInterval) {
            if (task != null) {
                task.cancel();
                task = null;
            }
            task = new ScrollTask(handler);
            timer.schedule(task, 0, timeInterval);
        }

        public void stop() {
            if (task != null) {
                task.cancel();
                task = null;
            }
        }

        class ScrollTask extends TimerTask {

            private Handler handler;

            public ScrollTask(Handler handler) {
                this.handler = handler;
            }

            @Override
            public void run() {
                // Runs on the Timer's background thread, so it only posts an empty message;
                // handleMessage does the position change and the layout request on the handler's
                // thread.
                handler.obtainMessage().sendToTarget();
            }
        }
    }

    public ScrollViewContainer(Context context) {
        super(context);
        initTimer();
    }

    public ScrollViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTimer();
    }

    public ScrollViewContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initTimer();
    }

    private ScrollTimer scrollTimer;

    /**
     * scrollHandler is set by a field initializer, and those run before any constructor body, so
     * it is already non-null here.
     */
    private void initTimer() {
        scrollTimer = new ScrollTimer(scrollHandler);
    }

    /**
     * A Handler built without a Looper argument binds to the thread that creates this view, which
     * is where layout gets requested.
     */
    private Handler scrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each tick moves the pages 8.5 px, so with the 2 ms period set on release, going from
            // -900 to -1800 takes about 106 ticks. When the bottom page is reached, the next tick
            // finds the stop state with a non-zero offset and cancels the timer.
            if (offsetY != 0) {
                if (scrollState == scrollState_closed) {
                    offsetY -= 8.5f;
                    if (offsetY <= -viewHeight) {
                        offsetY = -viewHeight;
                        scrollState = scrollState_stop;
                        PageIndex = 1;
                        if (changePagerListener != null) {
                            changePagerListener.onPageChanged(PageIndex);
                        }
                        if (firstLoad) {
                            firstLoad = false;
                        }
                    }
                } else if (scrollState == scrollState_opened) {
                    offsetY += 8.5f;
                    if (offsetY >= 0) {
                        offsetY = 0;
                        scrollState = scrollState_stop;
                        PageIndex = 0;
                        if (changePagerListener != null) {
                            changePagerListener.onPageChanged(PageIndex);
                        }
                    }
                } else {
                    scrollTimer.stop();
                }
            }

            ScrollViewContainer.this.requestLayout();
        }
    };

    private OnTouchListener topTouchListener = new OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            ScrollView sv = (ScrollView) v;
            Log.i("------getScrollY------", sv.getScrollY() + "");
            // The top child counts as at its end when its scroll position reaches content height
            // minus viewport height (content 3000 and viewport 1800 give 1200), and only while
            // page 0 shows. Returning false lets the ScrollView still handle the event.
            if (sv.getScrollY() >= (sv.getChildAt(0).getMeasuredHeight() - sv.getMeasuredHeight())
                    && PageIndex == 0) {
                topAtBottom = true;
            } else {
                topAtBottom = false;
            }
            if (topScrollListener != null) {
                // Passes the child's current scroll position, not a distance moved.
                topScrollListener.onTopScroll(sv.getScrollY());
            }
            return false;
        }
    };

    private OnTouchListener bottomTouchListener = new OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            ScrollView sv = (ScrollView) v;
            // The bottom child counts as at its start only at scroll position 0 while page 1
            // shows.
            if (sv.getScrollY() == 0 && PageIndex == 1) {
                bottomAtTop = true;
            } else {
                bottomAtTop = false;
            }
            if (bottomScrollListener != null) {
                bottomScrollListener.onBottomScroll(sv.getScrollY());
            }
            return false;
        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The tracker is cleared and reused between gestures; it is recycled and set to
                // null only after a release that starts an animation.
                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                } else {
                    velocityTracker.clear();
                }
                lastY = ev.getY();
                System.out.println("---ACTION_DOWN-mLastY------" + ev.getY());
                velocityTracker.addMovement(ev);
                pendingMoves = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                velocityTracker.addMovement(ev);
                // Drags the top page: a finger going from y 500 to 480 adds -20 to offsetY.
                // Passing 0 clamps back to the top page, and passing -viewHeight settles on the
                // bottom page.
                if (topAtBottom && PageIndex == 0 && pendingMoves == 0) {
                    offsetY += ev.getY() - lastY;
                    if (offsetY > 0) {
                        offsetY = 0;
                        PageIndex = 0;
                    } else if (offsetY < -viewHeight) {
                        offsetY = -viewHeight;
                        PageIndex = 1;
                        if (firstLoad) {
                            firstLoad = false;
                        }
                    }
                    // Once the drag is past 8 px, the event becomes a cancel before super
                    // dispatches it, so the inner ScrollView stops following the finger.
                    if (offsetY < -8) {
                        ev.setAction(MotionEvent.ACTION_CANCEL);
                    }
                } else if (bottomAtTop && PageIndex == 1 && pendingMoves == 0) {
                    offsetY += ev.getY() - lastY;
                    if (offsetY < -viewHeight) {
                        offsetY = -viewHeight;
                        PageIndex = 1;
                    } else if (offsetY > 0) {
                        offsetY = 0;
                        PageIndex = 0;
                    }
                    // 8 - viewHeight is 8 px below the bottom page's rest position, for example
                    // -1792 for a height of 1800.
                    if (offsetY > 8 - viewHeight) {
                        ev.setAction(MotionEvent.ACTION_CANCEL);
                    }
                } else {
                    pendingMoves++;
                }
                // Updated on every move, including moves that did not drag, so a later drag starts
                // from the current finger position.
                lastY = ev.getY();
                requestLayout();
                break;

            case MotionEvent.ACTION_UP:
                lastY = ev.getY();
                velocityTracker.addMovement(ev);
                // Velocity is in pixels per 700 ms; a negative value means the finger moved up.
                velocityTracker.computeCurrentVelocity(700);
                float yv = velocityTracker.getYVelocity();

                // Only a release between the two rest positions starts an animation.
                if (offsetY != 0 && offsetY != -viewHeight) {
                    // A slow release snaps by the halfway mark: with a height of 1800, viewHeight
                    // / 2 is 900, so an offset of -950 goes to the bottom page and -850 goes to
                    // the top. A fast release follows the fling direction instead.
                    if (Math.abs(yv) < 500) {
                        if (offsetY <= -viewHeight / 2) {
                            scrollState = scrollState_closed;
                        } else if (offsetY > -viewHeight / 2) {
                            scrollState = scrollState_opened;
                        }
                    } else {
                        if (yv < 0) {
                            scrollState = scrollState_closed;
                        } else {
                            scrollState = scrollState_opened;
                        }
                    }
                    scrollTimer.start(2);

                    try {
                        velocityTracker.recycle();
                        velocityTracker = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // A second pointer blocks dragging until a blocked move brings the counter back to
                // 0.
                pendingMoves = -1;
                break;
            default:
                break;
        }
        // Children still get every event, possibly turned into a cancel, and returning true keeps
        // the gesture coming to this container.
        super.dispatchTouchEvent(ev);
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Ignores the given bounds: the top child starts at offsetY, and the bottom child's top
        // edge is the top child's measured height plus offsetY.
        topView.layout(0, (int) offsetY, viewWidth, topView.getMeasuredHeight() + (int) offsetY);
        bottomView.layout(0, topView.getMeasuredHeight() + (int) offsetY, viewWidth, topView.getMeasuredHeight() + (int) offsetY
                + bottomView.getMeasuredHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // One-time setup: needs an Activity context and two children that are ScrollViews, because
        // the touch listeners cast them.
        if (!measured) {
            measured = true;
            viewHeight = ABLEStaticUtils.getSysHeight((Activity) getContext()) - ABLEStaticUtils.getStatusBarHeight(getContext());
            viewWidth = this.getMeasuredWidth();
            System.out.println("======onMeasure====mViewHeight======" + viewHeight);
            System.out.println("======onMeasure====mViewWidth======" + viewWidth);
            topView = this.getChildAt(0);
            bottomView = this.getChildAt(1);
            bottomView.setOnTouchListener(bottomTouchListener);
            topView.setOnTouchListener(topTouchListener);
        }
    }

    public interface OnTopScrollListener {
        public void onTopScroll(int distance);
    }

    public interface OnBottomScrollListener {
        public void onBottomScroll(int distance);
    }
    
    public interface OnChangePagerListener {
        public void onPageChanged(int index);
    }

    public void setTopScrollViewListener(OnTopScrollListener onScrollListener) {
        this.topScrollListener = onScrollListener;
    }

    public void setBottomScrollViewListener(OnBottomScrollListener onScrollListener) {
        this.bottomScrollListener = onScrollListener;
    }

    public void setChangePagerListener(OnChangePagerListener l) {
        this.changePagerListener = l;
    }
}
