/*
 * Lets a shopper pick one value per product property group and reports what that choice implies.
 * bind stores the property groups and the child products, preselects the values of one child
 * product, and builds a title, a value list and a divider per group. Each click toggles a value in
 * selectedChilds and runs refreshSelection. It scans the child products that hold every selected
 * value and works out which values stay enabled, whether any is on sale, the summed stock, the
 * price range and the selection text, then passes them to the PropertySelectListener. The
 * exact-match price lookup runs on a worker thread and posts its result back to the UI thread.
 */
package com.ralnoto.base.view.propertyselect;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnoto.base.R;
import com.ralnoto.base.adapter.listview.PropertyAttributeAdapter;
import com.ralnoto.base.model.product.ProductChildBean;
import com.ralnoto.base.model.product.PropertyBean;
import com.ralnoto.base.model.product.PropertyBean.ChildsData;
import com.ralnoto.base.model.product.PropertyBean.PropertyData;
import com.ralnoto.base.util.ABLEStaticUtils;
import com.ralnoto.base.util.AppInfoUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.custom.vg.list.CustomListView;
import com.custom.vg.list.OnItemClickListener;
import com.custom.vg.list.OnItemLongClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * bind rebuilds selectedChilds, the adapters and the child views together; refreshSelection
 * assumes adapters holds one entry per group in property.data.
 */
public class ProductPropertySelectView extends LinearLayout {
	
	// 选择接口
	private PropertySelectListener listener;
	// 商品属性
	private PropertyBean property;
	/**
	 * One slot per property group, in the order of property.data; null means no value is chosen in
	 * that group. The same array is handed to every adapter, so changes here show up once the
	 * adapters refresh.
	 */
	private ChildsData[] selectedChilds;
	/**
	 * Sellable combinations; each entry lists its values in SalesPropertys by PropertyDetailId and
	 * PropertyId.
	 */
	private ProductChildBean childProduct;

	// 存放PropertyAttributeAdapter
	private List<PropertyAttributeAdapter> adapters = new ArrayList<PropertyAttributeAdapter>();
	// 是否在售
	private int isSell;
	// 库存
	private int inventory;

	public ProductPropertySelectView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public ProductPropertySelectView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ProductPropertySelectView(Context context) {
		super(context);
	}
	
	/**
	 * Must run before any other call, because buildViews and refreshSelection read property.data
	 * and childProduct.data without null checks. The array is recreated at the group count, so
	 * earlier selections are dropped.
	 */
	public void bind(String childId, PropertyBean property, ProductChildBean childProduct, PropertySelectListener listener) {
		this.property = property;
		this.childProduct = childProduct;
		this.listener = listener;

		if (property != null && property.data != null && property.data.size() > 0) {
			this.selectedChilds = new ChildsData[property.data.size()];
		} else {
			this.selectedChilds = new ChildsData[0];
		}

		if (!TextUtils.equals("630", "85")
				&& childProduct != null && childProduct.data != null && childProduct.data.size() > 0) {
			for (int i = 0; i < childProduct.data.size(); i++) {
				// For the child whose POSChildProductId equals childId, each group j takes a value
				// whose Id appears among that child's SalesPropertys; if several do, the last one
				// found wins. Example: a child holding Red and M preselects Red in Color and M in
				// Size.
				if (TextUtils.equals(childId, childProduct.data.get(i).POSChildProductId)
						&& property != null && property.data != null) {
					for (int j = 0; j < property.data.size(); j++) {
						for (int k = 0; k < property.data.get(j).Childs.size(); k++) {
							for (int l = 0; l < childProduct.data.get(i).SalesPropertys.size(); l++) {
								if (TextUtils.equals(property.data.get(j).Childs.get(k).Id, childProduct.data.get(i).SalesPropertys.get(l).PropertyDetailId)) {
									this.selectedChilds[j] = property.data.get(j).Childs.get(k);
								}
							}
						}
					}
				}
			}
		}

		buildViews();
	}

	/**
	 * Returns the live array, not a copy, so callers who edit it change the selection this view
	 * uses.
	 */
	public ChildsData[] getSelectPropertyArr() {
		return selectedChilds;
	}

	
	/**
	 * 获取POS子商品id
	 */
	public String getPosChildProductId() {
		// Finds the first child product whose SalesPropertys contain every selected value,
		// counting matches per child. Example: with Red and M selected, a child holding Red and M
		// counts 2, equal to the two groups, so its id is returned. Returns an empty string when
		// nothing matches.
		String childProductId = "";
		if (childProduct == null || childProduct.data == null) {
			return childProductId;
		}

		for (int k = 0; k < childProduct.data.size(); k++) {
			int sameCount = 0;
			for (int l = 0; l < childProduct.data.get(k).SalesPropertys.size(); l++) {
				for (int i = 0; i < selectedChilds.length; i++) {
					// As soon as an unselected group is met, the method gives up with an empty
					// string.
					if (selectedChilds[i] == null) {
						return childProductId;
					}
					if (TextUtils.equals(selectedChilds[i].Id,
							childProduct.data.get(k).SalesPropertys.get(l).PropertyDetailId)) {
						sameCount++;
					}
				}
			}
			if (sameCount == selectedChilds.length) {
				childProductId = childProduct.data.get(k).POSChildProductId;
				return childProductId;
			}
		}

		return childProductId;
	}

	/**
	 * Joins the selected values, each wrapped in curly quotes and separated by commas, skipping
	 * unselected groups; Red and M give “Red”,“M”.
	 */
	private String getPTvValue() {
		String result = "";
		if (selectedChilds != null) {
			for (int i = 0; i < selectedChilds.length; i++) {
				if (selectedChilds[i] != null) {
					// An empty value is overwritten with a space in the shared bean itself, so the
					// quotes never wrap nothing.
					if (TextUtils.isEmpty(selectedChilds[i].Value)) {
						selectedChilds[i].Value = " ";
					}
					if ("".equals(result)) {
						result = "“" + selectedChilds[i].Value + "”";
					} else {
						result += ","+"“"+selectedChilds[i].Value +"”";
					}
				}
			}
		}

		return result;
	}

	/**
	 * Same join without quotes and with a comma plus two spaces, e.g. Red,  M.
	 */
	public String getPTvValue2() {
		String result = "";
		if (selectedChilds != null) {
			for (int i = 0; i < selectedChilds.length; i++) {
				if (selectedChilds[i] != null) {
					if (TextUtils.isEmpty(selectedChilds[i].Value)) {
						selectedChilds[i].Value = " ";
					}
					if ("".equals(result)) {
						result = selectedChilds[i].Value ;
					} else {
						result += ",  "+selectedChilds[i].Value ;
					}
				}
			}
		}
		return result;
	}

	/**
	 * Builds, for each group in order, a title, a value list bound to that group's index and a
	 * grey divider. It then refreshes with no clicked value, so enabled states and listener output
	 * match the preselection.
	 */
	private void buildViews() {
		this.setOrientation(LinearLayout.VERTICAL);
		// Clearing here keeps the views and adapters aligned one-to-one with property.data when
		// bind is called again.
		removeAllViews();
		this.adapters.clear();
		for (int i = 0; i < property.data.size(); i++) {
			PropertyData data = property.data.get(i);

			TextView textView = new TextView(getContext());
			textView.setText(data.PropertyName);
			textView.setTextColor(getResources().getColor(R.color.black));
			textView.setTextSize(16);
			textView.setPadding(ABLEStaticUtils.px2dip(getContext(), 10), ABLEStaticUtils.px2dip(getContext(), 10), 0, ABLEStaticUtils.px2dip(getContext(), 10));
			addView(textView);

			CustomListView listView = new CustomListView(getContext(), null);
			// The index in adapters matches the group index, which refreshSelection relies on.
			PropertyAttributeAdapter adapter = new PropertyAttributeAdapter(getContext(), data);
			adapters.add(adapter);
			listView.setDividerHeight(ABLEStaticUtils.px2dip(getContext(), 60));
			listView.setDividerWidth(ABLEStaticUtils.px2dip(getContext(), 40));
			adapter.setSelectedChilds(selectedChilds);
			listView.setAdapter(adapter);
			// The listener keeps i so a click maps back to its slot in selectedChilds.
			listView.setOnItemClickListener(new PropertyItemClickListener(i));
			listView.setOnItemLongClickListener(new OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view,
						int position, long id) {
					return false;
				}
			});
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			listView.setLayoutParams(params);
			addView(listView);

			View view = new View(getContext());
			view.setBackgroundColor(Color.parseColor("#E5E5E5"));
			LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					ABLEStaticUtils.px2dip(getContext(), 10));
			params.setMargins(0, ABLEStaticUtils.px2dip(getContext(), 40), 0,
					ABLEStaticUtils.px2dip(getContext(), 40));
			view.setLayoutParams(params1);
			addView(view);
		}
		// Negative indexes skip the picture step, which needs a clicked value.
		refreshSelection(-1, -1);
	}

	/**
	 * Recomputes everything derived from selectedChilds and pushes it to the listener and the
	 * adapters; the clicked group and position only choose which image to show.
	 */
	private void refreshSelection(int selectedGroupIndex, int selectedChildIndex) {

		// 显示所选属性的图片
		if (selectedGroupIndex >= 0 || selectedChildIndex >= 0) {
			PropertyData propertyData = property.data.get(selectedGroupIndex);
			ChildsData childsData = propertyData.Childs.get(selectedChildIndex);

			for (int i = 0; i < selectedChilds.length; i++) {
				if (selectedChilds[i] != null) {
					// Only a clicked group whose ShowType is "2" sends a picture, built from the
					// clicked value's Image plus a size suffix.
					if (property.data.get(selectedGroupIndex).ShowType.equals("2")) {
						String imageUrl = childsData.Image + "_200x200.ashx";
						if (listener != null && !TextUtils.isEmpty(imageUrl)) {
							listener.onShowProductPic(imageUrl);
						} else if (listener != null) {
							listener.onShowProductPic(null);
						}
						break;
					}
				}
			}
		}

		// 获取与已选属性匹配的可选属性id
		List<String> propertyIdList = new ArrayList<>();
		inventory = 0;
		isSell = 0;
		
		List<Double> priceRangeList = new ArrayList<>();
		// A child product is compatible when every selected value appears among its
		// SalesPropertys: sameCount counts selected groups, matchedCount their hits. With nothing
		// selected both stay 0, so every child counts.
		for (int j = 0; j < childProduct.data.size(); j++) {
			int sameCount = 0;
			int matchedCount = 0;
			for (ChildsData childsData : selectedChilds) {
				if (childsData != null) {
					sameCount++;
					for (int k = 0; k < childProduct.data.get(j).SalesPropertys.size(); k++) {
						if (TextUtils.equals(childsData.Id, childProduct.data.get(j).SalesPropertys.get(k).PropertyDetailId)) {
							matchedCount++;
						}
					}
				}
			}
			if (sameCount == matchedCount) {
				// Sale flags and stock are summed over all compatible children, so isSell > 0
				// means at least one of them is on sale.
				isSell += childProduct.data.get(j).IsSell;
				inventory += childProduct.data.get(j).Inventory;

				double salesPrice = 0;
				double price;
    			// Each price that does not parse falls back to 0 on its own.
    			try {
    			    salesPrice = Double.parseDouble(childProduct.data.get(j).SalesPrice);
    			} catch (Exception e) {
    			    e.printStackTrace();
    			}
    			try {
                    price = Double.parseDouble(childProduct.data.get(j).Price);
    			} catch (Exception e) {
    			    e.printStackTrace();
    			    price = 0;
    			}
    			
                // Only children with a display price string add to the range.
                if (!TextUtils.isEmpty(childProduct.data.get(j).PriceStr)
                        || !TextUtils.isEmpty(childProduct.data.get(j).SalesPriceStr)) {
                    // A positive sales price goes into the range; otherwise a positive regular
                    // price does.
                    if (!TextUtils.isEmpty(childProduct.data.get(j).SalesPrice) && !(salesPrice <= 0)) {
                        priceRangeList.add(salesPrice);
                    } else if (price > 0) {
                        priceRangeList.add(price);
                    }
                }
				
				// Every value of a compatible child that is not itself selected becomes enabled in
				// the lists.
				for (int k = 0; k < childProduct.data.get(j).SalesPropertys.size(); k++) {
					boolean isAdd = false;
					for (ChildsData childsData : selectedChilds) {
						if (childsData != null) {
							isAdd = isAdd
									|| TextUtils
											.equals(childProduct.data
													.get(j).SalesPropertys
													.get(k).PropertyDetailId,
													childsData.Id);
						}
					}
					if (!isAdd) {
						propertyIdList
								.add(childProduct.data.get(j).SalesPropertys
										.get(k).PropertyDetailId);
					}
				}
			}
		}

		// 遍历不同分组中可选属性
		List<String> idList = new ArrayList<>();
		// For each selected group, adds the other values of that group that still combine with the
		// remaining selections, so a chosen value can be swapped within its group.
		for (int j = 0; j < selectedChilds.length; j++) {
			if (selectedChilds[j] != null) {
				idList.addAll(getCompatiblePropertyIds(j));
			}
		}
		// Merges without duplicates; ids added here are also checked by later iterations.
		for (int j = 0; j < idList.size(); j++) {
			boolean isAdd = false;
			for (int k = 0; k < propertyIdList.size(); k++) {
				isAdd = isAdd || TextUtils.equals(idList.get(j), propertyIdList.get(k));
			}
			if (!isAdd) {
				propertyIdList.add(idList.get(j));
			}
		}

		if (listener != null) {
			listener.onShowIsSell(isSell > 0);
		}

		// 对price从小到大排序
		double[] price = new double[priceRangeList.size()];
		for (int j = 0; j < priceRangeList.size(); j++) {
			price[j] = priceRangeList.get(j);
		}
		// Ascending exchange sort: after pass j, price[j] holds the j-th smallest value.
		for (int j = 0; j < price.length; j++) {
			for (int k = j + 1; k < price.length; k++) {
				if (price[j] > price[k]) {
					double temp = price[j];
					price[j] = price[k];
					price[k] = temp;
				}
			}
		}

		priceRangeList.clear();
		for (double j : price) {
            priceRangeList.add(j);
		}
		
		String priceRange = "";
		if (priceRangeList.size() > 0) {
			// Compares the smallest and largest as strings; equal means one price, otherwise a
			// span. Example: 9.9, 12.5, 12.5 give the currency with 9.9, a dash, then the currency
			// with 12.5.
			if (TextUtils.equals(priceRangeList.get(0) + "", priceRangeList.get(priceRangeList.size() - 1) + "")) {
				priceRange = ABLEStaticUtils.getCurrency(getContext())+" " + ABLEStaticUtils.formatDouble(price[0]);
			} else {
				priceRange = ABLEStaticUtils.getCurrency(getContext())+" " + ABLEStaticUtils.formatDouble(price[0])
						+ " - " + ABLEStaticUtils.getCurrency(getContext())+" " + ABLEStaticUtils.formatDouble(price[price.length - 1]);
			}
		}

		if (listener != null) {
			if (TextUtils.equals("630", "85")) {
				boolean isAllEmpty = true;
				for (int j = 0; j < selectedChilds.length; j++) {
					if (selectedChilds[j] != null) {
						isAllEmpty = false;
					}
				}
            
				if (isAllEmpty) {
					listener.onShowPriceRange("");
				} else {
					listener.onShowPriceRange(priceRange);
				}
			} else {
				listener.onShowPriceRange(priceRange);
			}
		}

		// 查找完全匹配的子商品并显示其售价
		final String basePriceRange = priceRange;
		// The range was already sent synchronously; this worker looks for the first child whose
		// SalesPropertys cover all selected values and resends either its exact price or the same
		// range. The result is posted to the UI thread only when the context is an Activity.
		Thread priceThread = new Thread(){
			@Override
			public void run() {
				if (listener != null) {
					int index = -1;
					if (childProduct != null && childProduct.data != null) {
						for (int j = 0; j < childProduct.data.size(); j++) {
							int sameCount = 0;
                            for (int l = 0; l < childProduct.data.get(j).SalesPropertys.size(); l++) {
                                for (int i = 0; i < selectedChilds.length; i++) {
                                    if (selectedChilds[i] == null) {
                                        break;
                                    }
                                    if (TextUtils.equals(selectedChilds[i].Id, childProduct.data.get(j).SalesPropertys.get(l).PropertyDetailId)) {
                                        sameCount++;
                                    }
                                }
                            }
                            if (sameCount == selectedChilds.length) {
                                index = j;
                                break;
                            }
						}
						
					}
					if (getContext() instanceof Activity) {
						final int iIndex = index;
						((Activity)getContext()).runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								if (iIndex > -1) {
									String salesPriceStr;
									// An exact match shows its sales price string, or its regular
									// price string when the former is empty.
									if (TextUtils.isEmpty(childProduct.data.get(iIndex).SalesPriceStr)) {
										salesPriceStr = childProduct.data
												.get(iIndex).PriceStr;
									} else {
										salesPriceStr = childProduct.data
												.get(iIndex).SalesPriceStr;
									}
									if (TextUtils.equals("630", "85")) {
										boolean isAllEmpty = true;
										for (int j = 0; j < selectedChilds.length; j++) {
											if (selectedChilds[j] != null) {
												isAllEmpty = false;
											}
										}
                              
										if (isAllEmpty) {
											listener.onShowPriceRange("");
										} else {
											listener.onShowPriceRange(salesPriceStr);
										}
									} else {
										listener.onShowPriceRange(salesPriceStr);
									}
								} else {

									if (TextUtils.equals("630", "85")) {
										boolean isAllEmpty = true;
										for (int j = 0; j < selectedChilds.length; j++) {
											if (selectedChilds[j] != null) {
												isAllEmpty = false;
											}
										}
				                   
										if (isAllEmpty) {
											listener.onShowPriceRange("");
										} else {
											listener.onShowPriceRange(basePriceRange);
										}
									} else {
										listener.onShowPriceRange(basePriceRange);
									}
								}
							}
						});
					}
				}
			}
		};
		priceThread.start();

		// 显示库存
		if (AppInfoUtils.getAppInfo(getContext()).data.showQuantity == 1 &&listener != null) {
			String pieces = LanguageDaoUtils.getStrByFlag(getContext(), "piece");
			// Picks the plural word for counts above 1 or below -1: 5 gives Pieces, while 1, 0 and
			// -1 give piece.
			if (inventory > 1 || inventory < -1) {
				pieces = LanguageDaoUtils.getStrByFlag(getContext(), "Pieces");
			}
			listener.onShowInventory(LanguageDaoUtils.getStrByFlag(getContext(), "stock")+ "：" + inventory + " " + pieces);
		}

		// 规格显示
		String str = getPTvValue();
		// With nothing selected, the selection text falls back to a localized prompt.
		if (TextUtils.isEmpty(str)) {
			if(TextUtils.equals("630", "85")){
				str = LanguageDaoUtils.getStrByFlag(getContext(),"pleaseChoose") + getValue();
			}else{
				str = LanguageDaoUtils.getStrByFlag(getContext(),"SelectProperties");
			}
		}
		if (listener != null) {
			listener.onShowSelectProperty(str);
		}

		// 刷新各分组的可选状态
		for (int j = 0; j < adapters.size(); j++) {
			// Every adapter receives the same selection array and the full list of enabled ids,
			// then redraws.
			adapters.get(j).setSelectedChildsAndEnabledIds(selectedChilds, propertyIdList);
			adapters.get(j).refresh();
		}
	}

	/**
	 * Joins all group names with slashes, e.g. Color/Size; empty when there are no groups.
	 */
	public String getValue() {
		String groupNames = "";
		if (property != null && property.data != null && property.data.size() > 0) {
			for (int k = 0; k < property.data.size(); k++) {
				if (k == property.data.size() - 1) {
					groupNames += property.data.get(k).PropertyName;
				} else {
					groupNames += property.data.get(k).PropertyName + "/";
				}
			}
		}
		return groupNames;
	}

	/**
	 * 获取相应组中，可以选择的属性id
	 */
	private List<String> getCompatiblePropertyIds(int i) {

		// Collects the ids in group i's property that still combine with every selection outside
		// group i. Example: with Red and M selected and i the color group, the children holding M
		// are Red-M and Blue-M, so Red and Blue are returned.
		List<String> result = new ArrayList<>();

		// 获取自己的属性分组id
		String propertyId = "";
        // Finds the PropertyId of the value chosen in group i by scanning child SalesPropertys;
        // the last hit wins, and it stays empty if no child holds the value.
        if (selectedChilds[i] != null) {
            for (int j = 0; j < childProduct.data.size(); j++) {
                for (int k = 0; k < childProduct.data.get(j).SalesPropertys
                        .size(); k++) {
                    if (TextUtils
                            .equals(selectedChilds[i].Id,
                                    childProduct.data.get(j).SalesPropertys
                                            .get(k).PropertyDetailId)) {
                        propertyId = childProduct.data.get(j).SalesPropertys
                                .get(k).PropertyId;
                    }
                }
            }
        }

		// Works on a copy with group i cleared, so selectedChilds itself is untouched.
		ChildsData[] noSelectArr = new ChildsData[selectedChilds.length];
		for (int j = 0; j < selectedChilds.length; j++) {
			noSelectArr[j] = selectedChilds[j];
		}
		noSelectArr[i] = null;

		for (int j = 0; j < childProduct.data.size(); j++) {

			int sameCount = 0;
			int matchedCount = 0;

			for (ChildsData childsData : noSelectArr) {
				if (childsData != null) {
					sameCount++;
					for (int k = 0; k < childProduct.data.get(j).SalesPropertys.size(); k++) {
						if (TextUtils.equals(childsData.Id,
								childProduct.data.get(j).SalesPropertys.get(k).PropertyDetailId)) {
							matchedCount++;
						}
					}
				}
			}

			// Same compatibility test as in refreshSelection, but ignoring group i.
			if (sameCount == matchedCount) {
				for (int k = 0; k < childProduct.data.get(j).SalesPropertys.size(); k++) {
					boolean isContain = false;
					for (ChildsData childsData : noSelectArr) {
						if (childsData != null) {
							isContain = isContain
									|| TextUtils.equals(childProduct.data.get(j).SalesPropertys.get(k).PropertyDetailId, childsData.Id);
						}
					}
					if (!isContain) {
						// Keeps only values of group i's own property; the same id can be added
						// once per matching child.
						if (TextUtils.equals(childProduct.data.get(j).SalesPropertys.get(k).PropertyId, propertyId)) {
							result.add(childProduct.data.get(j).SalesPropertys.get(k).PropertyDetailId);
						}
					}
				}
			}
		}
		return result;
	}

	/**
	 * Bound to one group index; toggles that group's slot in selectedChilds.
	 */
	private class PropertyItemClickListener implements OnItemClickListener {

		int groupPosition;

		PropertyItemClickListener(int groupPosition) {
			this.groupPosition = groupPosition;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
								long id) {
			// The adapter stores a Boolean tag on each item's container; disabled values ignore clicks.
			boolean enable = (Boolean) view.findViewById(R.id.view_group).getTag();
			if (!enable) {
				return;
			}
			PropertyData propertyData = property.data.get(groupPosition);
			ChildsData childsData = propertyData.Childs.get(position);
            // Clicking the chosen value again clears the group; any other value replaces it.
            if (selectedChilds[groupPosition] != null
                    && selectedChilds[groupPosition].Id.equals(childsData.Id)) {
                selectedChilds[groupPosition] = null;
            } else {
                selectedChilds[groupPosition] = childsData;
            }
			// The clicked group and position let refreshSelection show that value's picture.
			refreshSelection(groupPosition, position);
		}

	}

}
