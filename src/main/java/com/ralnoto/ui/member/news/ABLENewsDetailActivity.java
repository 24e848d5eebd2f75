/*
 * Shows one message as a web page whose URL comes from the intent extra "content". It loads the
 * page in a WebView with JavaScript and DOM storage enabled. Swipe-to-refresh reloads the same URL
 * through `loadPage`, and the WebView clients stop the refresh spinner when a load finishes or
 * fails. A progress bar tinted from the app's button color tracks loading, and back steps through
 * the page history before leaving.
 */
package com.ralnoto.ui.member.news;

import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.ralnoto.base.network.NetworkUtils;
import com.ralnoto.base.ui.ABLENavigationActivity;
import com.ralnoto.base.util.ABLEToastUtils;
import com.ralnoto.base.util.AppInfoUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.base.view.TitlebarFrameLayout;
import com.ralnoto.ui.member.R;

/**
 * Declared abstract, so a concrete subclass is the activity that actually gets launched.
 */
public abstract class ABLENewsDetailActivity extends ABLENavigationActivity implements SwipeRefreshLayout.OnRefreshListener {

    WebView webView;

    SwipeRefreshLayout swipeRefresh;
    ProgressBar progressBar;

    private WebSettings settings;
    /**
     * Kept so that `onRefresh` can reload the same address.
     */
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_news_detail);
        bindViews();
        url = getIntent().getStringExtra("content");

        setNavigationBar((TitlebarFrameLayout) findViewById(R.id.public_title_layout), LanguageDaoUtils.getStrByFlag(ABLENewsDetailActivity.this, "MessageDetails"));

        // Replacing "#" with "#aa" turns a "#RRGGBB" color into a partly transparent "#aaRRGGBB"
        // one, for example "#112233" becomes "#aa112233". The ClipDrawable then reveals it from
        // the left in proportion to progress.
        ClipDrawable d = new ClipDrawable(new ColorDrawable(Color.parseColor(AppInfoUtils.getBtnColor().replace("#", "#aa"))),Gravity.LEFT, ClipDrawable.HORIZONTAL);

        progressBar.setProgressDrawable(d);

        setupWebView(url);

    }

    private void bindViews(){
        webView   = (WebView) findViewById(R.id.webView);
        swipeRefresh =  (SwipeRefreshLayout) findViewById(R.id.swipe);
        progressBar =  (ProgressBar) findViewById(R.id.myProgressBar);
    }

    private void setupWebView(String url) {

        swipeRefresh.setOnRefreshListener(this);
        // Refresh animation color
        swipeRefresh.setColorSchemeColors(0xb7202e, Color.YELLOW, Color.GREEN);


        settings = webView.getSettings();
        settings.setAllowFileAccess(true);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // The default is to bypass the cache. `loadPage` switches these shared settings to
        // cache-first when no network is available.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAllowFileAccess(true);
        //设置是否允许WebView使用缓存
        settings.setAppCacheEnabled(true);
        //开启localStorage
        settings.setDomStorageEnabled(true);
        //开启database storgae API
        settings.setDatabaseEnabled(true);

        settings.setDefaultTextEncodingName("UTF-8");

        loadPage(url);
    }

    private void loadPage(String url) {
        // When offline, shows a failure toast and still loads, preferring cached content.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ABLEToastUtils.showToast(this, "刷新失敗");

            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        webView.loadUrl(url);

        // The clients are attached right after `loadUrl` on every `loadPage` call, so each refresh
        // replaces them with new instances.
        webView.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                // Returning true after loading the link keeps navigation inside this WebView,
                // which also adds it to the history that back walks through.
                webView.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The spinner is cleared both here and on error, so a refresh never stays spinning
                // after a load ends.
                swipeRefresh.setRefreshing(false);
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                swipeRefresh.setRefreshing(false);
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Hides the bar once loading reaches 100. Otherwise it makes the bar visible again
                // if needed and sets the progress, which runs from 0 to 100.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.INVISIBLE);
                } else {
                    if (View.INVISIBLE == progressBar.getVisibility()) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

            }
        });
    }



    @Override
    public void onRefresh() {
        loadPage(url);
    }

    @Override
    public void onBackPressed() {
        // Steps back through the WebView's history first, and only finishes the activity, with a
        // slide transition, when there is no earlier page.
        if (webView.canGoBack()) {
            webView.goBack();//返回上一页面
        } else {
            super.onBackPressed();
            //退出WebView所在的Activity
            overridePendingTransition(R.anim.left_to_right, R.anim.right_to_right);
        }
    }


}
