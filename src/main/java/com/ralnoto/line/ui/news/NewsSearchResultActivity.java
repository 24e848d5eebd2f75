/*
 * Opens the details screen for a news item picked from the search results. Home, cart and news
 * navigation are passed to NavigationHelper.
 */
package com.ralnoto.line.ui.news;

import android.content.Intent;

import com.ralnoto.line.R;
import com.ralnoto.line.navigation.NavigationHelper;
import com.ralnoto.ui.main.fragment.bean.NewsResponseBean;
import com.ralnoto.ui.main.fragment.news.ABLENewsSearchResultActivity;

public class NewsSearchResultActivity extends ABLENewsSearchResultActivity{
	@Override
	public void onNewsItemSelected(NewsResponseBean.NewsItemBean data) {
		Intent intent = new Intent(this, NewsDetailsActivity.class);
		// The whole item bean goes as an extra under "NewsItemBean". This putExtra overload needs
		// a Serializable or Parcelable type.
		intent.putExtra("NewsItemBean", data);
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
