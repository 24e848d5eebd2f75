// Replacement for SmartRefreshLayout 1.x's SmartRefreshLayout (unserved): wraps one content view; pulling the
// content down past its top shows the header and starts a refresh, pulling it up past its bottom shows the
// footer and starts a load-more; the listeners are told, and finishRefresh/finishLoadMore hide them again.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Starts a refresh or load-more from its own touch handling only, without the library's nested
 * scrolling support. Headers and footers hear only onStartAnimator and onFinish, never the state
 * or moving callbacks the library sends them.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private final int barHeight;
    private RefreshHeader header;
    private RefreshFooter footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean headerTranslationContent = true;
    private boolean refreshing;
    private boolean loading;
    private boolean dragging;
    private boolean pullingDown;
    private float downY;
    private float lastY;
    private int offset;
    private ValueAnimator animator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        barHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public RefreshLayout setEnableHeaderTranslationContent(boolean enabled) {
        headerTranslationContent = enabled;
        return this;
    }

    @Override
    public RefreshLayout setRefreshHeader(RefreshHeader header) {
        if (this.header != null) {
            removeView(this.header.getView());
        }
        this.header = header;
        addView(header.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, barHeight));
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(RefreshFooter footer) {
        if (this.footer != null) {
            removeView(this.footer.getView());
        }
        this.footer = footer;
        addView(footer.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, barHeight));
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (refreshing || loading) {
            return false;
        }
        startRefresh();
        return true;
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (refreshing) {
                    refreshing = false;
                    if (header != null) {
                        // The delay that onFinish returns is ignored here and the header closes at
                        // once, while the library waits that long before closing it; the footer is
                        // handled the same way below.
                        header.onFinish(SmartRefreshLayout.this, true);
                    }
                    animateTo(0);
                }
            }
        }, delayed);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        return finishLoadMore(delayed, true);
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        return finishLoadMore(0, success);
    }

    private RefreshLayout finishLoadMore(int delayed, final boolean success) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (loading) {
                    loading = false;
                    if (footer != null) {
                        footer.onFinish(SmartRefreshLayout.this, success);
                    }
                    animateTo(0);
                }
            }
        }, delayed);
        return this;
    }

    private void startRefresh() {
        refreshing = true;
        animateTo(barHeight);
        if (header != null) {
            header.onStartAnimator(this, barHeight, barHeight * 3);
        }
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        loading = true;
        animateTo(-barHeight);
        if (footer != null) {
            footer.onStartAnimator(this, barHeight, barHeight * 3);
        }
        loadMoreListener.onLoadMore(this);
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!isBar(child)) {
                return child;
            }
        }
        return null;
    }

    private boolean isBar(View child) {
        return (header != null && child == header.getView()) || (footer != null && child == footer.getView());
    }

    /** Whether a drag by dy may pull the header (down) or the footer (up) out. */
    private boolean canPull(float dy) {
        View content = content();
        if (refreshing || loading || content == null || Math.abs(dy) <= touchSlop) {
            return false;
        }
        return dy > 0 ? !content.canScrollVertically(-1) : loadMoreListener != null && !content.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && canPull(ev.getY() - downY)) {
            startDrag(ev);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && canPull(ev.getY() - downY)) {
                    startDrag(ev);
                }
                if (dragging) {
                    int next = offset + (int) ((ev.getY() - lastY) / 2);
                    setOffset(pullingDown ? Math.max(0, Math.min(next, barHeight * 3)) : Math.min(0, Math.max(next, -barHeight * 3)));
                    lastY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (offset >= barHeight) {
                        startRefresh();
                    } else if (offset <= -barHeight) {
                        startLoadMore();
                    } else {
                        animateTo(0);
                    }
                }
                break;
        }
        return true;
    }

    private void startDrag(MotionEvent ev) {
        dragging = true;
        pullingDown = ev.getY() > downY;
        lastY = ev.getY();
    }

    private void animateTo(int target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(offset, target).setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void setOffset(int value) {
        offset = value;
        View content = content();
        if (header != null) {
            header.getView().setTranslationY(Math.max(offset, 0));
        }
        if (footer != null) {
            footer.getView().setTranslationY(Math.min(offset, 0));
        }
        if (content != null) {
            content.setTranslationY(offset > 0 && !headerTranslationContent ? 0 : offset);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int contentHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isBar(child)) {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(barHeight, MeasureSpec.EXACTLY));
            } else {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                contentHeight = Math.max(contentHeight, child.getMeasuredHeight());
            }
        }
        setMeasuredDimension(width, resolveSize(contentHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (header != null && child == header.getView()) {
                child.layout(0, -barHeight, r - l, 0);
            } else if (footer != null && child == footer.getView()) {
                child.layout(0, height, r - l, height + barHeight);
            } else {
                child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
            }
        }
    }
}
