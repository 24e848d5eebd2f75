/*
 * Binds browsing-history rows to a RecyclerView through CommonRecyclerAdapter, which supplies one
 * row layout and calls onBind for each item. Each row shows a date header and bottom divider
 * according to flags already set on the data, a removed label for items without a product id,
 * prices and an image. In edit mode a checkbox appears, and taps toggle it and report through
 * CheckListener. Otherwise taps cache the image and open product detail through
 * ProductDetailListener. editMode is shared by setEditMode, onBind and the click handlers, which
 * read it when the tap happens, not when the row was bound.
 */
package com.ralnoto.base.adapter.product;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnoto.base.R;
import com.ralnoto.base.adapter.ProductDetailListener;
import com.ralnoto.base.model.product.BrowsingHistoryData;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.base.util.image.ImageCacheUtils;
import com.ralnoto.base.view.check.SmoothCheckBox;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fingerth.commonadapter.recycleradapter.CommonRecyclerAdapter;
import com.fingerth.commonadapter.recycleradapter.Holder;

import java.util.ArrayList;

public class BrowsingHistoryProductListRecyclerViewAdapter extends CommonRecyclerAdapter {

    private ProductDetailListener productDetailListener;
    private Context hostContext;
    /**
     * Read at bind time to show or hide the checkbox, and again inside each click handler when the
     * tap happens, so a change affects taps even before the row is rebound.
     */
    private boolean editMode = false;
    private CheckListener checkListener;

    public BrowsingHistoryProductListRecyclerViewAdapter(Context context, ArrayList<BrowsingHistoryData.BrowseData> list) {
        super(context, list);
        hostContext = context;
    }

    /**
     * notifyDataSetChanged makes every visible row rebind, so checkboxes appear or vanish at once.
     * On leaving edit mode those rows also get their isCheck cleared.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    @Override
    public int setLayoutId(int type) {
        return R.layout.item_product_browsing_history_recycle_view;
    }

    @Override
    public void onBind(Holder holder, final int pos, Object o) {
        final BrowsingHistoryData.BrowseData data = (BrowsingHistoryData.BrowseData) o;

        final ImageView image = (ImageView) holder.getView(R.id.item_image);
        ViewGroup timeLayout = (ViewGroup) holder.getView(R.id.time_layout);
        TextView hasBeenRemoved = (TextView) holder.getView(R.id.has_been_removed);
        final TextView price = (TextView) holder.getView(R.id.item_price);
        TextView oldPrice = (TextView) holder.getView(R.id.item_old_price);
        View bottomLine = (View) holder.getView(R.id.bottom_line);

        CardView cardView = (CardView) holder.getView(R.id.card_view_layout);
        final SmoothCheckBox checkBox = (SmoothCheckBox) holder.getView(R.id.checkbox);

        // The holder can still carry the listener from an earlier bind, whose pos belongs to
        // another row. So the saved state is restored through setCheckedNoListener before the new
        // listener is attached below.
        if (editMode) {
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setCheckedNoListener(data.isCheck);
        } else {
            checkBox.setVisibility(View.GONE);
            // Clears the selection in the model, so an item bound outside edit mode comes back
            // unchecked. Items that are not rebound keep their flag.
            data.isCheck = false;
        }
        // Grouping is not computed here: the header and divider follow isFirst and isEnd exactly
        // as set on the data.
        if (data.isFirst) {
            timeLayout.setVisibility(View.VISIBLE);
            holder.setText(R.id.time_tv, data.browseDateStr);
        } else {
            timeLayout.setVisibility(View.GONE);
        }
        if (data.isEnd) {
            bottomLine.setVisibility(View.GONE);
        } else {
            bottomLine.setVisibility(View.VISIBLE);
        }

        holder.setText(R.id.item_name, data.productName);

        // An id of 0 marks the product as removed, and the label text comes from LanguageDaoUtils
        // by the HasbeenRemoved flag. INVISIBLE keeps the label's space, so both cases take the
        // same room.
        if (data.eshopProductId == 0) {
            hasBeenRemoved.setVisibility(View.VISIBLE);
            hasBeenRemoved.setText(LanguageDaoUtils.getStrByFlag(hostContext, "HasbeenRemoved"));
        } else {
            hasBeenRemoved.setVisibility(View.INVISIBLE);
        }

        checkBox.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
                if (checkListener != null) {
                    checkListener.check(pos, isChecked);
                }
            }
        });


        // Set on every bind so the price color never depends on what the reused view showed
        // before.
        price.setTextColor(hostContext.getResources().getColor(R.color.gray_33));
        price.setText(data.showPrice);
        // The struck-through old price shows only when grayPrice is non-empty and differs from
        // showPrice. For example, showPrice "19.90" with grayPrice "25.00" shows both, while
        // grayPrice "19.90" hides it. Paint.setFlags replaces the paint's flags with the
        // strike-through flag.
        if (TextUtils.isEmpty(data.grayPrice) || TextUtils.equals(data.grayPrice, data.showPrice)) {
            oldPrice.setVisibility(View.INVISIBLE);
        } else {
            oldPrice.setVisibility(View.VISIBLE);
            oldPrice.setText(data.grayPrice);
            oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }

        // Loads the 400x400 variant of imgPath with the 40x40 variant as a quick thumbnail,
        // center-cropped, and shows gray_bg if the full request fails.
        Glide.with(hostContext).load(data.imgPath + "_400x400.ashx").apply(RequestOptions.errorOf(R.drawable.gray_bg).centerCrop())
                .thumbnail(Glide.with(hostContext).load(data.imgPath + "_40x40.ashx")).into(image);

        //2,点击事件
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In edit mode a tap anywhere on the card toggles the checkbox and reports the new
                // state with the pos captured at bind time.
                if (editMode) {
                    checkBox.setChecked(!checkBox.isChecked(), true);
                    if (checkListener != null) {
                        checkListener.check(pos, checkBox.isChecked());
                    }
                } else {
                    // Removed items (id 0 or less) ignore the tap. Otherwise the shown image is
                    // cached under the id as a string before the detail screen opens with that
                    // same string.
                    if (productDetailListener != null && data.eshopProductId > 0) {
                        ImageCacheUtils.setBitmapToLocal(hostContext, image, data.eshopProductId + "");
                        productDetailListener.toProductDetailUI(data.eshopProductId + "");
                    }
                }
            }
        });
    }

    public void setProductDetailListener(ProductDetailListener productDetailListener) {
        this.productDetailListener = productDetailListener;
    }

    public void setCheckListener(CheckListener checkListener) {
        this.checkListener = checkListener;
    }

    /**
     * Implemented by the host to learn which row's checkbox changed and to what state.
     */
    public interface CheckListener {
        void check(int pos, boolean isCheck);
    }
}
