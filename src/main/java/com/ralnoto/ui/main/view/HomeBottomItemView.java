/*
 * Renders one tab of a bottom menu bar: an icon, a label and a numeric badge, all filled in from a
 * MenuItem2 by bind. The icon and the label colour depend on whether the item is selected. A
 * remote image is loaded with Glide when the item has one; otherwise a bundled drawable is tinted
 * and chosen by matching the item's type against the app's configured modules. Selected items use
 * the accent colour from AppInfoUtils, while unselected ones use black or white based on the
 * bottom bar background. Taps on the inner layout are passed, with the bound item, to the listener
 * given to bind, so clicks do nothing until bind has run.
 */
package com.ralnoto.ui.main.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnoto.base.model.setting.LogoBeanV5;
import com.ralnoto.base.util.ABLEStaticUtils;
import com.ralnoto.base.util.AppInfoUtils;
import com.ralnoto.base.util.image.ImageUtils;
import com.ralnoto.ui.main.R;
import com.ralnoto.ui.main.menu.MenuItem2;
import com.bumptech.glide.Glide;

/**
 * Holds the last item and listener passed to bind; a view that was never bound ignores clicks
 * because both are still null.
 */
public class HomeBottomItemView extends FrameLayout implements View.OnClickListener {
    /**
     * Clickable root of the inflated layout; the click listener is set here rather than on the
     * FrameLayout itself, which is why onClick checks for this id.
     */
    private RelativeLayout layout;
    private ImageView iconView;
    private TextView nameView;
    /**
     * Badge text view; it is only made visible for a positive badge count.
     */
    private TextView tipView;

    private MenuItem2 menuItem;
    private OnItemClickListener itemListener;

    /**
     * All three constructors end in initViews, so the child views exist before bind can be called,
     * however the view is created.
     */
    public HomeBottomItemView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public HomeBottomItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public HomeBottomItemView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Inflating with this view as the root attaches the layout as a child and returns this
        // FrameLayout, so the lookups below search its new children.
        View view = View.inflate(getContext(), R.layout.view_home_bottom_item, this);
        layout = (RelativeLayout) view.findViewById(R.id.view_layout);
        iconView = (ImageView) view.findViewById(R.id.icon_iv);
        nameView = (TextView) view.findViewById(R.id.name_tv);
        tipView = (TextView) view.findViewById(R.id.tip_tv);
        layout.setOnClickListener(this);
    }

    /**
     * Replaces the stored item and listener and redraws every part, so the same view can be
     * rebound when the selection or badge changes. It reads AppInfoUtils.getAppInfo on every call,
     * and most paths dereference appInfo.data, so a null result from getAppInfo makes those paths
     * throw a NullPointerException.
     */
    public void bind(MenuItem2 item, OnItemClickListener listener) {
        menuItem = item;
        itemListener = listener;

        LogoBeanV5 appInfo = AppInfoUtils.getAppInfo(getContext());
        nameView.setText(item.name);
        // Zero or a negative badgeCount hides the badge; INVISIBLE rather than GONE keeps the label
        // from shifting between tabs with and without a count.
        if (item.badgeCount > 0) {
            tipView.setVisibility(View.VISIBLE);
            // Concatenating with an empty string turns the int into its decimal text (3 becomes
            // "3"); passing the int directly to setText would be treated as a string resource id.
            tipView.setText(item.badgeCount + "");
        } else {
            tipView.setVisibility(View.INVISIBLE);
        }

        if (item.selected) {//选中状态
            // An empty pressImage falls back to a tinted bundled drawable; a non-empty one is
            // loaded remotely in the else branch.
            if (ABLEStaticUtils.valueIsEmpty(true, item.pressImage)) {//默认图标
                // Clearing the view's Glide request first stops an earlier remote load from
                // finishing later and overwriting the drawable set below.
                Glide.with(getContext()).clear(iconView);
                String buttonIColor = AppInfoUtils.getButtonAccentColor();
                // The icon is chosen only when the item's type also appears among the app's
                // modules; a type missing there, or not listed in the switch, leaves the icon
                // unchanged. Parsing the colour throws if getButtonAccentColor does not return a valid
                // colour string.
                for (int i = 0; i < appInfo.data.modules.size(); i++) {
                    if (TextUtils.equals(appInfo.data.modules.get(i).type, item.type)) {
                        switch (appInfo.data.modules.get(i).type) {
                            case "HOME":
                                iconView.setImageDrawable(ImageUtils.getHook(getContext(), R.drawable.fine_menu_home, Color.parseColor(buttonIColor)));
                                break;
                            case "PRODUCT":
                            // The three product levels share one product icon.
                            case "PRODUCTLEVEL2":
                            case "PRODUCTLEVEL3":
                                iconView.setImageDrawable(ImageUtils.getHook(getContext(), R.drawable.fine_menu_product, Color.parseColor(buttonIColor)));
                                break;
                            case "CART":
                                iconView.setImageDrawable(ImageUtils.getHook(getContext(), R.drawable.fine_menu_cart, Color.parseColor(buttonIColor)));
                                break;
                            case "COUPON":
                                iconView.setImageDrawable(ImageUtils.getHook(getContext(), R.drawable.fine_menu_coupon, Color.parseColor(buttonIColor)));
                                break;
                            case "ME":
                                iconView.setImageDrawable(ImageUtils.getHook(getContext(), R.drawable.fine_menu_me, Color.parseColor(buttonIColor)));
                                break;
                            case "ME2":
                                iconView.setImageDrawable(ImageUtils.getHook(getContext(), R.drawable.fine_menu_me, Color.parseColor(buttonIColor)));
                                break;
                            case "MEMBERSHIPCARD":
                                iconView.setImageDrawable(ImageUtils.getHook(getContext(), R.drawable.fine_menu_memberscard, Color.parseColor(buttonIColor)));
                                break;
                            case "NEWS":
                                iconView.setImageDrawable(ImageUtils.getHook(getContext(), R.drawable.fine_menu_news, Color.parseColor(buttonIColor)));
                                break;
                            case "WEB":
                                iconView.setImageDrawable(ImageUtils.getHook(getContext(), R.drawable.fine_menu_web, Color.parseColor(buttonIColor)));
                                break;
                            case "TOYSOUL_TICKETS":
                                iconView.setImageDrawable(ImageUtils.getHook(getContext(), R.drawable.fine_menu_home_tickets, Color.parseColor(buttonIColor)));
                                break;
                            case "MESSAGE":
                                iconView.setImageDrawable(ImageUtils.getHook(getContext(), R.drawable.fine_me_fragment_message, Color.parseColor(buttonIColor)));
                                break;
                        }
                    }
                }
            } else {
                // Loads the 400x400 variant, with the 40x40 variant shown as a low-resolution
                // placeholder until it arrives. Both suffixes are appended to the stored path, so
                // a path P becomes P_400x400.ashx and P_40x40.ashx.
                Glide.with(getContext()).load(item.pressImage + "_400x400.ashx")
                        .thumbnail(Glide.with(getContext()).load(item.pressImage + "_40x40.ashx"))
                        .into(iconView);
            }
            // The label follows the accent colour whether the icon came from a bundled drawable or
            // from a remote image.
            nameView.setTextColor(Color.parseColor(AppInfoUtils.getButtonAccentColor()));
        } else {//未选中
            // A single colour is shared by the tinted default icon and the label in the unselected
            // state.
            String buttonIColor;
            if (TextUtils.equals("630", "103")) {
                buttonIColor = "#000000";
            } else {
                //根据底部菜单背景色的灰度选择图标颜色
                if (!TextUtils.isEmpty(appInfo.data.bottomBgResource)) {
                    // A true result from getColorGrayLevel gives black and false gives white; an
                    // empty background resource also falls back to black.
                    if (ABLEStaticUtils.getColorGrayLevel(appInfo.data.bottomBgResource)) {
                        buttonIColor = "#000000";
                    } else {
                        buttonIColor = "#FFFFFF";
                    }
                } else {
                    buttonIColor = "#000000";
                }
            }
            if (ABLEStaticUtils.valueIsEmpty(true, item.normalImage)) {//默认图标
                // This cancels any remote load for the same reason as in the selected branch.
                Glide.with(getContext()).clear(iconView);
                // Uses the same type-to-drawable mapping as the selected branch, but tints with
                // the black or white chosen above instead of the accent colour. Both switches need
                // to be kept in step when a type is added.
                for (int i = 0; i < appInfo.data.modules.size(); i++) {
                    if (TextUtils.equals(appInfo.data.modules.get(i).type, item.type)) {
                        switch (appInfo.data.modules.get(i).type) {
                            case "HOME":
                                iconView.setImageDrawable((ImageUtils.getHook(getContext(), R.drawable.fine_menu_home, Color.parseColor(buttonIColor))));
                                break;
                            case "PRODUCT":
                            case "PRODUCTLEVEL2":
                            case "PRODUCTLEVEL3":
                                iconView.setImageDrawable((ImageUtils.getHook(getContext(), R.drawable.fine_menu_product, Color.parseColor(buttonIColor))));
                                break;
                            case "CART":
                                iconView.setImageDrawable((ImageUtils.getHook(getContext(), R.drawable.fine_menu_cart, Color.parseColor(buttonIColor))));
                                break;
                            case "COUPON":
                                iconView.setImageDrawable((ImageUtils.getHook(getContext(), R.drawable.fine_menu_coupon, Color.parseColor(buttonIColor))));
                                break;
                            case "ME":
                                iconView.setImageDrawable((ImageUtils.getHook(getContext(), R.drawable.fine_menu_me, Color.parseColor(buttonIColor))));
                                break;
                            case "ME2":
                                iconView.setImageDrawable((ImageUtils.getHook(getContext(), R.drawable.fine_menu_me, Color.parseColor(buttonIColor))));
                                break;
                            case "MEMBERSHIPCARD":
                                iconView.setImageDrawable((ImageUtils.getHook(getContext(), R.drawable.fine_menu_memberscard, Color.parseColor(buttonIColor))));
                                break;
                            case "NEWS":
                                iconView.setImageDrawable((ImageUtils.getHook(getContext(), R.drawable.fine_menu_news, Color.parseColor(buttonIColor))));
                                break;
                            case "WEB":
                                iconView.setImageDrawable((ImageUtils.getHook(getContext(), R.drawable.fine_menu_web, Color.parseColor(buttonIColor))));
                                break;
                            case "TOYSOUL_TICKETS":
                                iconView.setImageDrawable((ImageUtils.getHook(getContext(), R.drawable.fine_menu_home_tickets, Color.parseColor(buttonIColor))));
                                break;
                            case "MESSAGE":
                                iconView.setImageDrawable((ImageUtils.getHook(getContext(), R.drawable.fine_me_fragment_message, Color.parseColor(buttonIColor))));
                                break;
                        }
                    }
                }
            } else {
                // The remote unselected icon is loaded at the same two sizes as the pressed image.
                // Its own colours are kept, so only the label below uses buttonIColor.
                Glide.with(getContext()).load(item.normalImage + "_400x400.ashx")
                        .thumbnail(Glide.with(getContext()).load(item.normalImage + "_40x40.ashx"))
                        .into(iconView);
            }
            nameView.setTextColor(Color.parseColor(buttonIColor));
        }
    }

    @Override
    public void onClick(View view) {
        // Only the inner layout has this listener, so its clicks pass the id check; the null
        // checks skip clicks that arrive before bind.
        if (view.getId() == R.id.view_layout) {
            if (itemListener != null && menuItem != null) {
                itemListener.onItemClick(menuItem);
            }
        }
    }

    /**
     * Implemented by the host bar to react to a tab press. It receives the MenuItem2 most recently
     * bound to this view.
     */
    public interface OnItemClickListener {
        void onItemClick(MenuItem2 item);
    }
}
