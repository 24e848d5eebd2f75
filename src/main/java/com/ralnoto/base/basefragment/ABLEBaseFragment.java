/*
 * Applies a server-configured theme to the title bars of fragments built on this class. Each
 * public apply method reads the app info from AppInfoUtils and then paints the given layout in one
 * of two ways. A themeResource containing "http" is treated as an image address, which Glide loads
 * into the toolbar image behind a transparent bar. Any other value is parsed as a color, with
 * black as the fallback. For color themes, the boolean from ABLEStaticUtils.getColorGrayLevel
 * picks black or white icons and text, and the same boolean sets the status bar font through the
 * shared immersionBar.
 */
package com.ralnoto.base.basefragment;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnoto.base.R;
import com.ralnoto.base.model.setting.LogoBeanV5;
import com.ralnoto.base.util.ABLEStaticUtils;
import com.ralnoto.base.util.AppInfoUtils;
import com.ralnoto.base.view.TitlebarFrameLayout;
import com.bumptech.glide.Glide;

/**
 * Inherits the non-preloading lifecycle of BaseNoLazyFragment, so onViewCreated builds
 * immersionBar before it calls initView (as long as isImmersionEnabled stays true). The apply
 * methods below dereference immersionBar, so they should be called from initView or later.
 */
public abstract class ABLEBaseFragment extends BaseNoLazyFragment{

    /**
     * 统一管理设置主题
     */
    public void applyThemeBackground(View backgroundView) {
        // A null response or null data returns without touching the view or the status bar.
        LogoBeanV5 response = AppInfoUtils.getAppInfo(getContext());
        if (response != null && response.data != null) {
            //处理Backgroud
            if (response.data.themeResource.contains("http")) {
                // For an image theme this method gives the view plain black; only the title bar
                // methods below load the image itself.
                backgroundView.setBackgroundColor(Color.BLACK);
            } else {
                try {
                    // Example: "#3F51B5" parses to that color, while a value such as "blue1" makes
                    // parseColor throw IllegalArgumentException and falls into the black branch.
                    backgroundView.setBackgroundColor(Color.parseColor(response.data.themeResource));
                } catch (Exception e) {
                    backgroundView.setBackgroundColor(Color.BLACK);
                }
            }
            // titleBar lets ImmersionBar fit backgroundView under the status bar. The dark-font
            // flag is computed from the raw themeResource string, so it is evaluated even when
            // parsing failed or the value is an image address.
            immersionBar.titleBar(backgroundView).statusBarDarkFont(ABLEStaticUtils.getColorGrayLevel(response.data.themeResource)).init();
        }
    }

    /**
     * 统一管理标头
     */
    public void applyTitlebarStyle(TitlebarFrameLayout view, boolean showIvBack) {
        // The passed layout must contain all six ids, because each view is dereferenced below
        // without a null check.
        View titlebarLayout = view.findViewById(R.id.top_view);
        ImageView toolbarIv = (ImageView) view.findViewById(R.id.toolbar_iv);
        ImageView ivHead = (ImageView) view.findViewById(R.id.top_news_more_mune_left);
        ImageView ivRightBack = (ImageView) view.findViewById(R.id.top_news_more_mune_right);
        ImageView searchIcon = (ImageView) view.findViewById(R.id.top_news_search);
        TextView titleName = (TextView) view.findViewById(R.id.top_news_title);

        LogoBeanV5 response = AppInfoUtils.getAppInfo(getContext());
        if (response != null && response.data != null) {
            //处理Backgroud
            if (response.data.themeResource.contains("http")) {
                // The transparent bar lets the toolbar image beneath show through, and the black
                // background on toolbarIv is what shows until the image arrives.
                titlebarLayout.setBackgroundColor(Color.TRANSPARENT);
                toolbarIv.setBackgroundColor(Color.BLACK);//默认设置黑色
                // Requests the "_800x800.ashx" variant of the theme address with the "_40x40.ashx"
                // variant as a thumbnail, so the small version can appear first. with(this) ties
                // both loads to this fragment's lifecycle.
                Glide
                        .with(this)
                        .load(response.data.themeResource + "_800x800.ashx")
                        .thumbnail(Glide.with(this).load(response.data.themeResource + "_40x40.ashx"))
                        .into(toolbarIv);
                //处理左菜单
                if (showIvBack) {
                    // With the back option, the left slot takes the back arrow, the right slot
                    // appears with the search icon, and the search slot shows the menu icon. The
                    // menu therefore moves off the left to make room for the arrow.
                    ivRightBack.setVisibility(View.VISIBLE);
                    ivHead.setImageResource(R.mipmap.back_arrow_white);
                    ivRightBack.setImageResource(R.drawable.search_icon_white);
                    searchIcon.setImageResource(R.drawable.news_more_mune);
                } else {
                    // INVISIBLE rather than GONE hides the right slot but keeps its space in the
                    // layout.
                    ivRightBack.setVisibility(View.INVISIBLE);
                    ivHead.setImageResource(R.drawable.news_more_mune);
                    searchIcon.setImageResource(R.drawable.search_icon_white);

                }
                //处理Title
                titleName.setTextColor(Color.WHITE);
            } else {
                try {
                    // Both layers get the same parsed color, so the toolbar image area matches the
                    // bar.
                    titlebarLayout.setBackgroundColor(Color.parseColor(response.data.themeResource));
                    toolbarIv.setBackgroundColor(Color.parseColor(response.data.themeResource));
                } catch (Exception e) {
                    titlebarLayout.setBackgroundColor(Color.BLACK);
                    toolbarIv.setBackgroundColor(Color.BLACK);
                }

                // true selects the black arrow, black icons and black title, matching the dark
                // status bar font set below. false uses the same white set as the image theme.
                if (ABLEStaticUtils.getColorGrayLevel(response.data.themeResource)) {
                    //处理左菜单
                    if (showIvBack) {
                        ivRightBack.setVisibility(View.VISIBLE);
                        ivHead.setImageResource(R.mipmap.back_arrow_black);
                        ivRightBack.setImageResource(R.drawable.search_icon_black);
                        searchIcon.setImageResource(R.drawable.news_more_mune_black);

                    } else {
                        ivRightBack.setVisibility(View.INVISIBLE);
                        ivHead.setImageResource(R.drawable.news_more_mune_black);
                        searchIcon.setImageResource(R.drawable.search_icon_black);
                    }
                    //处理Title
                    titleName.setTextColor(Color.BLACK);
                } else {
                    //处理左菜单
                    if (showIvBack) {
                        ivRightBack.setVisibility(View.VISIBLE);
                        ivHead.setImageResource(R.mipmap.back_arrow_white);
                        ivRightBack.setImageResource(R.drawable.search_icon_white);
                        searchIcon.setImageResource(R.drawable.news_more_mune);

                    } else {
                        ivRightBack.setVisibility(View.INVISIBLE);
                        ivHead.setImageResource(R.drawable.news_more_mune);
                        searchIcon.setImageResource(R.drawable.search_icon_white);
                    }
                    //处理Title
                    titleName.setTextColor(Color.WHITE);
                }
            }
            // Runs after the views are themed. A true gray level gives a dark status bar font in
            // both the color and image cases.
            immersionBar.titleBar(titlebarLayout).statusBarDarkFont(ABLEStaticUtils.getColorGrayLevel(response.data.themeResource)).init();
        }
    }

    /**
     * 搜索框标头
     */
    public void applySearchStyle(TitlebarFrameLayout view, boolean showCategoryMenu) {
        // Looks up every view this method may touch, including the back row and the logo-template
        // icons, so the layout must define all of these ids.
        View titlebarLayout = view.findViewById(R.id.top_view);
        ImageView toolbarIv = (ImageView) view.findViewById(R.id.toolbar_iv);
        ViewGroup top_category_layout = (ViewGroup) view.findViewById(R.id.top_category_layout);
        LinearLayout search_layout = (LinearLayout) view.findViewById(R.id.search_layout);
        ImageView search_left_icon = (ImageView) view.findViewById(R.id.search_left_icon);
        TextView search_et = (TextView) view.findViewById(R.id.search_et);
        ImageView head_menu = (ImageView) view.findViewById(R.id.head_menu);
        ImageView logo_search_iv = (ImageView) view.findViewById(R.id.logo_search_iv);
        ImageView logo_saolyisao_iv = (ImageView) view.findViewById(R.id.logo_saolyisao_iv);
        ImageView bsx_logo_search_iv = (ImageView) view.findViewById(R.id.bsx_logo_search_iv);
        LinearLayout top_back_layout = (LinearLayout) view.findViewById(R.id.top_back_layout);
        ImageButton backIv = (ImageButton) view.findViewById(R.id.backIv);
        TextView backTv = (TextView) view.findViewById(R.id.backTv);
        // Every branch of this chain leaves exactly one of the three style layouts VISIBLE. The
        // first branch also hides padding_right_view and shows logo_icon, and the two logo
        // branches set their center logo to home_logo.
        if (TextUtils.equals("386", "630")) {
            view.findViewById(R.id.style_bsx_logo_layout).setVisibility(View.GONE);
            view.findViewById(R.id.style_logo_layout).setVisibility(View.GONE);
            view.findViewById(R.id.style_search_layout).setVisibility(View.VISIBLE);
            view.findViewById(R.id.padding_right_view).setVisibility(View.GONE);
            view.findViewById(R.id.logo_icon).setVisibility(View.VISIBLE);

        } else if (TextUtils.equals("461", "630")) {
            view.findViewById(R.id.style_bsx_logo_layout).setVisibility(View.GONE);
            view.findViewById(R.id.style_logo_layout).setVisibility(View.VISIBLE);
            view.findViewById(R.id.style_search_layout).setVisibility(View.GONE);
            ((ImageView) view.findViewById(R.id.center_logo)).setImageResource(R.drawable.home_logo);
        } else if (TextUtils.equals("534", "630")) {
            view.findViewById(R.id.style_bsx_logo_layout).setVisibility(View.VISIBLE);
            view.findViewById(R.id.style_logo_layout).setVisibility(View.GONE);
            view.findViewById(R.id.style_search_layout).setVisibility(View.GONE);
            ((ImageView) view.findViewById(R.id.bsx_center_logo)).setImageResource(R.drawable.home_logo);

        } else {//其他模板
            view.findViewById(R.id.style_bsx_logo_layout).setVisibility(View.GONE);
            view.findViewById(R.id.style_logo_layout).setVisibility(View.GONE);
            view.findViewById(R.id.style_search_layout).setVisibility(View.VISIBLE);
        }
        // showCategoryMenu true shows the category layout and hides the back layout.
        if (showCategoryMenu) {
            // The category row and the back row are mutually exclusive, so only one of them takes
            // space in the bar.
            top_category_layout.setVisibility(View.VISIBLE);
            top_back_layout.setVisibility(View.GONE);
        } else {
            top_category_layout.setVisibility(View.GONE);
            top_back_layout.setVisibility(View.VISIBLE);
        }
        // The hint color is a fixed light gray and is not changed by any of the theme branches
        // below.
        search_et.setHintTextColor(Color.parseColor("#DDDDDD"));

        // A null response or null data leaves the bar in its layout-defined colors and skips the
        // status bar setup.
        LogoBeanV5 response = AppInfoUtils.getAppInfo(getContext());
        if (response != null && response.data != null) {
            //处理Backgroud
            if (response.data.themeResource.contains("http")) {
                // Same image-theme background handling as applyTitlebarStyle: transparent bar,
                // black placeholder, and a Glide load with a small thumbnail.
                titlebarLayout.setBackgroundColor(Color.TRANSPARENT);
                toolbarIv.setBackgroundColor(Color.BLACK);//默认设置黑色
                Glide
                        .with(this)
                        .load(response.data.themeResource + "_800x800.ashx")
                        .thumbnail(Glide.with(this).load(response.data.themeResource + "_40x40.ashx"))
                        .into(toolbarIv);
                //处理左菜单

                head_menu.setImageResource(R.drawable.scan);
                // Image themes always use the white icon set, white text and the white rounded
                // search box.
                search_left_icon.setImageResource(R.drawable.search_icon_white);
                search_et.setTextColor(Color.WHITE);
                backTv.setTextColor(Color.WHITE);
                search_layout.setBackgroundResource(R.drawable.drawable_home_round_white);
                backIv.setImageResource(R.mipmap.back_arrow_white);
                // Only the icons of the matching logo template are recolored. The search-style
                // template has no extra icons, so it needs no case here.
                if (TextUtils.equals("461", "630")) {
                    logo_search_iv.setImageResource(R.drawable.search_icon_white);
                    logo_saolyisao_iv.setImageResource(R.drawable.scan);
                } else if (TextUtils.equals("534", "630")) {
                    bsx_logo_search_iv.setImageResource(R.drawable.search_icon_white);
                }
            } else {
                try {
                    // If parsing fails, both layers fall back to black together, so the bar and
                    // the toolbar image area never disagree.
                    titlebarLayout.setBackgroundColor(Color.parseColor(response.data.themeResource));
                    toolbarIv.setBackgroundColor(Color.parseColor(response.data.themeResource));
                } catch (Exception e) {
                    titlebarLayout.setBackgroundColor(Color.BLACK);
                    toolbarIv.setBackgroundColor(Color.BLACK);
                }

                // true switches to the scan_black menu icon, black search icon, black search and
                // back text, the gray rounded box and the black back arrow. false repeats the
                // white set used for image themes.
                if (ABLEStaticUtils.getColorGrayLevel(response.data.themeResource)) {
                    //处理左菜单
                    head_menu.setImageResource(R.drawable.scan_black);
                    search_left_icon.setImageResource(R.drawable.search_icon_black);
                    search_et.setTextColor(Color.BLACK);
                    backTv.setTextColor(Color.BLACK);
                    search_layout.setBackgroundResource(R.drawable.drawable_home_round_gray);
                    backIv.setImageResource(R.mipmap.back_arrow_black);
                    // Same template-specific recoloring as the image branch, but with the black
                    // icon variants.
                    if (TextUtils.equals("461", "630")) {
                        logo_search_iv.setImageResource(R.drawable.search_icon_black);
                        logo_saolyisao_iv.setImageResource(R.drawable.scan_black);
                    } else if (TextUtils.equals("534", "630")) {
                        bsx_logo_search_iv.setImageResource(R.drawable.search_icon_black);
                    }

                } else {
                    //处理左菜单
                    head_menu.setImageResource(R.drawable.scan);
                    search_left_icon.setImageResource(R.drawable.search_icon_white);
                    search_et.setTextColor(Color.WHITE);
                    backTv.setTextColor(Color.WHITE);
                    search_layout.setBackgroundResource(R.drawable.drawable_home_round_white);
                    backIv.setImageResource(R.mipmap.back_arrow_white);
                    if (TextUtils.equals("461", "630")) {
                        logo_search_iv.setImageResource(R.drawable.search_icon_white);
                        logo_saolyisao_iv.setImageResource(R.drawable.scan);
                    } else if (TextUtils.equals("534", "630")) {
                        bsx_logo_search_iv.setImageResource(R.drawable.search_icon_white);
                    }
                }
            }
            // The status bar font follows the same gray-level flag that chose the icon colors
            // above.
            immersionBar.titleBar(titlebarLayout).statusBarDarkFont(ABLEStaticUtils.getColorGrayLevel(response.data.themeResource)).init();
        }

    }

    /**
     * 搜索框标头（无返回键）
     */
    public void applySearchBarStyle(TitlebarFrameLayout view) {
        // Works like applySearchStyle without the category/back row: the back button and back text
        // are never looked up or recolored, so the layout need not contain them.
        View titlebarLayout = view.findViewById(R.id.top_view);
        ImageView toolbarIv = (ImageView) view.findViewById(R.id.toolbar_iv);
        LinearLayout search_layout = (LinearLayout) view.findViewById(R.id.search_layout);
        ImageView search_left_icon = (ImageView) view.findViewById(R.id.search_left_icon);
        TextView search_et = (TextView) view.findViewById(R.id.search_et);
        ImageView head_menu = (ImageView) view.findViewById(R.id.head_menu);
        ImageView logo_search_iv = (ImageView) view.findViewById(R.id.logo_search_iv);
        ImageView logo_saolyisao_iv = (ImageView) view.findViewById(R.id.logo_saolyisao_iv);
        ImageView bsx_logo_search_iv = (ImageView) view.findViewById(R.id.bsx_logo_search_iv);
        // Same template visibility chain as applySearchStyle, leaving one style layout visible in
        // each branch.
        if (TextUtils.equals("386", "630")) {
            view.findViewById(R.id.style_bsx_logo_layout).setVisibility(View.GONE);
            view.findViewById(R.id.style_logo_layout).setVisibility(View.GONE);
            view.findViewById(R.id.style_search_layout).setVisibility(View.VISIBLE);
            view.findViewById(R.id.padding_right_view).setVisibility(View.GONE);
            view.findViewById(R.id.logo_icon).setVisibility(View.VISIBLE);

        } else if (TextUtils.equals("461", "630")) {
            view.findViewById(R.id.style_bsx_logo_layout).setVisibility(View.GONE);
            view.findViewById(R.id.style_logo_layout).setVisibility(View.VISIBLE);
            view.findViewById(R.id.style_search_layout).setVisibility(View.GONE);
            ((ImageView) view.findViewById(R.id.center_logo)).setImageResource(R.drawable.home_logo);
        } else if (TextUtils.equals("534", "630")) {
            view.findViewById(R.id.style_bsx_logo_layout).setVisibility(View.VISIBLE);
            view.findViewById(R.id.style_logo_layout).setVisibility(View.GONE);
            view.findViewById(R.id.style_search_layout).setVisibility(View.GONE);
            ((ImageView) view.findViewById(R.id.bsx_center_logo)).setImageResource(R.drawable.home_logo);

        } else {//其他模板
            view.findViewById(R.id.style_bsx_logo_layout).setVisibility(View.GONE);
            view.findViewById(R.id.style_logo_layout).setVisibility(View.GONE);
            view.findViewById(R.id.style_search_layout).setVisibility(View.VISIBLE);
        }
        // Fixed light gray hint, as in applySearchStyle.
        search_et.setHintTextColor(Color.parseColor("#DDDDDD"));

        // Skips all theming when no app info is available.
        LogoBeanV5 response = AppInfoUtils.getAppInfo(getContext());
        if (response != null && response.data != null) {
            //处理Backgroud
            if (response.data.themeResource.contains("http")) {
                // Image theme: transparent bar over a black toolbar image that Glide fills with
                // the large image and a small thumbnail.
                titlebarLayout.setBackgroundColor(Color.TRANSPARENT);
                toolbarIv.setBackgroundColor(Color.BLACK);//默认设置黑色
                Glide
                        .with(this)
                        .load(response.data.themeResource + "_800x800.ashx")
                        .thumbnail(Glide.with(this).load(response.data.themeResource + "_40x40.ashx"))
                        .into(toolbarIv);
                //处理左菜单

                head_menu.setImageResource(R.drawable.scan);
                // White search icon, white text and the white rounded box, with no back arrow to
                // set.
                search_left_icon.setImageResource(R.drawable.search_icon_white);
                search_et.setTextColor(Color.WHITE);
                search_layout.setBackgroundResource(R.drawable.drawable_home_round_white);
                if (TextUtils.equals("461", "630")) {
                    logo_search_iv.setImageResource(R.drawable.search_icon_white);
                    logo_saolyisao_iv.setImageResource(R.drawable.scan);
                } else if (TextUtils.equals("534", "630")) {
                    bsx_logo_search_iv.setImageResource(R.drawable.search_icon_white);
                }
            } else {
                // Falls back to black on both layers when themeResource is not a parseable color.
                try {
                    titlebarLayout.setBackgroundColor(Color.parseColor(response.data.themeResource));
                    toolbarIv.setBackgroundColor(Color.parseColor(response.data.themeResource));
                } catch (Exception e) {
                    titlebarLayout.setBackgroundColor(Color.BLACK);
                    toolbarIv.setBackgroundColor(Color.BLACK);
                }

                // true selects the black icon set and the gray rounded box. false mirrors the
                // image-theme white set.
                if (ABLEStaticUtils.getColorGrayLevel(response.data.themeResource)) {
                    //处理左菜单
                    head_menu.setImageResource(R.drawable.scan_black);
                    search_left_icon.setImageResource(R.drawable.search_icon_black);
                    search_et.setTextColor(Color.BLACK);
                    search_layout.setBackgroundResource(R.drawable.drawable_home_round_gray);
                    if (TextUtils.equals("461", "630")) {
                        logo_search_iv.setImageResource(R.drawable.search_icon_black);
                        logo_saolyisao_iv.setImageResource(R.drawable.scan_black);
                    } else if (TextUtils.equals("534", "630")) {
                        bsx_logo_search_iv.setImageResource(R.drawable.search_icon_black);
                    }

                } else {
                    //处理左菜单
                    head_menu.setImageResource(R.drawable.scan);
                    search_left_icon.setImageResource(R.drawable.search_icon_white);
                    search_et.setTextColor(Color.WHITE);
                    search_layout.setBackgroundResource(R.drawable.drawable_home_round_white);
                    if (TextUtils.equals("461", "630")) {
                        logo_search_iv.setImageResource(R.drawable.search_icon_white);
                        logo_saolyisao_iv.setImageResource(R.drawable.scan);
                    } else if (TextUtils.equals("534", "630")) {
                        bsx_logo_search_iv.setImageResource(R.drawable.search_icon_white);
                    }
                }
            }
            // Applies the same status bar handling as the other apply methods.
            immersionBar.titleBar(titlebarLayout).statusBarDarkFont(ABLEStaticUtils.getColorGrayLevel(response.data.themeResource)).init();
        }

    }

    /**
     * 返回键标头
     */
    public void applyBackStyle(TitlebarFrameLayout view) {
        // Assumes a back-style layout with backIv, cart_fragment_head_title and
        // cart_fragment_head_btn_right. Visibility is left as the layout defines it.
        View titlebarLayout = view.findViewById(R.id.top_view);
        ImageView toolbarIv = (ImageView) view.findViewById(R.id.toolbar_iv);
        ImageButton backIv = (ImageButton) view.findViewById(R.id.backIv);
        TextView titleTv = (TextView) view.findViewById(R.id.cart_fragment_head_title);
        TextView btnRightTv = (TextView) view.findViewById(R.id.cart_fragment_head_btn_right);

        LogoBeanV5 response = AppInfoUtils.getAppInfo(getContext());
        if (response != null && response.data != null) {
            //处理Backgroud
            if (response.data.themeResource.contains("http")) {
                // Transparent bar and black placeholder, then the Glide image load shared with the
                // other methods.
                titlebarLayout.setBackgroundColor(Color.TRANSPARENT);
                toolbarIv.setBackgroundColor(Color.BLACK);//默认设置黑色
                Glide
                        .with(this)
                        .load(response.data.themeResource + "_800x800.ashx")
                        .thumbnail(Glide.with(this).load(response.data.themeResource + "_40x40.ashx"))
                        .into(toolbarIv);
                //处理左菜单
                backIv.setImageResource(R.mipmap.back_arrow_white);
                //处理Title
                titleTv.setTextColor(Color.WHITE);
                // The right button text follows the title color in every theme branch.
                btnRightTv.setTextColor(Color.WHITE);
            } else {
                try {
                    // Example: "#FFFFFF" paints both layers white. An unparseable value paints
                    // both black.
                    titlebarLayout.setBackgroundColor(Color.parseColor(response.data.themeResource));
                    toolbarIv.setBackgroundColor(Color.parseColor(response.data.themeResource));
                } catch (Exception e) {
                    titlebarLayout.setBackgroundColor(Color.BLACK);
                    toolbarIv.setBackgroundColor(Color.BLACK);
                }

                // true gives the black arrow, black title and black button text; false gives the
                // white set.
                if (ABLEStaticUtils.getColorGrayLevel(response.data.themeResource)) {
                    //处理左菜单
                    backIv.setImageResource(R.mipmap.back_arrow_black);

                    //处理Title
                    titleTv.setTextColor(Color.BLACK);
                    btnRightTv.setTextColor(Color.BLACK);
                } else {
                    //处理左菜单
                    backIv.setImageResource(R.mipmap.back_arrow_white);
                    //处理Title
                    titleTv.setTextColor(Color.WHITE);
                    btnRightTv.setTextColor(Color.WHITE);
                }
            }
            // Uses the gray-level flag to pick a dark or light status bar font.
            immersionBar.titleBar(titlebarLayout).statusBarDarkFont(ABLEStaticUtils.getColorGrayLevel(response.data.themeResource)).init();
        }

    }

    /**
     * 文字标头
     */
    public void applyTitleStyle(TitlebarFrameLayout view) {
        View titlebarLayout = view.findViewById(R.id.top_view);
        ImageView toolbarIv = (ImageView) view.findViewById(R.id.toolbar_iv);
        ImageButton backIv = (ImageButton) view.findViewById(R.id.backIv);
        // The back button and right button are hidden before theming, so only the title is
        // recolored below.
        backIv.setVisibility(View.GONE);
        TextView titleTv = (TextView) view.findViewById(R.id.cart_fragment_head_title);
        TextView btnRightTv = (TextView) view.findViewById(R.id.cart_fragment_head_btn_right);
        btnRightTv.setVisibility(View.GONE);

        // A missing response or missing data leaves the title in its layout color.
        LogoBeanV5 response = AppInfoUtils.getAppInfo(getContext());
        if (response != null && response.data != null) {
            //处理Backgroud
            if (response.data.themeResource.contains("http")) {
                // The image-theme background comes first; the title is then forced white.
                titlebarLayout.setBackgroundColor(Color.TRANSPARENT);
                toolbarIv.setBackgroundColor(Color.BLACK);//默认设置黑色
                Glide
                        .with(this)
                        .load(response.data.themeResource + "_800x800.ashx")
                        .thumbnail(Glide.with(this).load(response.data.themeResource + "_40x40.ashx"))
                        .into(toolbarIv);
                //处理Title
                titleTv.setTextColor(Color.WHITE);

            } else {
                try {
                    // An invalid color string sends both layers to black in the catch.
                    titlebarLayout.setBackgroundColor(Color.parseColor(response.data.themeResource));
                    toolbarIv.setBackgroundColor(Color.parseColor(response.data.themeResource));
                } catch (Exception e) {
                    titlebarLayout.setBackgroundColor(Color.BLACK);
                    toolbarIv.setBackgroundColor(Color.BLACK);
                }

                // The gray level alone picks a black or white title.
                if (ABLEStaticUtils.getColorGrayLevel(response.data.themeResource)) {
                    //处理Title
                    titleTv.setTextColor(Color.BLACK);
                } else {
                    //处理Title
                    titleTv.setTextColor(Color.WHITE);
                }
            }
            // Same status bar setup as the other methods, using the shared immersionBar.
            immersionBar.titleBar(titlebarLayout).statusBarDarkFont(ABLEStaticUtils.getColorGrayLevel(response.data.themeResource)).init();
        }
    }

    /**
     * Takes no action on results; a subclass that starts activities for results handles them by
     * overriding this method.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
