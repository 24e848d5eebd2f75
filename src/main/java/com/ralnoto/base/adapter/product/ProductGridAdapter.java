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
import com.bumptech.glide.c_2;
import com.fingerth.commonadapter.a.a_2;
import com.fingerth.commonadapter.a.b_2;

import java.util.List;

/**
 * Grid adapter for products; item layout is fixed in the constructor.
 */
public class ProductGridAdapter extends a_2<ProductListData> {

	public ProductGridAdapter(Context context, @NonNull List<ProductListData> datas) {
		super(context, datas,R.layout.item_product_grid_view_c2);
	}

	@Override
	public void a(b_2 holder,  int position, ProductListData data) {
		RelativeLayout imageLayout = (RelativeLayout) holder.a(R.id.image_layout);
		ImageView image = (ImageView) holder.a(R.id.item_image);

		TextView oldPrice = (TextView) holder.a(R.id.item_old_price);
		TextView price = (TextView) holder.a(R.id.item_price);

		// Both the container and the image take shared grid sizes so every cell lines up in the
		// grid.
		imageLayout.setLayoutParams(ParamsUtils_C2.getGridViewItemLinearLayoutLayoutParams(b));
		image.setLayoutParams(ParamsUtils_C2.getGridViewItemRelativeLayoutLayoutParams(b));

		holder.a(R.id.item_name, data.productName);

		price.setText(data.showPrice);
		// Strike-through old price only when present and different from the shown price.
		if (TextUtils.isEmpty(data.grayPrice) || TextUtils.equals(data.grayPrice, data.showPrice)) {
			oldPrice.setVisibility(View.INVISIBLE);
		}else{
			oldPrice.setVisibility(View.VISIBLE);
			oldPrice.setText(data.grayPrice);
			oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		}

		// 400x400 image with the 40x40 variant as a thumbnail; unlike the recycler adapters, no
		// placeholder is set.
		c_2.b(b).a(data.imgPath + "_400x400.ashx").a(c_2.b(b).a(data.imgPath + "_40x40.ashx")).a(image);
	}
}
