package com.ralnoto.line.ui.product.search;

import android.content.Intent;

import com.ralnoto.line.R;
import com.ralnoto.search.ABLESearchActivityV2;

/**
 * Sends a keyword search to the search result screen under the "keyword" key it reads.
 */
public class SearchActivity extends ABLESearchActivityV2 {

    @Override
    public void onKeywordSearch(String keyword) {
        Intent intent = new Intent(this, SearchResultActivity.class);
        intent.putExtra("keyword", keyword);
        startActivity(intent);
        // Must follow startActivity to apply to this transition, with the right_to_left and
        // left_to_left animations.
        overridePendingTransition(R.anim.right_to_left, R.anim.left_to_left);
    }

}
