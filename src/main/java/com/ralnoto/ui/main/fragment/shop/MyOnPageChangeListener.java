/*
 * Empty onPageSelected and onPageScrollStateChanged bodies let subclasses supply only
 * onPageScrolled.
 */
package com.ralnoto.ui.main.fragment.shop;

import android.support.v4.view.ViewPager;

public abstract class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
