/*
 * Shows a web page from the "link" intent extra inside a themed toolbar screen. setupToolbar
 * styles the bar from the stored app info, then loadWebPage configures the shared WebSettings and
 * starts loading. LinkWebViewClient keeps each navigation in this WebView and turns image loading
 * on once a page finishes, while ProgressChromeClient drives a gray bar that hides at full
 * progress. Back, by key or button, closes the screen with a slide transition.
 */
package com.ralnoto.base.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralnoto.base.R;
import com.ralnoto.base.model.setting.LogoBeanV5;
import com.ralnoto.base.util.ABLEStaticUtils;
import com.ralnoto.base.util.AppInfoUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;

public class ABLELinkWebActivity extends ThemeSwipeBaseActivity {

    WebView webView;
    ProgressBar progressBar;
    /**
     * Kept as a field so onPageFinished can read and change the same settings object that
     * loadWebPage configured.
     */
    private WebSettings webSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_link_web);

        webView = (WebView) findViewById(R.id.link_webview);
        progressBar = (ProgressBar) findViewById(R.id.myProgressBar);

        String title = getIntent().getStringExtra("title");
        // An empty or missing title falls back to the localized string for the flag "Detail".
        if(TextUtils.isEmpty(title)){
            setupToolbar(LanguageDaoUtils.getStrByFlag(this, "Detail"));
        }else{
            setupToolbar(title);
        }

        String link = getIntent().getStringExtra("link");

        loadWebPage(link);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.destroy();
    }

    public void setupToolbar(String title) {
        View topView = findViewById(R.id.top_view);
        ImageView toolbar_iv = (ImageView) findViewById(R.id.toolbar_iv);
        ImageButton backBtn =  (ImageButton) findViewById(R.id.backIv);
        TextView toolbakrTitle = (TextView) findViewById(R.id.title);
        findViewById(R.id.toobar_menu).setVisibility(View.GONE);
        if(!TextUtils.isEmpty(title)){
            toolbakrTitle.setText(title);
        }
        LogoBeanV5 logoBean = AppInfoUtils.getAppInfo(this);

        // themeResource must be non-null here, since contains is called on it; a value holding
        // "http" is treated as an image address, anything else as a color.
        if (logoBean != null && logoBean.data!= null) {
            if (logoBean.data.themeResource.contains("http")) {
                topView.setBackgroundColor(Color.TRANSPARENT);
                toolbar_iv.setBackgroundColor(Color.BLACK);
                // Loads the _800x800.ashx variant with the _40x40.ashx variant as a thumbnail, so
                // the small image shows while the large one arrives.
                Glide.with(this)
                        .load(logoBean.data.themeResource + "_800x800.ashx")
                        .thumbnail(Glide.with(this)
                                .load(logoBean.data.themeResource + "_40x40.ashx"))
                        .into(toolbar_iv);
                backBtn.setImageResource(R.mipmap.back_arrow_white);
                toolbakrTitle.setTextColor(Color.WHITE);
            } else {
                try {
                    // Color.parseColor throws IllegalArgumentException on text it cannot read, and
                    // both views then fall back to black.
                    topView.setBackgroundColor(Color.parseColor(logoBean.data.themeResource));
                    toolbar_iv.setBackgroundColor(Color.parseColor(logoBean.data.themeResource));
                }catch (Exception e){
                    topView.setBackgroundColor(Color.BLACK);
                    toolbar_iv.setBackgroundColor(Color.BLACK);
                }

                // A true result selects the black arrow and title, false the white ones.
                if(ABLEStaticUtils.getColorGrayLevel(logoBean.data.themeResource)) {
                    backBtn.setImageResource(R.mipmap.back_arrow_black);
                    toolbakrTitle.setTextColor(Color.BLACK);
                } else {
                    backBtn.setImageResource(R.mipmap.back_arrow_white);
                    toolbakrTitle.setTextColor(Color.WHITE);
                }
            }

        }

        // A ClipDrawable shows the share of its width given by its level, so a progress of 40 out
        // of the default maximum of 100 reveals the left 40 percent of the gray fill.
        ClipDrawable d = new ClipDrawable(new ColorDrawable(Color.GRAY), Gravity.LEFT, ClipDrawable.HORIZONTAL);
        progressBar.setProgressDrawable(d);

        // Uses the same getColorGrayLevel test as the back arrow, so status bar text matches the
        // toolbar; without app info it is false.
        boolean darkFont = logoBean != null && logoBean.data != null
                && ABLEStaticUtils.getColorGrayLevel(logoBean.data.themeResource);
        ImmersionBar.with(this).titleBar(topView).statusBarColor(R.color.black).statusBarDarkFont(darkFont).init();

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ABLELinkWebActivity.this.finish();
                overridePendingTransition(R.anim.left_to_right,
                        R.anim.right_to_right);
            }
        });
    }

    /**
     * Enables JavaScript and DOM storage, skips the cache so each load goes to the network, and
     * fits wide pages to the screen width through wide viewport plus overview mode.
     */
    private void loadWebPage(String url){
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            // Images are enabled once the page has finished loading
            webSettings.setLoadsImagesAutomatically(false);
        }
        // The client is set before loadUrl so the first page's callbacks reach it, including the
        // onPageFinished that turns deferred images on.
        webView.setWebViewClient(new LinkWebViewClient());
        webView.loadUrl(url);
        webView.setWebChromeClient(new ProgressChromeClient());
    }

    class LinkWebViewClient extends WebViewClient {
        /**
         * Loads every requested address in this same WebView and returns true, so the WebView does
         * not hand the navigation elsewhere.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //重定向
            webView.loadUrl(url);
            return true;

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Only changes anything on versions below KITKAT, where loadWebPage left automatic
            // image loading off.
            if (!webSettings.getLoadsImagesAutomatically()) {
                webSettings.setLoadsImagesAutomatically(true);
            }
        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(webView, request, error);
        }
    }

    class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar hides; any lower value makes it visible again and shows that value,
            // so a new navigation brings the bar back.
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

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);

        }
    }

    @Override
    public void onBackPressed() {
        // Closes the screen rather than going back in the page's history, and replaces the default
        // transition with the slide the back button uses.
        super.onBackPressed();
        overridePendingTransition(R.anim.left_to_right,
                R.anim.right_to_right);
    }
}
