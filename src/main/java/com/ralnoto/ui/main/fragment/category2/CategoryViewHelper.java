/*
 * Keeps the whole category tree as a JSON string in private preferences and builds one vertical
 * tile per category, with an icon on top and a single-line name below. saveCategoryCache stores
 * the raw string and loadCategoryCache parses it back with Gson. createCategoryView turns one
 * ClassData entry into a LinearLayout that is ready to add.
 */
package com.ralnoto.ui.main.fragment.category2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.ralnoto.base.model.product.LoveClassBean;
import com.ralnoto.base.util.ABLEStaticUtils;
import com.ralnoto.base.util.FingerthGlideUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

public class CategoryViewHelper {
    /**
     * The string is stored as given, without any check. apply() writes to disk in the background
     * but updates the in-memory preferences at once, so an immediate load sees the new value.
     */
    public static void saveCategoryCache(Context context, String cache) {
        context.getSharedPreferences("able_all_category_fragment_cache", Context.MODE_PRIVATE)
                .edit()
                .putString("all_data_cache", cache)
                .apply();
    }

    /**
     * Always returns a usable bean. A missing key, a parse error, or a result with no data or an
     * empty list all fall back to a new LoveClassBean, so callers never receive null.
     */
    public static LoveClassBean loadCategoryCache(Context context) {
        String cache = context.getSharedPreferences("able_all_category_fragment_cache", Context.MODE_PRIVATE)
                .getString("all_data_cache", "");
        LoveClassBean bean = null;
        try {
            bean = new Gson().fromJson(cache, LoveClassBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bean == null || bean.data == null || bean.data.list == null || bean.data.list.size() <= 0)
            bean = new LoveClassBean();
        return bean;
    }

    public static LinearLayout createCategoryView(Context context, final LoveClassBean.ClassData data) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // The icon box is 35dp wide and 30dp high and centred horizontally. The blank placeholder
        // uses the same box, so tiles without icons keep the same height.
        int iconSize = ABLEStaticUtils.dp2px(context, 35);
        int iconHeight = ABLEStaticUtils.dp2px(context, 30);
        LayoutParams iconParams = new LayoutParams(iconSize, iconHeight);
        iconParams.gravity = Gravity.CENTER_HORIZONTAL;
        if (!TextUtils.isEmpty(data.iconPath)) {
            // A path without an http prefix is treated as a glyph code and drawn as text. Any
            // other path is loaded as an image URL.
            if (!data.iconPath.startsWith("http")) {
                // 字体图标
                TextView text = new TextView(context);
                int padding = ABLEStaticUtils.dp2px(context, 5);
                text.setPadding(padding, padding, padding, padding);
                text.setGravity(Gravity.CENTER);
                text.setLayoutParams(iconParams);
                // The first letter picks the font asset. A code such as "f015" starts with f and
                // uses the Font Awesome file; anything else uses the Glyphicons file.
                if (data.iconPath.startsWith("f"))
                    text.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/fontawesome-webfont.ttf"));
                else
                    text.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/glyphicons-halflings-regular.ttf"));
                text.setTextColor(Color.BLACK);
                text.setTextSize(ABLEStaticUtils.sp2px(context, 7f));
                // Wraps the code as an HTML hex character reference, so "f015" becomes "&#xf015;"
                // and renders as a single glyph.
                text.setText(Html.fromHtml("&#x" + data.iconPath + ";"));
                layout.addView(text);
            } else {
                // 图片图标
                ImageView image = new ImageView(context);
                int padding = ABLEStaticUtils.dp2px(context, 5);
                image.setPadding(padding, padding, padding, padding);
                image.setLayoutParams(iconParams);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // The larger suffixed URL is the main request. A smaller suffixed URL is loaded as
                // a Glide thumbnail and shown until the main image arrives.
                Glide.with(context)
                        .load(data.iconPath + "_110x110.ashx")
                        .apply(FingerthGlideUtils.getDefaultOptions().fitCenter())
                        .thumbnail(Glide.with(context).load(data.iconPath + "_40x40.ashx"))
                        .into(image);
                layout.addView(image);
            }
        } else {
            View view = new View(context);
            view.setLayoutParams(iconParams);
            layout.addView(view);
        }

        // The name row fills the width and is 20dp high (30 - 10). setSingleLine keeps long names
        // from wrapping.
        LayoutParams textParams = new LayoutParams(LayoutParams.MATCH_PARENT, ABLEStaticUtils.dp2px(context, 30 - 10));
        TextView textView = new TextView(context);
        textView.setLayoutParams(textParams);
        textView.setTextColor(Color.BLACK);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine();
        textView.setTextSize(ABLEStaticUtils.sp2px(context, 4.5f));
        textView.setText(data.name);
        layout.addView(textView);

        return layout;
    }
}
