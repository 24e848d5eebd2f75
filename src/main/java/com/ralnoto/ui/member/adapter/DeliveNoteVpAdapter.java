/*
 * Renders one pager page per delivery note. Each page shows a numbered invoice title, a rebuilt
 * block of courier number, shipping method and delivery time rows, the shipment number, and a
 * nested product list. The pager base class inflates vp_delive_note for each item and calls
 * convert with the item's position and note. The inner list adapter then calls its own convert for
 * each product to bind the image, the joined attribute text, the price and quantity, and an
 * optional shipped-count line.
 */
package com.ralnoto.ui.member.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ralnoto.base.util.FingerthGlideUtils;
import com.ralnoto.base.util.background.BgUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.base.view.TitleValueAndCopyView;
import com.ralnoto.base.view.TitleValueView;
import com.ralnoto.ui.member.R;
import com.ralnoto.ui.member.bean.DeliveNoteBean;
import com.bumptech.glide.Glide;
import com.fingerth.commonadapter.listadapter.ListHolder;
import com.fingerth.commonadapter.pageradapter.CommonPagerAdapter;
import com.fingerth.commonadapter.pageradapter.PagerHolder;

import java.util.List;

public class DeliveNoteVpAdapter extends CommonPagerAdapter<DeliveNoteBean.DeliveNote> {
	public DeliveNoteVpAdapter(Context context, List<DeliveNoteBean.DeliveNote> datas) {
		super(context, datas, R.layout.vp_delive_note);
	}

	@Override
	public void convert(PagerHolder holder, int position, DeliveNoteBean.DeliveNote deliveNote) {
		// The title is the localized "Invoice" text followed by a 1-based index, so the page at
		// position 0 ends in 1 and the page at position 2 ends in 3.
		holder.setText(R.id.order_title, LanguageDaoUtils.getStrByFlag(context, "Invoice") + (position + 1));
		LinearLayout middleLayout = (LinearLayout) holder.getView(R.id.data_layout);

		holder.getView(R.id.top_layout).setBackground(BgUtils.getShapBgv4(context, 5));
		middleLayout.setBackground(BgUtils.getShapBgv4());
		// Clearing the layout first means that if convert runs again on the same page view, the
		// three rows are replaced rather than appended after the old ones.
		middleLayout.removeAllViews();

		TitleValueView deliveryTime = new TitleValueView(context);
		deliveryTime.setTitleValue(LanguageDaoUtils.getStrByFlag(context,"DeliveryTime"), deliveNote.deliveryTime);

		TitleValueAndCopyView track = new TitleValueAndCopyView(context);
		track.setTitleValueWithCopy(LanguageDaoUtils.getStrByFlag(context,"ExpressNumber"), deliveNote.courierNo);

		TitleValueView shipMethod = new TitleValueView(context);
		shipMethod.setTitleValue(LanguageDaoUtils.getStrByFlag(context,"DeliveryMethod"), deliveNote.shipping);

		// Display order follows the addView calls, not the creation order above: courier number
		// first, then shipping method, then delivery time.
		middleLayout.addView(track);
		middleLayout.addView(shipMethod);
		middleLayout.addView(deliveryTime);

		holder.setText(R.id.bottom_title, LanguageDaoUtils.getStrByFlag(context,"ShipmentNumber"));
		holder.setText(R.id.bottom_value, deliveNote.deliveryNoteNo);

		ListView listView = (ListView) holder.getView(R.id.product_list_view);
		listView.setAdapter(new com.fingerth.commonadapter.listadapter.CommonListAdapter<DeliveNoteBean.Product>(context, deliveNote.products, R
				.layout.item_delive_note_product) {
			@Override
			public void convert(ListHolder holder, int
					position, DeliveNoteBean.Product product) {
				ImageView iv_icon = (ImageView) holder.getView(R.id.product_image);
				LinearLayout totalLayout = (LinearLayout) holder.getView(R.id.total_layout);
				// Loads the 400x400 image variant and shows the 40x40 variant as a thumbnail until
				// the larger one arrives; both URLs are built by appending a suffix to productImg.
				Glide.with(context).load(product.productImg + "_400x400.ashx").apply(FingerthGlideUtils.getDefaultOptions().centerCrop())
						.thumbnail(Glide.with(context).load(product
								.productImg +
								"_40x40.ashx")).into(iv_icon);

				// Builds "property:value" pairs joined by ";". For example, Color/Red and Size/M
				// give "Color:Red;Size:M". An empty propertys list leaves the text empty.
				String attribute = "";
				for (int i = 0; i < product.propertys.size(); i++) {
					String property = product.propertys.get(i).property;
					String propertyValue = product.propertys.get(i)
							.propertyValue;
					if (i == 0) {
						attribute = property + ":" + propertyValue;
					} else {
						attribute = attribute + ";" + property + ":" +
								propertyValue;
					}
				}

				holder.setText(R.id.product_name, product.productName);
				holder.setText(R.id.product_property, attribute);
				holder.setText(R.id.product_price, product.price);
				holder.setText(R.id.product_num, "x" + product.quantity);
				//商品数量大于1件时显示发货数量,与商品数量不相等
				if (product.quantity >= 2 && product.quantity != product.deliveryquantity) {
					totalLayout.setVisibility(View.VISIBLE);
					holder.setText(R.id.product_delivery_num, LanguageDaoUtils.getStrByFlag(context, "TheNumberOfShipments") + "：" + product.deliveryquantity + LanguageDaoUtils.getStrByFlag(context, "piece"));
				} else {
					// Setting visibility in both branches means each row's shipped-count line
					// always follows the current product, not an earlier bind. For example,
					// quantity 3 with 1 shipped shows the line, while quantity 1 always hides it.
					totalLayout.setVisibility(View.GONE);
				}
			}
		});
	}
}
