/*
 * Callbacks from the property popup: purchase actions with the chosen child properties and a
 * quantity, the chosen-property text when the popup closes, and picture taps with their image
 * URLs.
 */
package com.ralnoto.base.view.product;

import android.widget.ImageView;

import com.ralnoto.base.model.product.PropertyBean;

public interface ProductPropertySelectListener {
	void onClickAddCartInPropertySelectPopupWindow(PropertyBean.ChildsData[] selectedChildPropertyArr, int buyNum);

	void onClickBuyNowInPropertySelectPopupWindow(
			PropertyBean.ChildsData[] selectedChildPropertyArr, int buyNum);

	void onPropertySelected(String property);

	void onClickPicPopupWindow(ImageView imageView, String[] imageUrls);
}
