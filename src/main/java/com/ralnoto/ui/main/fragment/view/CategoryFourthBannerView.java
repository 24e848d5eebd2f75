/*
 * Shows a paged banner with a row of dot indicators and a timed auto-advance. setLayoutModuleType
 * installs the adapter, jumps to the adapter's start position, rebuilds the dots and registers
 * this view as the page listener. A Handler then re-posts message 0 every 3000 ms, and each
 * message moves the pager one page on. onPageSelected maps any pager position to a dot by taking
 * it modulo the banner count. Attaching to a window restarts the timer once it has been started,
 * and detaching removes the pending message.
 */
package com.ralnoto.ui.main.fragment.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ralnoto.base.model.category.CategoryBSXBean;
import com.ralnoto.base.util.ABLEStaticUtils;
import com.ralnoto.ui.main.fragment.R;
import com.ralnoto.ui.main.fragment.adapter.category.CategoryFourthPageAdapter;

public class CategoryFourthBannerView extends FrameLayout implements ViewPager.OnPageChangeListener {    
    private ViewPager bannerPager;
    private LinearLayout pointGroup;

    public CategoryFourthBannerView(Context context) {
        super(context);

        initViews();
    }

    private void initViews() {
        View container = View.inflate(getContext(), R.layout.view_category_fourth_banner, this);
        bannerPager = (ViewPager) container.findViewById(R.id.banner_vp);
        pointGroup = (LinearLayout) container.findViewById(R.id.banner_point_group);
        
        // The dots stay hidden until updatePoints finds more than one banner, so a single banner
        // never shows a dot.
        pointGroup.setVisibility(View.INVISIBLE);
    }

    private CategoryFourthPageAdapter adapter;
    private int bannerCount;
    /**
     * Starts true and is only ever set to false here. Later setLayoutModuleType calls therefore
     * never queue a second timer chain, and onAttachedToWindow reads the false value as meaning
     * the timer was started before.
     */
    private boolean needsAutoScroll = true;
    public void setLayoutModuleType(CategoryBSXBean.BannerBean bannerBean){
        adapter = new CategoryFourthPageAdapter(getContext(), bannerBean.bannerList);
        bannerPager.setAdapter(adapter);

        bannerCount = bannerBean.bannerList.size();

        // Kept in a field so the handler can jump back to this page when the next index runs past
        // the adapter's count.
        startPosition = adapter.getStartPosition();
        bannerPager.setCurrentItem(startPosition, false);
        updatePoints();
        bannerPager.addOnPageChangeListener(this);
        
        // The timer starts only for two or more banners, and only the first time, so repeated
        // binds never stack delayed messages.
        if (bannerCount > 1 && needsAutoScroll) {
            autoScrollHandler.sendEmptyMessageDelayed(0, 3000);
            needsAutoScroll = false;
        }
        
    }
    
    /**
     * Each message 0 advances one page. The next message is posted in finally, so the 3000 ms loop
     * goes on even if advancing throws. For example, if the adapter count is 10 and the current
     * item is 10, the next index is 11, which is greater than 10, so the pager returns to
     * startPosition.
     */
    private Handler autoScrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 0) {
                try {
                    int current = bannerPager.getCurrentItem() + 1;
                    if (current > adapter.getCount()) {
                        current = startPosition;
                    }

                    bannerPager.setCurrentItem(current);
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    autoScrollHandler.sendEmptyMessageDelayed(0, 3000);
                }
            }
        }
    };

    private int startPosition;
    private void updatePoints() {
        // The 8 dp size is used both for each dot's side and for the left gap before every dot
        // after the first. Three dots therefore span 8 × 5 = 40 dp.
        int size = ABLEStaticUtils.dp2px(getContext(), 8);

        if (bannerCount > 1) {
            pointGroup.setVisibility(View.VISIBLE);
        }

        pointGroup.removeAllViews();
        for (int i = 0; i < bannerCount; i++) {
            View view = new View(getContext());
            view.setBackgroundResource(R.drawable.point_style);

            // The first dot starts selected, and onPageSelected moves the selection from then on.
            if (i == 0) {
                view.setSelected(true);
            }

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            if (i > 0) {
                params.leftMargin = size;
            }

            view.setLayoutParams(params);
            pointGroup.addView(view);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Pending messages are removed before posting a new one, so a reattach never runs two
        // chains side by side.
        if (bannerCount > 1 && !needsAutoScroll) {
            autoScrollHandler.removeMessages(0);
            autoScrollHandler.sendEmptyMessageDelayed(0, 3000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop while the view is off screen; onAttachedToWindow starts it again.
        autoScrollHandler.removeMessages(0);
        super.onDetachedFromWindow();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        
    }

    @Override
    public void onPageSelected(int position) {
        int childCount = pointGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            pointGroup.getChildAt(i).setSelected(false);
        }

        // Pager positions can exceed the dot count, so the position is taken modulo it. With 3
        // banners, position 7 selects dot 1.
        pointGroup.getChildAt(position % bannerCount).setSelected(true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
