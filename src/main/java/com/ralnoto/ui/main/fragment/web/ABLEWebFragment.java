/*
 * Hosts a WebView that shows the page whose address arrives in the "url" fragment argument, with a
 * progress bar tinted from the app's button colour. onCreate reads the address, and initView finds
 * the views, styles the bar, configures and loads the WebView and registers on the EventBus.
 * onDestroy unregisters. The inner clients keep navigation inside the same WebView, drive the
 * progress bar and re-enable image loading once a page finishes. Each CategoryMarker event reloads
 * the address from the argument, not the page the user has navigated to.
 */
package com.ralnoto.ui.main.fragment.web;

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
import android.widget.ProgressBar;

import com.ralnoto.base.basefragment.ABLEBaseFragment;
import com.ralnoto.base.event.CategoryMarker;
import com.ralnoto.base.log.LogUtils;
import com.ralnoto.base.util.ABLEStaticUtils;
import com.ralnoto.base.util.AppInfoUtils;
import com.ralnoto.ui.main.fragment.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class ABLEWebFragment extends ABLEBaseFragment {

    private WebView webView;
    private WebSettings webSettings;
    private ProgressBar progressBar;

    private String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments the address is the empty string. With arguments but no "url" key,
            // Bundle.getString yields null instead.
            url = getArguments().getString("url");
        } else {
            url = "";
        }
        LogUtils.verbose("ABLEHomeFragmentV4", "onCreate()" + url);
    }

    @Override
    protected int getLayoutId() {
        LogUtils.verbose("ABLEHomeFragmentV4", " setLayoutId()");
        return R.layout.able_fragment_web;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        applyThemeBackground(rootView.findViewById(R.id.top_view));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call at the end of initView. After this, CategoryMarker events
        // no longer reach the page.
        EventBus.getDefault().unregister(this);
        LogUtils.verbose("ABLEHomeFragmentV4", "onDestroy() ");

    }

    @Override
    protected void initView() {
        webView = (WebView) rootView.findViewById(R.id.webview);
        progressBar = (ProgressBar) rootView.findViewById(R.id.myProgressBar);
        // Expects a "#RRGGBB" string and inserts an alpha byte after the hash, so "#3366FF"
        // becomes "#aa3366FF", an ARGB colour at about two-thirds opacity. The ClipDrawable then
        // shows only the left part of it, in proportion to the bar's progress.
        ClipDrawable d = new ClipDrawable(new ColorDrawable(Color.parseColor(AppInfoUtils.getButtonColor().replace("#", "#aa"))),
                Gravity.LEFT, ClipDrawable.HORIZONTAL);
        progressBar.setProgressDrawable(d);
        setupWebView(url);
        // Registering only after setupWebView means an event cannot reach onEvent before webView
        // and webSettings exist.
        EventBus.getDefault().register(this);
    }

    private void setupWebView(String webUrl) {
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Caching is off, so each load and each reload from onEvent fetches the page again.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        // From KitKat on, images load with the page. On older versions they stay off until
        // onPageFinished turns them on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }
        if (TextUtils.equals("534", "630")
                && TextUtils.equals("en", ABLEStaticUtils.getLanguage(getContext()))
                && !TextUtils.isEmpty(webUrl) && webUrl.contains("9146")) {
            webView.loadUrl("https://pages.shopsite.example/html/" + "9146" + ".html?langflag=en");
        } else {
            webView.loadUrl(webUrl);
        }
        webView.setWebViewClient(new PageWebViewClient());
        webView.setWebChromeClient(new ProgressChromeClient());
    }

    class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int progress) {
            // At 100 the bar is hidden. Any lower value makes it visible again if it was INVISIBLE
            // and then moves it, so each new page load brings it back.
            if (progress == 100) {
                progressBar.setVisibility(View.INVISIBLE);
            } else {
                if (View.INVISIBLE == progressBar.getVisibility()) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(progress);
            }
            super.onProgressChanged(view, progress);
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

    class PageWebViewClient extends WebViewClient {

        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link followed in the page loads in this same WebView. Returning true tells
            // WebView the app has handled the URL.
            webView.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Turns image loading on after the first page finishes if setupWebView left it off.
            // Later pages then load images normally.
            if (!webSettings.getLoadsImagesAutomatically()) {
                webSettings.setLoadsImagesAutomatically(true);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }
    }

    @Subscribe
    public void onEvent(CategoryMarker categoryMarker) {
        if (TextUtils.equals("534", "630")
                && TextUtils.equals("en", ABLEStaticUtils.getLanguage(getContext()))
                && !TextUtils.isEmpty(url) && url.contains("9146")) {
            webView.loadUrl("https://pages.shopsite.example/html/" + "9146" + ".html?langflag=en");
        } else {
            webView.loadUrl(url);
        }
    }
}
