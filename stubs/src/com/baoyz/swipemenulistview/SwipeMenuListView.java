// Replacement for SwipeMenuListView (com.baoyz, unserved): a ListView whose rows slide sideways to reveal the
// buttons its SwipeMenuCreator made for them; a tapped button is reported to the OnMenuItemClickListener with
// the row's position and the button's index (the menu closes unless the listener returns true).
package com.baoyz.swipemenulistview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

public class SwipeMenuListView extends ListView {
    public static final int DIRECTION_LEFT = 1;
    public static final int DIRECTION_RIGHT = -1;

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private final int touchSlop;
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    private int direction = DIRECTION_LEFT;
    private Row touchRow;
    private Row openRow;
    private boolean swiping;
    private float downX;
    private float downY;
    private int startScroll;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.onMenuItemClickListener = listener;
    }

    public void setSwipeDirection(int direction) {
        this.direction = direction;
    }

    public void smoothCloseMenu() {
        if (openRow != null) {
            openRow.smoothScrollTo(0);
            openRow = null;
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            swiping = false;
            View child = getChildAt(pointToPosition((int) downX, (int) downY) - getFirstVisiblePosition());
            touchRow = child instanceof Row ? (Row) child : null;
            if (openRow != null && openRow != touchRow) {
                smoothCloseMenu();
            }
            startScroll = touchRow == null ? 0 : touchRow.getScrollX();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && startSwipe(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (!swiping && startSwipe(ev)) {
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (swiping) {
                    touchRow.scrollWithin(startScroll - (int) (ev.getX() - downX));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    boolean open = Math.abs(touchRow.getScrollX()) > touchRow.menu.getWidth() / 2;
                    touchRow.smoothScrollTo(open ? touchRow.openScroll() : 0);
                    openRow = open ? touchRow : null;
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private boolean startSwipe(MotionEvent ev) {
        float dx = ev.getX() - downX;
        if (touchRow != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
            swiping = true;
        }
        return swiping;
    }

    /** One row: the adapter's view, with the menu beside it off screen, revealed by scrolling the row. */
    private class Row extends ViewGroup {
        final View content;
        final LinearLayout menu;
        int position;
        private ValueAnimator animator;

        Row(View content, final SwipeMenu swipeMenu) {
            super(content.getContext());
            this.content = content;
            menu = new LinearLayout(getContext());
            for (int i = 0; i < swipeMenu.items.size(); i++) {
                final int index = i;
                SwipeMenuItem item = swipeMenu.items.get(i);
                ImageView button = new ImageView(getContext());
                button.setBackground(item.background);
                if (item.icon != 0) {
                    button.setImageResource(item.icon);
                }
                button.setScaleType(ImageView.ScaleType.CENTER);
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onMenuItemClickListener == null || !onMenuItemClickListener.onMenuItemClick(position, swipeMenu, index)) {
                            smoothCloseMenu();
                        }
                    }
                });
                menu.addView(button, new LinearLayout.LayoutParams(item.width, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            addView(content);
            addView(menu);
        }

        int openScroll() {
            return direction * menu.getWidth();
        }

        void scrollWithin(int x) {
            scrollTo(Math.max(Math.min(0, openScroll()), Math.min(Math.max(0, openScroll()), x)), 0);
        }

        void close() {
            if (animator != null) {
                animator.cancel();
            }
            scrollTo(0, 0);
        }

        void smoothScrollTo(int x) {
            if (animator != null) {
                animator.cancel();
            }
            animator = ValueAnimator.ofInt(getScrollX(), x).setDuration(200);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    scrollTo((Integer) animation.getAnimatedValue(), 0);
                }
            });
            animator.start();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            LayoutParams params = content.getLayoutParams();
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), params != null && params.height > 0
                    ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int height = content.getMeasuredHeight();
            menu.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = r - l;
            content.layout(0, 0, width, content.getMeasuredHeight());
            int menuLeft = direction == DIRECTION_LEFT ? width : -menu.getMeasuredWidth();
            menu.layout(menuLeft, 0, menuLeft + menu.getMeasuredWidth(), content.getMeasuredHeight());
        }
    }

    /** Wraps the caller's adapter so each of its views sits in a Row with its menu. */
    private class MenuAdapter extends BaseAdapter {
        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Row row = convertView instanceof Row ? (Row) convertView : null;
            View content = adapter.getView(position, row == null ? null : row.content, parent);
            if (row == null || row.content != content) {
                // Unlike the library, which sets each new menu's view type from the adapter's item
                // view type before calling the creator, this stub's menu carries no view type, so
                // the creator gets nothing to tell rows of different types apart by.
                SwipeMenu menu = new SwipeMenu();
                if (menuCreator != null) {
                    menuCreator.create(menu);
                }
                if (content.getParent() instanceof ViewGroup) {
                    ((ViewGroup) content.getParent()).removeView(content);
                }
                row = new Row(content, menu);
            }
            if (row == openRow) {
                openRow = null;
            }
            row.close();
            row.position = position;
            return row;
        }
    }
}
