/*
 * RecyclerView adapter, built on CommonRecyclerAdapter, that shows one product per item in the
 * view_product_list_small_v2 layout. onBind fills each holder from its product and resets every
 * tint and visibility it may have changed earlier, because holders are reused for other positions.
 * When hasMore is set, the last list entry is drawn as a greyed "+" card that calls onMoreClick
 * instead of opening a product.
 */
package com.ralnoto.ui.product.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnoto.base.model.product.ProductListData;
import com.ralnoto.base.util.ABLEStaticUtils;
import com.ralnoto.base.util.image.ImageCacheUtils;
import com.ralnoto.ui.product.R;
import com.ralnoto.ui.product.view.interfac.SubLayoutViewOnClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fingerth.commonadapter.recycleradapter.CommonRecyclerAdapter;
import com.fingerth.commonadapter.recycleradapter.Holder;

import java.util.ArrayList;

public class ProductHorizontalSmallAdapterV2 extends CommonRecyclerAdapter<ProductListData> {

	private SubLayoutViewOnClickListener listener;
	private boolean hasMore;
	/**
	 * Parent-wide and 199.5dp high. Built once in the constructor and shared by every bound image.
	 */
	private FrameLayout.LayoutParams imageParams;

	public ProductHorizontalSmallAdapterV2(Context context, ArrayList<ProductListData> data, boolean hasMore,
	                                       SubLayoutViewOnClickListener listener) {
		super(context, data);
		this.listener = listener;
		this.hasMore = hasMore;

		imageParams = new FrameLayout.LayoutParams
				(FrameLayout.LayoutParams.MATCH_PARENT, ABLEStaticUtils.dp2px(context, 199.5f));
	}

	@Override
	public int itemViewType(int position) {
		return super.itemViewType(position);
	}

	@Override
	public int setLayoutId(int itemViewType) {
		return R.layout.view_product_list_small_v2;
	}

	@Override
	public void onBind(Holder holder, final int position, final ProductListData product) {
		// The left spacer is hidden for the first item only.
		if (position == 0) {
			holder.getView(R.id.left_view).setVisibility(View.GONE);
		} else {
			holder.getView(R.id.left_view).setVisibility(View.VISIBLE);
		}

		// The right spacer is hidden on the last item only when that item is past position 2, so
		// lists of up to three items keep it.
		if (position > 2 && position == mDatas.size() - 1) {
			holder.getView(R.id.right_view).setVisibility(View.GONE);
		} else {
			holder.getView(R.id.right_view).setVisibility(View.VISIBLE);
		}

		holder.getView(R.id.view_group);
		final ImageView img = (ImageView) holder.getView(R.id.item_image);
		final TextView moreTV = (TextView) holder.getView(R.id.more_tv);
		final TextView productName = (TextView) holder.getView(R.id.item_name);
		final TextView productPrice = (TextView) holder.getView(R.id.item_price);
		final TextView productOldPrice = (TextView) holder.getView(R.id.item_old_price);

		//image params
		img.setLayoutParams(imageParams);

		// Shows loading_spinner if the centre-cropped 400x400 load fails, with the 40x40 rendition
		// as a thumbnail meanwhile.
		Glide.with(context).load(product.imgPath + "_400x400.ashx")
				.apply(RequestOptions.errorOf(R.drawable.loading_spinner).centerCrop())
				.thumbnail(Glide.with(context).load(product.imgPath +
						"_40x40.ashx"))
				.into(img);

		productName.setText(product.productName);
		productPrice.setText(product.showPrice);
		moreTV.setText("+");

		// Kept in a variable because the hasMore branch below hides the old price and the other
		// branch must restore it.
		boolean showOldPrice = !TextUtils.isEmpty(product.grayPrice) && !TextUtils
				.equals(product.grayPrice, product.showPrice);
		if (showOldPrice) {
			productOldPrice.setVisibility(View.VISIBLE);
			productOldPrice.setText(product.grayPrice);
			productOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		} else {
			productOldPrice.setVisibility(View.INVISIBLE);
		}


		// Runs after the price setup and overrides it: with hasMore, the last item becomes the "+"
		// card with only the greyed image visible.
		if (hasMore && position == mDatas.size() - 1) {
			img.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
			moreTV.setVisibility(View.VISIBLE);
			productName.setVisibility(View.INVISIBLE);
			productPrice.setVisibility(View.INVISIBLE);
			productOldPrice.setVisibility(View.INVISIBLE);
		} else {
			// A recycled holder may have been the "+" card, so the tint and visibilities are
			// restored explicitly.
			img.clearColorFilter();
			moreTV.setVisibility(View.GONE);
			productName.setVisibility(View.VISIBLE);
			productPrice.setVisibility(View.VISIBLE);
			productOldPrice.setVisibility(showOldPrice ? View.VISIBLE : View.INVISIBLE);
		}


		holder.getView(R.id.card_view_layout).setOnClickListener(new View
				.OnClickListener() {
			@Override
			public void onClick(View view) {
				// position is the value captured at bind time, compared with the list size at tap
				// time.
				if (hasMore && position == mDatas.size() - 1) {
					listener.onMoreClick();
				} else {
					// An empty or "0" id ignores the tap. Otherwise the image is cached under the
					// id before the listener is called.
					if (TextUtils.isEmpty(product.eshopProductId) || TextUtils
							.equals("0", product.eshopProductId)) {
						return;
					}
					ImageCacheUtils.setBitmapToLocal(context, (ImageView) view
							.findViewById(R.id.item_image), product.eshopProductId);
					listener.onItemClick(product.eshopProductId);
				}

			}
		});

	}
}
