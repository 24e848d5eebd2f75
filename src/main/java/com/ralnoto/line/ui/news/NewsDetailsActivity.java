/*
 * Keeps the news details screen from its base class as it is, with nothing added.
 */
package com.ralnoto.line.ui.news;

import com.ralnoto.ui.main.fragment.news.ABLENewsDetailsActivity;

public class NewsDetailsActivity extends ABLENewsDetailsActivity {
}
