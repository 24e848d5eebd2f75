package com.ralnoto.base.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.ralnoto.base.R;
import com.ralnoto.base.model.setting.LogoBeanV5;
import com.ralnoto.base.util.ABLEStaticUtils;
import com.ralnoto.base.util.AppInfoUtils;
import com.ralnoto.base.view.TitlebarFrameLayout;

/**
 * Base of the screens with a title bar (the layout's TitlebarFrameLayout): back arrow, title and
 * optionally a text or picture button on the right, coloured from the app theme like the
 * fragments' bars. The back arrow does what the back key does: it leaves the screen.
 * <p>
 * Views looked up inside the bar: top_view (bar background), toolbar_iv (theme picture behind
 * it), backIv, title, right_tv (text button), toobar_menu (picture button); search bars:
 * search_layout, search_left_icon, search_et and, if the bar has one, backIv.
 */
public abstract class ABLENormalActivity extends ThemeSwipeBaseActivity {

    /**
     * Set by applyTheme or applyPlain; null until a bar has been set up, hence the check in
     * onDestroy.
     */
    public ImmersionBar immersionBar;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (immersionBar != null) {
            // Releases the status bar setup of the last bar applied.
            immersionBar.destroy();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Must follow super.onBackPressed(), which finishes the screen; a transition set before
        // finishing is not applied.
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_right);
    }

    /**
     * Title bar with back arrow and title, in the theme colours.
     */
    protected void setNavigationBar(View titlebar, String title) {
        setNavigationBar(titlebar, title, true);
    }

    /**
     * themed false leaves the bar's own (light) background and uses dark arrow and title.
     */
    protected void setNavigationBar(View titlebar, String title, boolean themed) {
        initTitlebar(titlebar, title, themed);
    }

    /**
     * Title bar with a text button on the right.
     */
    protected void setEventTextBar(TitlebarFrameLayout titlebar, String title, String eventText,
                                   View.OnClickListener listener) {
        // initTitlebar hides right_tv and toobar_menu, so the button is shown after it.
        boolean light = initTitlebar(titlebar, title, true);
        TextView rightText = (TextView) titlebar.findViewById(R.id.right_tv);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(eventText);
        // Black on a light bar, white on a dark one, like the title.
        rightText.setTextColor(light ? Color.BLACK : Color.WHITE);
        rightText.setOnClickListener(listener);
    }

    /**
     * Title bar with a picture button on the right: whitePic on a dark bar, blackPic on a light one.
     */
    protected void setEventPicBar(TitlebarFrameLayout titlebar, String title, int whitePic, int blackPic,
                                  View.OnClickListener listener) {
        boolean light = initTitlebar(titlebar, title, true);
        ImageView rightPic = (ImageView) titlebar.findViewById(R.id.toobar_menu);
        rightPic.setVisibility(View.VISIBLE);
        // Replaces the menu icon initTitlebar put in this view.
        rightPic.setImageResource(light ? blackPic : whitePic);
        rightPic.setOnClickListener(listener);
    }

    /**
     * Search bar (search box and back arrow) in the theme colours.
     */
    protected void setSearchResultBar(TitlebarFrameLayout titlebar) {
        // No title is set and the arrow's visibility is left as the layout has it.
        boolean light = applyTheme(titlebar);
        View searchLayout = titlebar.findViewById(R.id.search_layout);
        ImageView searchIcon = (ImageView) titlebar.findViewById(R.id.search_left_icon);
        TextView searchText = (TextView) titlebar.findViewById(R.id.search_et);
        // The hint keeps the same colour on light and dark bars.
        searchText.setHintTextColor(Color.parseColor(ABLEStaticUtils.COLOR_WHITE_DD));
        searchText.setTextColor(light ? Color.BLACK : Color.WHITE);
        searchIcon.setImageResource(light ? R.drawable.search_icon_black : R.drawable.search_icon_white);
        searchLayout.setBackgroundResource(light ? R.drawable.drawable_home_round_gray : R.drawable.drawable_home_round_white);
        // The search page's bar has a cancel text instead of a back arrow.
        ImageView backView = (ImageView) titlebar.findViewById(R.id.backIv);
        if (backView != null) {
            backView.setImageResource(light ? R.mipmap.back_arrow_black : R.mipmap.back_arrow_white);
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    /**
     * Navigation hooks the app's screens fill in: open the home screen on a tab, the cart, the
     * news centre.
     */
    protected void startToMain(int position) {
    }

    protected void startToCart() {
    }

    protected void startToNews() {
    }

    /**
     * Back arrow and title, right buttons hidden (the picture button holds the menu icon for the
     * bar's colour); returns true when the bar is light.
     */
    private boolean initTitlebar(View titlebar, String title, boolean themed) {
        // With themed false the stored theme is skipped and the bar always counts as light.
        boolean light = themed ? applyTheme(titlebar) : applyPlain(titlebar);
        ImageView backView = (ImageView) titlebar.findViewById(R.id.backIv);
        TextView titleText = (TextView) titlebar.findViewById(R.id.title);
        backView.setVisibility(View.VISIBLE);
        backView.setImageResource(light ? R.mipmap.back_arrow_black : R.mipmap.back_arrow_white);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        titleText.setText(title);
        titleText.setTextColor(light ? Color.BLACK : Color.WHITE);
        titlebar.findViewById(R.id.right_tv).setVisibility(View.GONE);
        ImageView menuView = (ImageView) titlebar.findViewById(R.id.toobar_menu);
        menuView.setImageResource(light ? R.drawable.news_more_mune_black : R.drawable.news_more_mune);
        // Hidden by default; ABLENavigationActivity and setEventPicBar show it after this call.
        menuView.setVisibility(View.GONE);
        return light;
    }

    /**
     * Colours the bar from the stored app theme: a picture (themeResource is a URL) behind a
     * transparent bar, or a colour ("#RRGGBB"; black if it can't be read). Sets the status bar to
     * match. Returns true when the colour is light, so icons and text must be dark.
     */
    private boolean applyTheme(View titlebar) {
        View topView = titlebar.findViewById(R.id.top_view);
        ImageView toolbarIv = (ImageView) titlebar.findViewById(R.id.toolbar_iv);
        // Stays false, meaning white icons and text, for picture themes, a missing theme and an
        // unreadable colour.
        boolean light = false;
        LogoBeanV5 logoBean = AppInfoUtils.getAppInfo(this);
        if (logoBean != null && logoBean.data != null) {
            // Any value containing "http" is taken as a picture URL; everything else must be a
            // colour string.
            if (logoBean.data.themeResource.contains("http")) {
                topView.setBackgroundColor(Color.TRANSPARENT);
                // Black shows until the picture has loaded, so the white arrow and title stay
                // readable.
                toolbarIv.setBackgroundColor(Color.BLACK);
                // Suffixes go on the URL as it is: ".../a.jpg" loads ".../a.jpg_800x800.ashx",
                // with ".../a.jpg_40x40.ashx" shown first as a thumbnail.
                Glide.with(this)
                        .load(logoBean.data.themeResource + "_800x800.ashx")
                        .thumbnail(Glide.with(this).load(logoBean.data.themeResource + "_40x40.ashx"))
                        .into(toolbarIv);
            } else {
                try {
                    // parseColor throws on an unreadable string; both views then fall back to
                    // black and light stays false.
                    topView.setBackgroundColor(Color.parseColor(logoBean.data.themeResource));
                    toolbarIv.setBackgroundColor(Color.parseColor(logoBean.data.themeResource));
                    light = ABLEStaticUtils.getColorGrayLevel(logoBean.data.themeResource);
                } catch (Exception e) {
                    topView.setBackgroundColor(Color.BLACK);
                    toolbarIv.setBackgroundColor(Color.BLACK);
                }
            }
        }
        // statusBarDarkFont(light) gives dark status bar icons over a light bar and white ones
        // over a dark bar.
        immersionBar = ImmersionBar.with(this).titleBar(topView).statusBarDarkFont(light);
        immersionBar.init();
        return light;
    }

    /**
     * Leaves the bar as the layout draws it (light), with a dark status bar font.
     */
    private boolean applyPlain(View titlebar) {
        immersionBar = ImmersionBar.with(this).titleBar(titlebar.findViewById(R.id.top_view)).statusBarDarkFont(true);
        immersionBar.init();
        // Always true: the layout's own background is taken to be light.
        return true;
    }
}
