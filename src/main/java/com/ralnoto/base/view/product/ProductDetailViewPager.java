/*
 * A ViewPager that tells its parents during a drag whether they may take over the gesture, judged
 * by how far the finger has moved from where it went down.
 */
package com.ralnoto.base.view.product;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 商品详情的viewPager，主要是为了解决listView与viewpager的滑动冲突问题、
 * 当左右活动的时候讲初始的Y轴的距离与最后的Y轴的值，在进入viewpager的时候
 * 记录一次。在走出viewPager的时候记录一次，这两个值的差值必须小于某一个阀值，
 * 并且左右滑动在就应该是左右滑动的主事件
 */
public class ProductDetailViewPager extends ViewPager {
    private int downY;
    private int downX;

    public ProductDetailViewPager(Context context) {
        super(context);
    }

    public ProductDetailViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // Raw coordinates are relative to the screen, so they are not skewed when the pager
            // itself moves during paging.
            case MotionEvent.ACTION_DOWN://按下屏幕
//                点击拉动的事件
                downX = (int) event.getRawX();
                downY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE://移动在屏幕上
                getParent().requestDisallowInterceptTouchEvent(true);//通知父亲和爷爷不要拦截我的事件
//                获取移动时候的X轴与Y轴
                int moveX = (int) event.getRawX();
                int moveY = (int) event.getRawY();
                // The 500 px slack lets the pager keep the gesture unless vertical movement
                // exceeds horizontal movement by more than 500 px. For dx 20 and dy 300, 20 > -200
                // holds and parents stay blocked; for dx 20 and dy 600, 20 > 100 fails, so they
                // may intercept.
                if (Math.abs(moveX - downX) > Math.abs(moveY - downY) - 500) {
//                如果横向滑动距离大于纵向滑动距离 则viewPager处理事件
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
//                纵向滑动大于横向滑动距离，则交由listView处理事件
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_UP://移动离开屏幕
                break;
        }
        // Whatever the parent decision, the event still goes to ViewPager for its own paging.
        return super.onTouchEvent(event);
    }
}
