package com.ralnoto.ui.main.fragment.news;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ralnoto.base.ui.ABLENormalActivity;
import com.ralnoto.base.view.TitlebarFrameLayout;
import com.ralnoto.ui.main.fragment.R;
import com.ralnoto.ui.main.fragment.bean.NewsResponseBean;

/**
 * One news article, from the list item passed whole in the "NewsItemBean" extra: its title,
 * summary and time, and its page (url) in a WebView.
 */
public abstract class ABLENewsDetailsActivity extends ABLENormalActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_message_details);
        // The caller must pass the "NewsItemBean" extra; every line below reads item.
        NewsResponseBean.NewsItemBean item = (NewsResponseBean.NewsItemBean) getIntent().getSerializableExtra("NewsItemBean");
        // Concatenating with an empty string makes a null categoryName show as the text "null".
        setNavigationBar((TitlebarFrameLayout) findViewById(R.id.public_title_layout), "" + item.categoryName);
        ((TextView) findViewById(R.id.title_tv)).setText(item.title);
        ((TextView) findViewById(R.id.summary_tv)).setText(item.summary);
        ((TextView) findViewById(R.id.time_tv)).setText(item.releaseTime);

        WebView webView = (WebView) findViewById(R.id.detail_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside the WebView rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(item.url);
    }

    @Override
    public void onBackPressed() {
        // The exit animation is set right after finish, so it replaces the default transition.
        finish();
        overridePendingTransition(com.ralnoto.base.R.anim.smooth_left_to_right, com.ralnoto.base.R.anim.smooth_right_to_right);
    }
}
