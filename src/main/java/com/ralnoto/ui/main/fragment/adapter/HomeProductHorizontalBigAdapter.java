/*
 * Fills each page of a CommonPagerAdapter with one product card. The card shows the name, the
 * current price, an optional struck-through older price, and the product image, loaded at 800x800
 * with a 40x40 thumbnail shown first. Tapping a card with a usable product id caches its image
 * under that id and asks the PageCallback to open the product's detail.
 */
package com.ralnoto.ui.main.fragment.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnoto.base.model.product.ProductListData;
import com.ralnoto.base.util.ABLEStaticUtils;
import com.ralnoto.base.util.image.ImageCacheUtils;
import com.ralnoto.ui.main.fragment.R;
import com.ralnoto.ui.main.fragment.view.page.PageCallback;
import com.bumptech.glide.Glide;
import com.fingerth.commonadapter.pageradapter.CommonPagerAdapter;
import com.fingerth.commonadapter.pageradapter.PagerHolder;

import java.util.List;

/**
 * 首页商品横向大图 adapter
 */
public class HomeProductHorizontalBigAdapter extends CommonPagerAdapter<ProductListData> {
    private PageCallback listener;
    public HomeProductHorizontalBigAdapter(Context context, List<ProductListData> mDatas, PageCallback listener) {
        // The base adapter inflates this layout for each page and hands its holder to convert.
        super(context, mDatas, R.layout.item_product_grid_view_c2);

        this.listener = listener;
    }

    @Override
    public void convert(PagerHolder viewHolder, int position, final ProductListData product) {
        CardView cardView = (CardView) viewHolder.getView(R.id.card_view_layout);
        RelativeLayout imageLayout = (RelativeLayout) viewHolder.getView(R.id.image_layout);
        final ImageView imageView = (ImageView) viewHolder.getView(R.id.item_image);
        TextView tvOldPrice = (TextView) viewHolder.getView(R.id.item_old_price);
        TextView tvPrice = (TextView) viewHolder.getView(R.id.item_price);

        // The image area is as wide as the screen width reported by getSysWidth and 1.33 times as
        // tall, truncated to int; a width of 1080 gives a height of 1436. The context is cast to
        // Activity, so the adapter must be built with one.
        imageLayout.setLayoutParams(new LinearLayout.LayoutParams(ABLEStaticUtils.getSysWidth((Activity) context), (int)(ABLEStaticUtils.getSysWidth((Activity) context) * 1.33F)));

        viewHolder.setText(R.id.item_name, product.productName);
        tvPrice.setTextColor(context.getResources().getColor(R.color.gray_33));
        tvPrice.setText(product.showPrice);
        // The older price shows only when it is present and differs from the current one;
        // INVISIBLE rather than GONE keeps its space in the layout.
        if (!TextUtils.isEmpty(product.grayPrice) && !TextUtils.equals(product.grayPrice, product.showPrice)) {
            tvOldPrice.setVisibility(View.VISIBLE);
            tvOldPrice.setText(product.grayPrice);
            tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            tvOldPrice.setVisibility(View.INVISIBLE);
        }

        // 高清图加载前先显示缩略图
        Glide.with(context).load(product.imgPath + "_800x800.ashx").thumbnail(Glide.with(context).load(product.imgPath + "_40x40.ashx")).into(imageView);
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener == null) {
                    return;
                }
                // An empty id or "0" counts as no product, and the tap does nothing.
                if (!TextUtils.isEmpty(product.eshopProductId) && !TextUtils.equals("0", product.eshopProductId)) {
                    // 先把当前图片按商品 id 缓存到本地
                    ImageCacheUtils.setBitmapToLocal(context, imageView, product.eshopProductId);
                    listener.openProductDetail(product.eshopProductId);
                }
            }
        });
    }

}
