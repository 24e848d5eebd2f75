/*
 * Turns a category choice into a search. openCategory opens the search result screen with the
 * category name as the keyword and the category id, and leaves the search key and label list
 * empty. Home, cart and news go to NavigationHelper.
 */
package com.ralnoto.line.ui.news;

import android.content.Intent;

import com.ralnoto.line.R;
import com.ralnoto.line.navigation.NavigationHelper;
import com.ralnoto.ui.main.fragment.news.ABLENewsCategoryActivity;

public class NewsCategoryActivity extends ABLENewsCategoryActivity {
	@Override
	public void openCategory(String categoryName, String categoryId) {
		Intent intent = new Intent(this, NewsSearchResultActivity.class);
		intent.putExtra("keyword", categoryName);
		intent.putExtra("categoryId", categoryId);
		// The values are empty strings rather than missing extras, so the result screen gets every
		// key.
		intent.putExtra("searchKey", "");
		intent.putExtra("lableIdList", "");
		startActivity(intent);
		overridePendingTransition(R.anim.smooth_right_to_left, R.anim.smooth_left_to_left);
	}

	@Override
	protected void startToMain(int position) {
		NavigationHelper.openHomeTab(this, position);
	}

	@Override
	protected void startToCart() {
		NavigationHelper.openCartTab(this);
	}

	@Override
	protected void startToNews() {
		NavigationHelper.openNewsCenter(this);
	}
}
