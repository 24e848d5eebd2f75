/*
 * Callbacks through which the property selector reports price, sale state, selection text, stock
 * and image.
 */
package com.ralnoto.base.view.propertyselect;

public interface PropertySelectListener {
	void onShowPriceRange(String price);
	void onShowIsSell(boolean isSell);
	void onShowSelectProperty(String selectedValue);
	void onShowInventory(String str);
	void onShowProductPic(String url);
}
