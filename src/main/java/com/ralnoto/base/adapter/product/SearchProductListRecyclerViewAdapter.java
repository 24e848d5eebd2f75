/*
 * Binds search results to a RecyclerView with the same row layout and binding steps as the general
 * product list, but reads the base class's context field instead of keeping its own. Cards are
 * padded by position parity, and discount views stay hidden. A tap caches the image under the
 * product id and opens detail through the listener set by setProductDetailListener.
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

public class SearchProductListRecyclerViewAdapter extends CommonRecyclerAdapter{

    private ProductDetailListener productDetailListener;

    public SearchProductListRecyclerViewAdapter(Context context, ArrayList<ProductListData> list) {
        super(context, list);
    }

    @Override
    public int setLayoutId(int type) {
        // The type argument is ignored, so search results share one row layout.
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
        // Parity decides the padding side: pos 4 gets 2.5dp on top and right, pos 5 on top and
        // left, so paired cards leave their gap between them.
        if (pos % 2 == 0) {
            cardView.setContentPadding(0, ABLEStaticUtils.dp2px(context, 2.5f), ABLEStaticUtils.dp2px(context, 2.5f), 0);
        } else {
            cardView.setContentPadding(ABLEStaticUtils.dp2px(context, 2.5f), ABLEStaticUtils.dp2px(context, 2.5f), 0, 0);
        }

        // Resizes only the image container, using the same ParamsUtils_C2 sizing as the grid
        // adapter.
        imageLayout.setLayoutParams(ParamsUtils_C2.getGridViewItemLinearLayoutLayoutParams(context));
        holder.setText(R.id.item_name, data.productName);

        price.setText(data.showPrice);
        // The old price appears only when grayPrice is non-empty and differs from showPrice,
        // struck through. INVISIBLE keeps row heights equal.
        if (TextUtils.isEmpty(data.grayPrice) || TextUtils.equals(data.grayPrice, data.showPrice)) {
            oldPrice.setVisibility(View.INVISIBLE);
        }else{
            oldPrice.setVisibility(View.VISIBLE);
            oldPrice.setText(data.grayPrice);
            oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }

        // Full 400x400 image with a 40x40 thumbnail shown first, center-cropped, and gray_bg if
        // loading fails.
        Glide.with(context).load(data.imgPath + "_400x400.ashx").apply(RequestOptions.errorOf(R.drawable.gray_bg).centerCrop())
                .thumbnail(Glide.with(context).load(data.imgPath + "_40x40.ashx")).into(image);

        // The discount text, frame and background are hidden on every bind, including on reused
        // views.
        discount.setVisibility(View.GONE);
        discountLayout.setVisibility(View.GONE);
        zhekouBg.setVisibility(View.GONE);

        //2,点击事件
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the general list, the image is cached even when imgPath is empty, and
                // then the detail screen opens with the same id.
                if (productDetailListener != null) {
                    ImageCacheUtils.setBitmapToLocal(context, image, data.eshopProductId);
                    productDetailListener.toProductDetailUI(data.eshopProductId);
                }
            }
        });
    }

    public void setProductDetailListener(ProductDetailListener productDetailListener) {
        this.productDetailListener = productDetailListener;
    }
}
