/*
 * Passes a label search on to the search result screen. The search name goes as the keyword, along
 * with the search key and the label id list. The category id is an empty string, the reverse of
 * the category screen's call.
 */
package com.ralnoto.line.ui.news;

import android.content.Intent;

import com.ralnoto.line.R;
import com.ralnoto.ui.main.fragment.news.ABLENewsSearchActivity;

public class NewsSearchActivity extends ABLENewsSearchActivity {

	@Override
	public void searchLabel(String searchName, String searchKey, String lableIdList) {
		Intent intent = new Intent(this, NewsSearchResultActivity.class);
		intent.putExtra("keyword", searchName);
		intent.putExtra("categoryId", "");
		intent.putExtra("searchKey", searchKey);
		intent.putExtra("lableIdList", lableIdList);
		startActivity(intent);
		overridePendingTransition(R.anim.smooth_right_to_left, R.anim.smooth_left_to_left);
	}
}
