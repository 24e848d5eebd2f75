// Replacement for ViewPagerIndicator's ScrollBar (com.shizhefei, unserved): the marker drawn at the selected tab,
// sized from the tab's size, placed by its Gravity.
package com.shizhefei.view.indicator.slidebar;

import android.view.View;

public interface ScrollBar {
    enum Gravity {
        /** Along the bottom edge of the indicator. */
        BOTTOM,
        /** Centred behind the tab (the library's spelling). */
        CENTENT_BACKGROUND
    }

    int getHeight(int tabHeight);

    int getWidth(int tabWidth);

    View getSlideView();

    Gravity getGravity();
}
