/*
 * Extends the platform ScrollView so that one registered listener hears every vertical scroll
 * change: onScrollChanged lets the base class finish its own handling first, then passes on the
 * new and previous vertical offsets and drops the horizontal ones.
 */
package com.ralnoto.base.view.scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {

    /**
     * Only one listener is kept; a later setter call replaces it, and null turns reporting off.
     */
    private OnScrollChangedListener scrollListener;

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context) {
        super(context);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            // Passes the previous offset, not a difference. A listener wanting the distance must
            // compute scrollY - oldScrollY itself.
            scrollListener.onScrollYChanged(t, oldt);
        }
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        scrollListener = listener;
    }

    public interface OnScrollChangedListener {
        public void onScrollYChanged(int scrollY, int oldScrollY);
    }
}
