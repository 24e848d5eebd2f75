/*
 * Binds saved products to a RecyclerView with item_product_recycle_view_v2, adding a selection
 * checkbox for edit mode. onBind shows or hides the checkbox according to editMode, then fills the
 * name, prices and image. A card tap either toggles the checkbox and reports it through
 * CheckListener, or caches the image and opens detail through ProductDetailListener. editMode is
 * read at bind time and again when a card is tapped.
 */
package com.ralnoto.base.adapter.product;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnoto.base.R;
import com.ralnoto.base.adapter.ProductDetailListener;
import com.ralnoto.base.model.product.ProductListData;
import com.ralnoto.base.util.image.ImageCacheUtils;
import com.ralnoto.base.view.check.SmoothCheckBox;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fingerth.commonadapter.recycleradapter.CommonRecyclerAdapter;
import com.fingerth.commonadapter.recycleradapter.Holder;

import java.util.ArrayList;

public class ShoucangProductListRecyclerViewAdapter extends CommonRecyclerAdapter {

    private ProductDetailListener productDetailListener;
    private Context hostContext;
    private boolean editMode = false;
    private CheckListener checkListener;

    public ShoucangProductListRecyclerViewAdapter(Context context, ArrayList<ProductListData> list) {
        super(context, list);
        hostContext = context;
    }

    /**
     * Unlike the browsing-history adapter, this does not refresh the list. Rows already bound keep
     * their checkbox visibility until the caller notifies the adapter, though taps follow the new
     * mode at once.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    @Override
    public int setLayoutId(int type) {
        return R.layout.item_product_recycle_view_v2;
    }

    @Override
    public void onBind(Holder holder, final int pos, Object o) {
        final ProductListData data = (ProductListData) o;

        final ImageView image = (ImageView) holder.getView(R.id.item_image);
        TextView discount = (TextView) holder.getView(R.id.item_zhekou);
        TextView name = (TextView) holder.getView(R.id.item_name);
        final TextView price = (TextView) holder.getView(R.id.item_price);
        TextView oldPrice = (TextView) holder.getView(R.id.item_old_price);
        RelativeLayout imageLayout = (RelativeLayout) holder.getView(R.id.image_layout);
        CardView cardView = (CardView) holder.getView(R.id.card_view_layout);
        final SmoothCheckBox checkBox = (SmoothCheckBox) holder.getView(R.id.checkbox);

        // setCheckedNoListener restores the saved state before the new listener is attached,
        // because a reused holder may still hold an earlier row's listener and pos.
        if (editMode) {
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setCheckedNoListener(data.isCheck);
        } else {
            checkBox.setVisibility(View.GONE);
            // Leaving edit mode clears isCheck on each item as it is bound, so those rows start
            // unselected when edit mode returns.
            data.isCheck = false;
        }

        holder.setText(R.id.item_name, data.productName);
        // Reports the user's toggles with this row's pos as captured at bind time.
        checkBox.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
                if (checkListener != null) {
                    checkListener.check(pos, isChecked);
                }
            }
        });

        // Reset on each bind so a reused view always shows the gray_33 price color.
        price.setTextColor(hostContext.getResources().getColor(R.color.gray_33));
        price.setText(data.showPrice);
        // The old price is struck through and shown only when grayPrice is non-empty and not equal
        // to showPrice. For example, "30.00" against "24.00" shows it, while an empty grayPrice
        // hides it.
        if (TextUtils.isEmpty(data.grayPrice) || TextUtils.equals(data.grayPrice, data.showPrice)) {
            oldPrice.setVisibility(View.INVISIBLE);
        } else {
            oldPrice.setVisibility(View.VISIBLE);
            oldPrice.setText(data.grayPrice);
            oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }

        // Requests the 400x400 image with the 40x40 variant as thumbnail, center-cropped, and
        // falls back to gray_bg on failure.
        Glide.with(hostContext).load(data.imgPath + "_400x400.ashx").apply(RequestOptions.errorOf(R.drawable.gray_bg).centerCrop())
                .thumbnail(Glide.with(hostContext).load(data.imgPath + "_40x40.ashx")).into(image);

        // Only the discount text view is hidden here, whereas the other list adapters also hide a
        // discount frame and background view.
        discount.setVisibility(View.GONE);

        //2,点击事件
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In edit mode the tap toggles the checkbox and reports the resulting state.
                // Otherwise, when a listener is set, the image is cached under the product id and
                // detail opens.
                if (editMode) {
                    checkBox.setChecked(!checkBox.isChecked(), true);
                    if (checkListener != null) {
                        checkListener.check(pos, checkBox.isChecked());
                    }
                } else {
                    if (productDetailListener != null) {
                        ImageCacheUtils.setBitmapToLocal(hostContext, image, data.eshopProductId);
                        productDetailListener.toProductDetailUI(data.eshopProductId);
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
     * Implemented by the host to learn which position was toggled and its new checked state.
     */
    public interface CheckListener {
        void check(int pos, boolean isCheck);
    }
}
