/*
 * Pager adapter for a product's image banner, with one square, screen-wide page per image path.
 * Each page loads the 800x800 rendition. The first page uses the image cached under the product id
 * as its placeholder when one exists; other pages use a 40x40 thumbnail. Created image views are
 * collected in a list exposed by getBannarIvlist, and taps report the page index to the listener.
 */
package com.ralnoto.ui.product.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ralnoto.base.R;
import com.ralnoto.base.util.ABLEStaticUtils;
import com.ralnoto.base.util.image.ImageCacheUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class ProductTopViewpagerAdapter
		extends PagerAdapter {
	private ArrayList<ImageView> ivList = new ArrayList<ImageView>();
	/**
	 * Width and height both equal the screen width, so each image is square.
	 */
	private FrameLayout.LayoutParams ivParams;
	private Activity context;
	private String[] imagePath;
	private String productId;
	private ProductBannarOnItemOnclickListener listener;

	public ProductTopViewpagerAdapter(Activity context, String productId, String[] imagePath,
	                                  ProductBannarOnItemOnclickListener listener) {
		this.context = context;
		this.productId = productId;
		this.imagePath = imagePath;
		this.listener = listener;
		ivParams = new FrameLayout.LayoutParams(ABLEStaticUtils
				.getSysWidth(context),
				ABLEStaticUtils.getSysWidth(context));
	}

	@Override
	public int getCount() {
		return imagePath.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {

		View view =
				LayoutInflater.from(context).inflate(R.layout.view_pager_iv, null);

		ImageView productImage = (ImageView) view.findViewById(R.id.iv);
		productImage.setLayoutParams(ivParams);
		// first page uses the locally cached list image as placeholder
		if (ImageCacheUtils.getDrawableRequest(context, productId) != null && position == 0) {
			// Decodes the file from ImageCacheUtils.getBitmapFile into a BitmapDrawable with
			// system Resources and shows it until the full image loads.
			Glide.with(context).load(imagePath[position % imagePath.length] + "_800x800.ashx")
					.apply(new RequestOptions()
							.placeholder(new
									BitmapDrawable
									(Resources
											.getSystem
													(), BitmapFactory
											.decodeFile
													(ImageCacheUtils
															.getBitmapFile
																	(context,
																			productId)
															.getAbsolutePath
																	()))))
					.into(productImage);
		} else {
			Glide.with(context).load(imagePath[position % imagePath.length] +
					"_800x800.ashx")
					.thumbnail(Glide
							.with(context).load(imagePath[position % imagePath.length] +
									"_40x40.ashx"))
					.into(productImage);
		}
		try {
			// A view is appended only while the list has no more than position entries.
			// Re-creating a page therefore adds nothing, and the list keeps the earlier view.
			if (ivList.size() <= position % imagePath.length) {
				ivList.add(productImage);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		container.addView(view);
		// Since getCount is imagePath.length, position % imagePath.length equals the page
		// position.
		productImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (listener != null) {
					listener.productBannarOnItemOnclick(position %
							imagePath.length);
				}
			}
		});

		return view;
	}

	/**
	 * Returns the adapter's own list, so callers see views added later.
	 */
	public ArrayList<ImageView> getBannarIvlist() {
		return ivList;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	/**
	 * Receives the index of the tapped banner image.
	 */
	public interface ProductBannarOnItemOnclickListener {
		public void productBannarOnItemOnclick(int position);
	}
}
