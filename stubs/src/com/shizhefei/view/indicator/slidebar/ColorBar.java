// Replacement for ViewPagerIndicator's ColorBar (com.shizhefei, unserved): a ScrollBar that is a line of one
// colour along the bottom of the selected tab, as wide as the tab.
package com.shizhefei.view.indicator.slidebar;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

public class ColorBar implements ScrollBar {
    private final View view;
    private final int height;

    public ColorBar(Context context, int colorRes, int height) {
        this.view = new View(context);
        this.view.setBackgroundColor(ContextCompat.getColor(context, colorRes));
        this.height = height;
    }

    @Override
    public int getHeight(int tabHeight) {
        return height;
    }

    @Override
    public int getWidth(int tabWidth) {
        return tabWidth;
    }

    @Override
    public View getSlideView() {
        return view;
    }

    @Override
    public Gravity getGravity() {
        return Gravity.BOTTOM;
    }
}
