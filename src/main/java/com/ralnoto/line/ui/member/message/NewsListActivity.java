/*
 * Opens a news item's detail screen and handles back navigation from the news list.
 */
package com.ralnoto.line.ui.member.message;

import android.content.Intent;

import com.ralnoto.line.R;
import com.ralnoto.line.ui.main.HomeActivity;
import com.ralnoto.line.ui.start.StartActivity;
import com.ralnoto.ui.member.news.ABLENewsListActivity;

public class NewsListActivity extends ABLENewsListActivity {

    /**
     * 去新闻详情
     *
     * @param title
     * @param content
     */
    @Override
    public void openNewsDetail(String title, String content) {
        Intent intent = new Intent(NewsListActivity.this, NewsDetailActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        startActivity(intent);
        // The forward slide used across these screens; goBack uses the reverse pair.
        overridePendingTransition(R.anim.right_to_left, R.anim.left_to_left);
    }

    /**
     * 返回上一页，首页不存在时打开启动页
     */
    @Override
    public void goBack() {
        // Same fallback as the other message lists: with no home screen instance, the start screen
        // is launched before finishing so a screen remains beneath.
        if (HomeActivity.getInstance() == null) {
            startActivity(new Intent(this, StartActivity.class));
        }
        finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_right);
    }
}
