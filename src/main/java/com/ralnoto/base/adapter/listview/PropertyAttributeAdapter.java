/*
 * Renders the child values of one PropertyBean.PropertyData as text chips, colour swatches or
 * image icons, with the style chosen by the property's ShowType. Each bind checks whether the
 * child's Id matches a non-null entry in selectedChilds. A matching row is drawn as selected; any
 * other row is greyed out or drawn normally, depending on whether its Id appears in enabledIds.
 * The result is also stored as a Boolean tag on the row's container view: true for selected or
 * enabled rows, false for disabled ones. Callers change the selection and the enabled ids through
 * the setters, then call refresh to redraw.
 */
package com.ralnoto.base.adapter.listview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnoto.base.R;
import com.ralnoto.base.model.product.PropertyBean;
import com.ralnoto.base.util.AppInfoUtils;
import com.ralnoto.base.util.FingerthGlideUtils;
import com.ralnoto.base.util.background.BgUtils;

import java.util.List;

/**
 * 商品属性适配器
 */
public class PropertyAttributeAdapter extends com.custom.vg.list.CustomAdapter {
    private LayoutInflater inflater; //布局填充器
    private PropertyBean.PropertyData property;  //属性数据对象
    /**
     * Loaded once in the constructor and applied to the overlay text of selected icon and colour
     * rows, so they can show glyphs from the icon font.
     */
    private final Typeface iconTypeface; //typeface
    private Context context;
    //选中了对应位置的 val
    private PropertyBean.ChildsData[] selectedChilds;

    //可选的属性 id
    private List<String> enabledIds;

    public PropertyAttributeAdapter(Context context, PropertyBean.PropertyData property) {
        this.context = context;
        this.property = property;
        this.inflater = LayoutInflater.from(this.context);
        // Typeface.createFromAsset throws if fonts/iconfont.ttf is missing from the assets, so
        // construction fails in that case.
        this.iconTypeface = Typeface.createFromAsset(this.context.getAssets(), "fonts/iconfont.ttf");
    }

    /**
     * 选中了对应位置的 val
     */
    public void setSelectedChilds(PropertyBean.ChildsData[] selectedChilds) {
        // Only replaces the array and does not redraw, so call refresh afterwards.
        this.selectedChilds = selectedChilds;
    }

    /**
     * 设置选中项及可选的属性 id
     */
    public void setSelectedChildsAndEnabledIds(PropertyBean.ChildsData[] selectedChilds, List<String> enabledIds) {
        // Entries in selectedChilds may be null; only non-null entries can mark a row as selected.
        // Passing null enabledIds makes every unselected row clickable.
        this.selectedChilds = selectedChilds;
        // The caller's list is kept as is, not copied, so any later change to it appears on the
        // next redraw.
        if (enabledIds != null) {
            this.enabledIds = enabledIds;
        } else {
            this.enabledIds = null;
        }
    }

    /**
     * Redraws the values after the selection or the enabled ids changed.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // property.Childs must be non-null; there is one row per child value.
        return property.Childs.size();
    }

    @Override
    public View getView(final int position, View v, ViewGroup group) {
        // "0" selects text chips, "1" colour swatches and "2" icons; any other value binds nothing
        // and returns v as it was passed in. Casting a recycled v to the current style's holder
        // relies on property, and so ShowType, never changing for this adapter.
        switch (property.ShowType) {
            case "0": {
                //文字显示属性
                TextStyleHolder textStyleHolder = null;
                if (v == null) {
                    textStyleHolder = new TextStyleHolder();
                    v = inflater.inflate(R.layout.item_product_attributes_tv_style, null);
                    textStyleHolder.text = v.findViewById(R.id.tv_att);
                    textStyleHolder.container = v.findViewById(R.id.view_group);
                    v.setTag(textStyleHolder);
                } else {
                    textStyleHolder = (TextStyleHolder) v.getTag();
                }
                bindTextItem(textStyleHolder, position);
                break;
            }
            case "1": {
                //颜色显示属性
                ColorStyleHolder colorStyleHolder = null;
                if (v == null) {
                    colorStyleHolder = new ColorStyleHolder();
                    v = inflater.inflate(R.layout.item_product_attributes_color_style, null);
                    colorStyleHolder.colorText = v.findViewById(R.id.tv_color);
                    colorStyleHolder.colorTopText = v.findViewById(R.id.tv_color_top);
                    colorStyleHolder.checkMark = v.findViewById(R.id.three);
                    colorStyleHolder.container = v.findViewById(R.id.view_group);
                    v.setTag(colorStyleHolder);
                } else {
                    colorStyleHolder = (ColorStyleHolder) v.getTag();
                }
                bindColorItem(colorStyleHolder, position);
                break;
            }
            case "2": {
                IconStyleHolder iconStyleHolder = null;
                //图标显示属性
                if (v == null) {
                    iconStyleHolder = new IconStyleHolder();
                    v = inflater.inflate(R.layout.item_product_attributes_icon_style, null);
                    iconStyleHolder.iconImage = v.findViewById(R.id.iv_icon);
                    iconStyleHolder.iconText = v.findViewById(R.id.iv_icon_top);
                    iconStyleHolder.checkMark = v.findViewById(R.id.three);
                    iconStyleHolder.container = v.findViewById(R.id.view_group);
                    v.setTag(iconStyleHolder);
                } else {
                    iconStyleHolder = (IconStyleHolder) v.getTag();
                }
                bindIconItem(iconStyleHolder, position);
                break;
            }
        }
        return v;
    }

    /**
     * 图标显示属性
     */
    private void bindIconItem(IconStyleHolder iconStyleHolder, int position) {
        // A non-negative index means this child is currently selected.
        int index = getPosition(position);
        if (index >= 0) {
            //已选中
            iconStyleHolder.iconText.setTypeface(iconTypeface);
            // A selected row shows a glyph from the icon font, tinted with
            // AppInfoUtils.getButtonColor(); Color.parseColor throws IllegalArgumentException if
            // that string cannot be parsed.
            iconStyleHolder.iconText.setText(Html.fromHtml("&#xe61a;"));
            iconStyleHolder.iconText.setTextColor(Color.parseColor(AppInfoUtils.getButtonColor()));
            iconStyleHolder.checkMark.setVisibility(View.VISIBLE);
            iconStyleHolder.container.setTag(true);
        } else {
            // The check mark shows only for the selected row, so it is hidden explicitly here in
            // case a recycled view still displays it.
            iconStyleHolder.checkMark.setVisibility(View.GONE);
            //改变其他属性的状态
            if (enabledIds != null) {
                boolean isContained = false;
                // Once isContained is true it stays true. The loop never breaks, so each row costs
                // enabledIds.size() comparisons.
                for (int i = 0; i < enabledIds.size(); i++) {
                    if (isContained || TextUtils.equals(property.Childs.get(position).Id, enabledIds.get(i))) {
                        //包含了
                        isContained = true;
                    }
                }
                // An unselected child whose Id is not in enabledIds gets a grey background and a
                // false tag.
                if (!isContained) {
                    //不包含，不能点击
                    iconStyleHolder.iconText.setBackgroundResource(R.color.gray_6c_66);
                    iconStyleHolder.container.setTag(false);
                } else {
                    //包含可以点击
                    iconStyleHolder.iconText.setBackgroundResource(R.color.transparent);
                    iconStyleHolder.container.setTag(true);
                }
            } else {
                iconStyleHolder.iconText.setBackgroundResource(R.color.transparent);
                iconStyleHolder.container.setTag(true);
            }
        }
        // The image is loaded for every row, whatever its state, from the child's Image value with
        // "_110x110.ashx" appended.
        FingerthGlideUtils.loadC(context, property.Childs.get(position).Image + "_110x110.ashx", iconStyleHolder.iconImage);
    }

    private void bindColorItem(ColorStyleHolder colorStyleHolder, int position) {
        // Same selection and enabled-id handling as the icon rows, but with a different font glyph
        // drawn over the swatch.
        int index = getPosition(position);
        if (index >= 0) {
            //已选中
            colorStyleHolder.colorTopText.setTypeface(iconTypeface);
            colorStyleHolder.colorTopText.setText(Html.fromHtml("&#xe61b;"));
            colorStyleHolder.colorTopText.setTextColor(Color.parseColor(AppInfoUtils.getButtonColor()));
            colorStyleHolder.container.setTag(true);
            colorStyleHolder.checkMark.setVisibility(View.VISIBLE);
        } else {
            colorStyleHolder.checkMark.setVisibility(View.GONE);
            //改变其他属性的状态
            if (enabledIds != null) {
                boolean isContained = false;
                // Same membership scan as in bindIconItem: it ends true if any entry of enabledIds
                // equals this child's Id.
                for (int i = 0; i < enabledIds.size(); i++) {
                    if (isContained || TextUtils.equals(property.Childs.get(position).Id, enabledIds.get(i))) {
                        //包含了
                        isContained = true;
                    }
                }
                if (!isContained) {
                    //不包含，不能点击
                    colorStyleHolder.colorTopText.setBackgroundResource(R.color.gray_6c_66);
                    colorStyleHolder.container.setTag(false);
                } else {
                    //包含可以点击
                    colorStyleHolder.colorTopText.setBackgroundResource(R.color.transparent);
                    colorStyleHolder.container.setTag(true);
                }
            } else {
                colorStyleHolder.colorTopText.setBackgroundResource(R.color.transparent);
                colorStyleHolder.container.setTag(true);
            }
        }
        // For colour rows, Image holds a colour string used as the swatch background; parseColor
        // throws on a null or malformed value.
        colorStyleHolder.colorText.setBackgroundColor(Color.parseColor(property.Childs.get(position).Image));
    }

    /**
     * Returns the index in selectedChilds of the first non-null entry whose Id matches this
     * child's Id, or -1 when there is no match or selectedChilds is null. For example, with
     * selectedChilds = {null, c} and c.Id matching, the result is 1.
     */
    private int getPosition(int position) {
        int index = -1;
        if (selectedChilds != null) {
            for (int i = 0; i < selectedChilds.length; i++) {
                if (selectedChilds[i] != null && property.Childs.get(position).Id == selectedChilds[i].Id) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    private void bindTextItem(TextStyleHolder textStyleHolderHolder, int position) {
        // Same search as getPosition, written inline; only whether the index is at least 0 matters
        // here.
        int index = -1;
        if (selectedChilds != null) {
            for (int i = 0; i < selectedChilds.length; i++) {
                if (selectedChilds[i] != null && property.Childs.get(position).Id == selectedChilds[i].Id) {
                    index = i;
                    break;
                }
            }
        }
        if (index >= 0) {
            //已选中
            textStyleHolderHolder.text.setBackground(BgUtils.getSelectBg(context));
            textStyleHolderHolder.text.setTextColor(Color.WHITE);
            textStyleHolderHolder.container.setTag(true);
        } else {
            //改变其他属性的状态
            if (enabledIds != null) {
                boolean isContained = false;
                for (int i = 0; i < enabledIds.size(); i++) {
                    if (isContained || TextUtils.equals(property.Childs.get(position).Id, enabledIds.get(i))) {
                        //包含了
                        isContained = true;
                    }
                }
                if (!isContained) {
                    //不包含，不能点击
                    textStyleHolderHolder.text.setBackgroundResource(R.drawable.drawable_edit_round_noone);
                    // Disabled chips get the drawable_edit_round_noone background and a false tag.
                    textStyleHolderHolder.container.setTag(false);
                } else {
                    //包含可以点击
                    textStyleHolderHolder.container.setTag(true);
                    textStyleHolderHolder.text.setBackgroundResource(R.drawable.drawable_edit_round_noselect_color);
                    textStyleHolderHolder.text.setTextColor(context.getResources().getColor(R.color.gray_24));
                }
            } else {
                textStyleHolderHolder.container.setTag(true);
                textStyleHolderHolder.text.setBackgroundResource(R.drawable.drawable_edit_round_noselect_color);
                textStyleHolderHolder.text.setTextColor(context.getResources().getColor(R.color.gray_24));
            }
        }
        //数据适配
        textStyleHolderHolder.text.setText(property.Childs.get(position).Value);
    }

    /**
     * Each holder caches the views of one style's layout; container is the view_group view whose
     * tag carries the Boolean state.
     */
    public class IconStyleHolder {
        private ImageView iconImage;
        private TextView iconText;
        private ImageView checkMark;
        private View container;
    }

    public class ColorStyleHolder {
        private TextView colorText;
        private TextView colorTopText;
        private ImageView checkMark;
        private View container;
    }

    public class TextStyleHolder {
        private TextView text;
        private View container;
    }
}
