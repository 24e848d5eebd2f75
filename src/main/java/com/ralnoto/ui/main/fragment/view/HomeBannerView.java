/*
 * Shows a home-page banner carousel whose height follows the screen width and a per-module scale,
 * with dot indicators and a 3-second auto-advance. bind sizes the container, installs the adapter
 * at its start position, builds the dots and starts the timer. A Handler re-posts message 0 to
 * step the pager one page at a time. The needsAutoScroll flag is shared by bind,
 * onAttachedToWindow and onDetachedFromWindow, so that at most one timer chain is started per
 * attach. Detaching stops the chain and resets the flag so the next attach starts it again.
 */
package com.ralnoto.ui.main.fragment.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ralnoto.base.model.setting.HomeLayoutDataBean;
import com.ralnoto.base.util.ABLEStaticUtils;
import com.ralnoto.ui.main.fragment.R;
import com.ralnoto.ui.main.fragment.adapter.HomeBannerAdapter;
import com.ralnoto.ui.main.fragment.view.page.PageCallback;

public class HomeBannerView extends FrameLayout implements ViewPager.OnPageChangeListener {
    private View container;
    private ViewPager bannerPager;
    private LinearLayout pointGroup;

    public HomeBannerView(@NonNull Context context) {
        super(context);

        initViews();
    }

    private void initViews() {
        container = View.inflate(getContext(), R.layout.view_home_banner, this);
        bannerPager = (ViewPager) container.findViewById(R.id.banner_vp);
        pointGroup = (LinearLayout) container.findViewById(R.id.banner_point_group);

        pointGroup.setVisibility(View.INVISIBLE);
    }

    private HomeBannerAdapter adapter;
    private int bannerCount;
    private boolean needsAutoScroll = true;

    public void bind(HomeLayoutDataBean.LayoutModuleType moduleData, PageCallback adapterItemListener) {
        // The height is the screen width times the banner scale, plus the bottom margin in pixels.
        // With a 1080 px width, a scale of 0.5 and a 30 px margin, that gives 540 + 30 = 570. The
        // matching bottom padding leaves 540 px for the pager.
        container.setLayoutParams(new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                (int) (ABLEStaticUtils.getSysWidth((Activity) getContext()) * moduleData.bannerType.getScale()) + ABLEStaticUtils.dp2px(getContext(), moduleData.getMarginBottom()))
        );
        container.setPadding(0,0,0, ABLEStaticUtils.dp2px(getContext(), moduleData.getMarginBottom()));

        // Null or empty data leaves the adapter, dots and counters from any earlier bind
        // unchanged.
        if(moduleData.bannerData != null && moduleData.bannerData.size() > 0){
            adapter = new HomeBannerAdapter(getContext(), moduleData.bannerData, adapterItemListener);
            bannerPager.setAdapter(adapter);

            bannerCount = moduleData.bannerData.size();

            // Kept so the handler can return here when the next index passes the adapter's count.
            startPosition = adapter.getStartPosition();
            bannerPager.setCurrentItem(startPosition, false);
            updatePoints();
            bannerPager.addOnPageChangeListener(this);

            // A chain is started only for two or more banners and only while no chain is running.
            // The flag then blocks onAttachedToWindow from starting a second one.
            if (moduleData.bannerData.size() > 1 && needsAutoScroll) {
                autoScrollHandler.sendEmptyMessageDelayed(0, 3000);
                needsAutoScroll = false;
            }
        }
    }

    /**
     * Each message 0 moves one page forward and re-posts itself in finally, so an exception does
     * not stop the loop. For example, if the adapter count is 20 and the current item is 20, the
     * next index is 21, which is greater than 20, so the pager jumps back to startPosition.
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
        // 8 dp is used both for each dot's side and for the gap before each later dot, so n dots
        // take 8 × (2n − 1) dp.
        int size = ABLEStaticUtils.dp2px(getContext(), 8);

        if (bannerCount > 1) {
            pointGroup.setVisibility(View.VISIBLE);
        }

        pointGroup.removeAllViews();
        for (int i = 0; i < bannerCount; i++) {
            View view = new View(getContext());
            view.setBackgroundResource(R.drawable.point_style);

            // Only the first dot starts selected, and onPageSelected moves the selection
            // afterwards.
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
        // This starts the timer only when detach has reset the flag, or when bind set a count
        // before attaching without starting a chain. A bind followed by an attach runs one chain,
        // not two.
        if (bannerCount > 1 && needsAutoScroll) {
            autoScrollHandler.sendEmptyMessageDelayed(0, 3000);
            needsAutoScroll = false;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        autoScrollHandler.removeMessages(0);
        // Resetting the flag lets the next attach restart auto-scroll after the message queue has
        // been cleared.
        needsAutoScroll = true;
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

        // The dot index is the position modulo bannerCount. With 4 banners, position 10 lights dot
        // 2.
        pointGroup.getChildAt(position % bannerCount).setSelected(true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
