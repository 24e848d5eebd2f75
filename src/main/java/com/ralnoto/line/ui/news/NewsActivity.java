/*
 * Hosts the news fragment in its own activity, attaching it to the news frame layout when the base
 * class calls initData.
 */
package com.ralnoto.line.ui.news;

import android.os.Bundle;

import com.ralnoto.line.R;
import com.ralnoto.line.ui.main.fragment.NewsFragment;
import com.ralnoto.ui.main.fragment.news.ABLENewsActivity;

public class NewsActivity extends ABLENewsActivity {

	@Override
	protected void initData() {
		NewsFragment fragment;
		Bundle bundle;

		fragment = new NewsFragment();
		bundle = new Bundle();
		// This is the same action argument the other hosted fragments receive.
		bundle.putString("action", "activity");
		fragment.setArguments(bundle);
		getSupportFragmentManager().beginTransaction().replace(R.id.news_frame_layout, fragment).commit();
	}
}
