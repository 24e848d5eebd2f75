/*
 * Fills a grid of product cells through CommonListAdapter, which inflates
 * item_product_grid_view_c2 and calls convert for each item in the list it holds. convert sizes
 * the image area and image from ParamsUtils_C2, then sets the name, prices and image, while
 * updateData swaps the list through the base class's setData.
 */
package com.ralnoto.base.adapter.product;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnoto.base.R;
import com.ralnoto.base.model.product.ProductListData;
import com.ralnoto.base.util.params.ParamsUtils_C2;
import com.bumptech.glide.Glide;
import com.fingerth.commonadapter.listadapter.CommonListAdapter;
import com.fingerth.commonadapter.listadapter.ListHolder;

import java.util.List;

public class ProductGridAdapter extends CommonListAdapter<ProductListData> {

	public ProductGridAdapter(Context context, @NonNull List<ProductListData> datas) {
		super(context, datas,R.layout.item_product_grid_view_c2);
	}

	/**
	 * Shows new products in the same grid.
	 */
	public void updateData(List<ProductListData> datas) {
		setData(datas);
	}

	@Override
	public void convert(ListHolder holder,  int position, ProductListData data) {
		RelativeLayout imageLayout = (RelativeLayout) holder.getView(R.id.image_layout);
		ImageView image = (ImageView) holder.getView(R.id.item_image);

		TextView oldPrice = (TextView) holder.getView(R.id.item_old_price);
		TextView price = (TextView) holder.getView(R.id.item_price);

		imageLayout.setLayoutParams(ParamsUtils_C2.getGridViewItemLinearLayoutLayoutParams(context));
		image.setLayoutParams(ParamsUtils_C2.getGridViewItemRelativeLayoutLayoutParams(context));

		holder.setText(R.id.item_name, data.productName);

		price.setText(data.showPrice);
		// The old price is struck through only when grayPrice is present and not equal to
		// showPrice. INVISIBLE keeps the cell height the same either way.
		if (TextUtils.isEmpty(data.grayPrice) || TextUtils.equals(data.grayPrice, data.showPrice)) {
			oldPrice.setVisibility(View.INVISIBLE);
		}else{
			oldPrice.setVisibility(View.VISIBLE);
			oldPrice.setText(data.grayPrice);
			oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		}

		// The 40x40 variant loads as a thumbnail while the 400x400 one arrives. No error image is
		// set here, unlike in the list adapters.
		Glide.with(context).load(data.imgPath + "_400x400.ashx").thumbnail(Glide.with(context).load(data.imgPath + "_40x40.ashx")).into(image);
	}
}
