/*
 * Shows the product list two at a time: each pager page inflates a layout with two cards, and page
 * p shows products 2p and 2p+1. Each card's tag stores its product index. The adapter itself is
 * the click listener and reads the tag back to find the product to open. When the list length is
 * odd, the second card of the last page is emptied and made transparent. A tap on a card with a
 * usable id caches that card's image under the id and asks the PageCallback to open the product
 * detail.
 */
package com.ralnoto.ui.main.fragment.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnoto.base.model.product.ProductListData;
import com.ralnoto.base.util.image.ImageCacheUtils;
import com.ralnoto.base.util.params.ParamsUtils_C2;
import com.ralnoto.ui.main.fragment.R;
import com.ralnoto.ui.main.fragment.view.page.PageCallback;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 首页商品列表
 */
public class HomeProductHorizontalSmallAdapter extends PagerAdapter implements View.OnClickListener {
    /**
     * Held as given and must not be null, since getCount calls size on it directly.
     */
    private List<ProductListData> products;

    private PageCallback listener;
    public Context context;

    public HomeProductHorizontalSmallAdapter(Context context, List<ProductListData> mDatas, PageCallback listener) {
        this.context = context;
        this.products = mDatas;

        this.listener = listener;
    }

    @Override
    public int getCount() {
        int size = products.size();
        // The page count is the number of products halved and rounded up: 5 products give (5 - 1)
        // / 2 + 1 = 3 pages, 4 give 2, and an empty list gives none.
        return size > 0? (size - 1)/2 + 1 : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Index of the first product on this page; page 2 shows products 4 and 5.
        int index = position * 2;

        View view = LayoutInflater.from(context).inflate(R.layout.view_home_product_list_small, null);

        CardView layout1 = (CardView) view.findViewById(R.id.card_view_layout1);
        RelativeLayout imageLayout1 =  (RelativeLayout) view.findViewById(R.id.image_layout1);
        ImageView ivImage1 = (ImageView) view.findViewById(R.id.item_image1);
        TextView tvName1 = (TextView) view.findViewById(R.id.item_name1);
        TextView tvOldPrice1 = (TextView) view.findViewById(R.id.item_old_price1);
        TextView tvPrice1 = (TextView) view.findViewById(R.id.item_price1);

        CardView layout2 = (CardView) view.findViewById(R.id.card_view_layout2);
        RelativeLayout imageLayout2 =  (RelativeLayout) view.findViewById(R.id.image_layout2);
        ImageView ivImage2 = (ImageView) view.findViewById(R.id.item_image2);
        TextView tvName2 = (TextView) view.findViewById(R.id.item_name2);
        TextView tvOldPrice2 = (TextView) view.findViewById(R.id.item_old_price2);
        TextView tvPrice2 = (TextView) view.findViewById(R.id.item_price2);

        imageLayout1.setLayoutParams(ParamsUtils_C2.getGridViewItemLinearLayoutLayoutParams(context));
        imageLayout2.setLayoutParams(ParamsUtils_C2.getGridViewItemLinearLayoutLayoutParams(context));

        // The tags carry product indexes to onClick; the second tag can point one past the end of
        // the list, and onClick's size check handles that case.
        layout1.setTag(index);
        layout2.setTag(index + 1);

        layout1.setOnClickListener(this);
        layout2.setOnClickListener(this);

        // For any position below getCount this index is within the list, since 2p is at most the
        // last index.
        if (products.size() > index) {
            Glide.with(context).load(products.get(index).imgPath + "_400x400.ashx").thumbnail(Glide.with(context).load(products.get(index).imgPath + "_40x40.ashx")).into(ivImage1);
            tvName1.setText(products.get(index).productName);
            tvPrice1.setTextColor(context.getResources().getColor(R.color.gray_33));
            tvPrice1.setText(products.get(index).showPrice);
            // The older price shows only when it is present and differs from the current price;
            // otherwise INVISIBLE keeps its space.
            if (!TextUtils.isEmpty(products.get(index).grayPrice) && !TextUtils.equals(products.get(index).grayPrice, products.get(index).showPrice)) {
                tvOldPrice1.setVisibility(View.VISIBLE);
                tvOldPrice1.setText(products.get(index).grayPrice);
                tvOldPrice1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG );
            } else {
                tvOldPrice1.setVisibility(View.INVISIBLE);
            }
        } else {
            layout1.removeAllViews();
            layout2.setBackgroundColor(Color.TRANSPARENT);
        }

        // With 5 products, page 2 has index + 1 = 5, which is not below the size, so the second
        // card is cleared.
        if (products.size() > index + 1) {
            Glide.with(context).load(products.get(index + 1).imgPath + "_400x400.ashx").thumbnail(Glide.with(context).load(products.get(index + 1).imgPath + "_40x40.ashx")).into(ivImage2);
            tvName2.setText(products.get(index + 1).productName);
            tvPrice2.setTextColor(context.getResources().getColor(R.color.gray_33));
            tvPrice2.setText(products.get(index + 1).showPrice);
            if (!TextUtils.isEmpty(products.get(index + 1).grayPrice) && !TextUtils.equals(products.get(index + 1).grayPrice, products.get(index + 1).showPrice)) {
                tvOldPrice2.setVisibility(View.VISIBLE);
                tvOldPrice2.setText(products.get(index + 1).grayPrice);
                tvOldPrice2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG );
            } else {
                tvOldPrice2.setVisibility(View.INVISIBLE);
            }
        } else {
            // Removing the card's children leaves an empty transparent card; its click listener
            // stays but finds no product.
            layout2.removeAllViews();
            layout2.setBackgroundColor(Color.TRANSPARENT);
        }

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    /**
     * Both cards share this handler, and the card's view id tells which image to cache.
     */
    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }

        if (v.getId() == R.id.card_view_layout1) {
            // Reads back the Integer tag set in instantiateItem.
            int index = (int) v.getTag();

            if (products.size() > index) {
                // An empty id or "0" counts as no product.
                if (TextUtils.isEmpty(products.get(index).eshopProductId) || TextUtils.equals("0", products.get(index).eshopProductId)) {
                    return;
                }

                // 先把当前图片按商品 id 缓存到本地
                ImageCacheUtils.setBitmapToLocal(context, (ImageView) v.findViewById(R.id.item_image1), products.get(index).eshopProductId);
                listener.openProductDetail(products.get(index).eshopProductId);
            }
        } else if (v.getId() == R.id.card_view_layout2) {
            // findViewById on the card finds the second image inside it.
            int index = (int) v.getTag();

            if (products.size() > index) {
                if (TextUtils.isEmpty(products.get(index).eshopProductId) || TextUtils.equals("0", products.get(index).eshopProductId)) {
                    return;
                }

                // 先把当前图片按商品 id 缓存到本地
                ImageCacheUtils.setBitmapToLocal(context, (ImageView) v.findViewById(R.id.item_image2), products.get(index).eshopProductId);
                listener.openProductDetail(products.get(index).eshopProductId);
            }
        }
    }
}
