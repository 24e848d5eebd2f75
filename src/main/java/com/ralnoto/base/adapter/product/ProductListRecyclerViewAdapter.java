/*
 * Binds product list items to a RecyclerView through CommonRecyclerAdapter, using
 * item_product_recycle_view for every view type. onBind pads each card by position parity and
 * sizes the image area from ParamsUtils_C2. It then shows the name, price, optional struck-through
 * old price and image, and keeps the discount views hidden. A card tap caches the shown image and
 * hands the product id to the listener set through setProductDetailListener. With no listener set,
 * taps do nothing.
 */
package com.ralnoto.base.adapter.product;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnoto.base.R;
import com.ralnoto.base.adapter.ProductDetailListener;
import com.ralnoto.base.model.product.ProductListData;
import com.ralnoto.base.util.ABLEStaticUtils;
import com.ralnoto.base.util.image.ImageCacheUtils;
import com.ralnoto.base.util.params.ParamsUtils_C2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fingerth.commonadapter.recycleradapter.CommonRecyclerAdapter;
import com.fingerth.commonadapter.recycleradapter.Holder;

import java.util.ArrayList;

public class ProductListRecyclerViewAdapter extends CommonRecyclerAdapter{

    private ProductDetailListener productDetailListener;
    private Context hostContext;

    public ProductListRecyclerViewAdapter(Context context, ArrayList<ProductListData> list) {
        super(context, list);
        hostContext = context;
    }

    @Override
    public int setLayoutId(int type) {
        // The type argument is ignored, so every row uses the same layout.
        return R.layout.item_product_recycle_view;
    }

    @Override
    public void onBind(Holder holder, final int pos, Object o) {
        final ProductListData data = (ProductListData) o;

        final ImageView image = (ImageView) holder.getView(R.id.item_image);
        final FrameLayout discountLayout = (FrameLayout) holder.getView(R.id.bg_zhekou_layout);
        TextView discount = (TextView) holder.getView(R.id.item_zhekou);
        TextView name = (TextView) holder.getView(R.id.item_name);
        TextView price = (TextView) holder.getView(R.id.item_price);
        TextView oldPrice = (TextView) holder.getView(R.id.item_old_price);
        RelativeLayout imageLayout = (RelativeLayout) holder.getView(R.id.image_layout);
        View zhekouBg = (View) holder.getView(R.id.zhekou_view_bg);
        CardView cardView = (CardView) holder.getView(R.id.card_view_layout);
        // Even positions get 2.5dp top and right padding, odd ones 2.5dp top and left. So when pos
        // 0 and pos 1 share a line, their gaps fall on the sides facing each other.
        if (pos % 2 == 0) {
            cardView.setContentPadding(0, ABLEStaticUtils.dp2px(hostContext, 2.5f), ABLEStaticUtils.dp2px(hostContext, 2.5f), 0);
        } else {
            cardView.setContentPadding(ABLEStaticUtils.dp2px(hostContext, 2.5f), ABLEStaticUtils.dp2px(hostContext, 2.5f), 0, 0);
        }

        // Only the image container is resized here; the image keeps the layout parameters from the
        // row layout.
        imageLayout.setLayoutParams(ParamsUtils_C2.getGridViewItemLinearLayoutLayoutParams(hostContext));
        holder.setText(R.id.item_name, data.productName);

        price.setText(data.showPrice);
        // Shown struck through only when grayPrice is non-empty and differs from showPrice; with
        // both set to "9.90" it stays hidden.
        if (TextUtils.isEmpty(data.grayPrice) || TextUtils.equals(data.grayPrice, data.showPrice)) {
            oldPrice.setVisibility(View.INVISIBLE);
        }else{
            oldPrice.setVisibility(View.VISIBLE);
            oldPrice.setText(data.grayPrice);
            oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }

        // Requests the 400x400 image with a 40x40 thumbnail first, center-cropped, and falls back
        // to gray_bg on error.
        Glide.with(hostContext).load(data.imgPath + "_400x400.ashx").apply(RequestOptions.errorOf(R.drawable.gray_bg).centerCrop())
                .thumbnail(Glide.with(hostContext).load(data.imgPath + "_40x40.ashx")).into(image);

        // All three discount views are hidden on every bind, so this adapter never shows them.
        discount.setVisibility(View.GONE);
        discountLayout.setVisibility(View.GONE);
        zhekouBg.setVisibility(View.GONE);

        //2,点击事件
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (productDetailListener != null) {
                    // The bitmap is cached under eshopProductId only when an image path exists.
                    // Detail opens either way.
                    if (!TextUtils.isEmpty(data.imgPath)) {
                        ImageCacheUtils.setBitmapToLocal(hostContext, image, data.eshopProductId);
                    }
                    productDetailListener.toProductDetailUI(data.eshopProductId);
                }
            }
        });
    }

    public void setProductDetailListener(ProductDetailListener productDetailListener) {
        this.productDetailListener = productDetailListener;
    }
}
