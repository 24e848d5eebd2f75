// Replacement for ViewPagerIndicator's DrawableBar (com.shizhefei, unserved): a ScrollBar that shows a drawable,
// by default as large as the tab; subclasses may size it from the tab.
package com.shizhefei.view.indicator.slidebar;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

public class DrawableBar implements ScrollBar {
    private final View view;
    private final Gravity gravity;

    public DrawableBar(Context context, int drawableRes, Gravity gravity) {
        this.view = new View(context);
        this.view.setBackground(ContextCompat.getDrawable(context, drawableRes));
        this.gravity = gravity;
    }

    @Override
    public int getHeight(int tabHeight) {
        return tabHeight;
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
        return gravity;
    }
}
