// Replacement for SmartRefreshLayout 1.x's RefreshInternal (unserved): what the layout needs of a header or
// footer: its view, its colours, and being told when its spinner starts and stops.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshInternal {
    View getView();

    void setPrimaryColors(int... colors);

    void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight);

    int onFinish(RefreshLayout refreshLayout, boolean success);
}
