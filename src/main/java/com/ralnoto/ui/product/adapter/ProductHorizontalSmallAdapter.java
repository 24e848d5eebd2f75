/*
 * Pager adapter that puts products two to a page. Each page holds a pair of cards filled from the
 * shared product list. When hasMore is set, a "see more" card follows the last product. getCount
 * sizes the pager from the list length and hasMore, and instantiateItem maps page p to list
 * indices 2p and 2p+1. Each card stores its list index as a tag, so onClick can tell a product tap
 * from a see-more tap. Product taps cache the card's image under the product id before the id is
 * passed to the listener.
 */
package com.ralnoto.ui.product.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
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
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.base.util.image.ImageCacheUtils;
import com.ralnoto.base.util.params.ParamsUtils_C2;
import com.ralnoto.ui.product.R;
import com.ralnoto.ui.product.view.interfac.SubLayoutViewOnClickListener;
import com.bumptech.glide.Glide;

import java.util.List;

public class ProductHorizontalSmallAdapter extends PagerAdapter implements View.OnClickListener {

	/**
	 * May be null, in which case onClick ignores every tap.
	 */
	private SubLayoutViewOnClickListener listener;
	public Context context;
	private List<ProductListData> mDatas;
	/**
	 * When true, a see-more card follows the last product and that product's image is tinted grey.
	 */
	private boolean hasMore;

	public ProductHorizontalSmallAdapter(Context context, List<ProductListData> list, boolean hasMore, SubLayoutViewOnClickListener listener) {
		this.context = context;
		this.mDatas = list;
		this.hasMore = hasMore;
		this.listener = listener;
	}

	/**
	 * Odd n products always give (n+1)/2 pages. Even n gives n/2 pages, plus one extra page for
	 * the see-more card when hasMore is set. Example: n=4 gives (4-1)/2+1=2 pages without hasMore
	 * and 4/2+1=3 with it. n=3 gives 2 pages either way, with the see-more card taking the empty
	 * second slot. An empty list yields zero pages even when hasMore is true.
	 */
	@Override
	public int getCount() {
		// two products per page
		return mDatas.size() > 0 ? (mDatas.size() - (hasMore ? 0 : 1)) / 2 + 1 : 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// List index of the page's first card; the second card shows index + 1.
		int index = position * 2;
		View view = LayoutInflater.from(context).inflate(R.layout.view_product_list_small, null);

		CardView cardView_1 = (CardView) view.findViewById(R.id.card_view_layout1);
		RelativeLayout imageLayout_1 = (RelativeLayout) view.findViewById(R.id.image_layout1);
		ImageView img_1 = (ImageView) view.findViewById(R.id.item_image1);
		TextView productName_1 = (TextView) view.findViewById(R.id.item_name1);
		TextView productOldPrice_1 = (TextView) view.findViewById(R.id.item_old_price1);
		TextView productPrice_1 = (TextView) view.findViewById(R.id.item_price1);

		CardView cardView_2 = (CardView) view.findViewById(R.id.card_view_layout2);
		RelativeLayout imageLayout_2 = (RelativeLayout) view.findViewById(R.id.image_layout2);
		ImageView img_2 = (ImageView) view.findViewById(R.id.item_image2);
		TextView productName_2 = (TextView) view.findViewById(R.id.item_name2);
		TextView productOldPrice_2 = (TextView) view.findViewById(R.id.item_old_price2);
		TextView productPrice_2 = (TextView) view.findViewById(R.id.item_price2);

		/**
		 * 设置约束布局 imageLayout
		 */
		imageLayout_1.setLayoutParams(ParamsUtils_C2.getGridViewItemLinearLayoutLayoutParams(
				context));
		imageLayout_2.setLayoutParams(ParamsUtils_C2.getGridViewItemLinearLayoutLayoutParams(
				context));

		// The tags carry the list index that onClick compares with the list size, so a see-more
		// card is recognised by its tag alone.
		cardView_1.setTag(index);
		cardView_2.setTag(index + 1);

		cardView_1.setOnClickListener(this);
		cardView_2.setOnClickListener(this);

		if (mDatas.size() > index) {
			// Loads the 400x400 rendition and shows the 40x40 one as a thumbnail until the larger
			// image arrives.
			Glide.with(context).load(mDatas.get(index).imgPath + "_400x400.ashx").thumbnail(Glide
					.with(context).load(mDatas.get(index).imgPath +
							"_40x40.ashx"))
					.into(img_1);
			productName_1.setText(mDatas.get(index).productName);
			productPrice_1.setTextColor(context.getResources().getColor(R.color.gray_33));
			productPrice_1.setText(mDatas.get(index).showPrice);
			// The struck-through old price appears only when grayPrice is non-empty and differs
			// from showPrice. Otherwise it is made INVISIBLE rather than GONE, so it still takes
			// its space in the layout.
			if (!TextUtils.isEmpty
					(mDatas.get(index).grayPrice) && !TextUtils.equals
					(mDatas.get
							(index).grayPrice, mDatas.get(index).showPrice)) {
				productOldPrice_1.setVisibility(View.VISIBLE);
				productOldPrice_1.setText(mDatas.get(index).grayPrice);
				productOldPrice_1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			} else {
				productOldPrice_1.setVisibility(View.INVISIBLE);
			}
			// When more products exist beyond the list, the last listed product's image is
			// darkened by multiplying it with grey.
			if (hasMore && mDatas.size() == index + 1) {
				img_1.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
			}
		} else {
			// Slot 1 is empty only on the extra page that getCount adds after an even number of
			// products when hasMore is set, so it holds the "see more" card.
			if (hasMore) {
				cardView_1.removeAllViews();
				cardView_1.addView(getMoreItems());
			}
		}

		if (mDatas.size() > index + 1) {
			Glide.with(context).load(mDatas.get(index + 1).imgPath + "_400x400.ashx").thumbnail
					(Glide.with(context).load(mDatas.get(index + 1).imgPath + "_40x40.ashx"))
					.into(img_2);
			productName_2.setText(mDatas.get(index + 1).productName);
			productPrice_2.setTextColor(context.getResources().getColor(R.color.gray_33));
			productPrice_2.setText(mDatas.get(index + 1).showPrice);
			if (!TextUtils.isEmpty(mDatas.get
					(index + 1).grayPrice) && !TextUtils.equals(mDatas.get(index + 1).grayPrice,
					mDatas.get(index + 1).showPrice)) {
				productOldPrice_2.setVisibility(View.VISIBLE);
				productOldPrice_2.setText(mDatas.get(index + 1).grayPrice);
				productOldPrice_2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			} else {
				productOldPrice_2.setVisibility(View.INVISIBLE);
			}
			if (hasMore && mDatas.size() == index + 2) {
				img_2.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
			}
		} else {
			// The card's product content is cleared. It then holds the see-more card when the
			// first card showed the last product and hasMore is set; otherwise it stays an empty
			// transparent card.
			cardView_2.removeAllViews();
			if (mDatas.size() == index + 1 && hasMore) {
				cardView_2.addView(getMoreItems());
			} else {
				cardView_2.setBackgroundColor(Color.TRANSPARENT);
			}
		}

		// The page must be added to the container here and returned as its own key, which
		// isViewFromObject compares by identity and destroyItem removes.
		container.addView(view);

		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public void onClick(View view) {
		if (listener == null) {
			return;
		}
		if (view.getId() == R.id
				.card_view_layout1) {
			int position1 = (int) view.getTag();
			if (mDatas.size() > position1) {
				// Products with an empty id or the id "0" do nothing on tap.
				if (TextUtils.isEmpty(mDatas.get(position1).eshopProductId) || TextUtils.equals
						("0", mDatas.get(position1).eshopProductId)) {
					return;
				}
				// Saves the card's image under the product id before notifying the listener.
				// ProductTopViewpagerAdapter looks up the same id for its first-page placeholder.
				ImageCacheUtils.setBitmapToLocal(context, (ImageView) view.findViewById(R.id
						.item_image1), mDatas.get(position1).eshopProductId);
				listener.onItemClick(mDatas.get(position1).eshopProductId);
			} else {
				// An index past the list on the first card can only be the see-more card on the
				// extra page.
				listener.onMoreClick();
			}
		} else if (view.getId() == R.id
				.card_view_layout2) {
			int position2 = (int) view.getTag();
			if (mDatas.size() > position2) {
				if (TextUtils.isEmpty(mDatas.get(position2).eshopProductId) || TextUtils.equals
						("0", mDatas.get(position2).eshopProductId)) {
					return;
				}
				ImageCacheUtils.setBitmapToLocal(context, (ImageView) view.findViewById(R.id
						.item_image2), mDatas.get(position2).eshopProductId);
				listener.onItemClick(mDatas.get(position2).eshopProductId);
			} else if (mDatas.size() == position2) {
				// An index equal to the list size means this second card sits right after the last
				// product.
				listener.onMoreClick();
			}
		}
	}

	/**
	 * Builds a fresh see-more view on each call, with its label looked up by the "seeMore" flag.
	 */
	private View getMoreItems() {
		View moreItemView = View.inflate(context, R.layout.view_more_items, null);
		TextView tv = (TextView) moreItemView.findViewById(R.id.more_item_tv);
		tv.setText(LanguageDaoUtils.getStrByFlag(context, "seeMore"));
		return moreItemView;
	}

}
