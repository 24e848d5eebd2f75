/*
 * Shows one article. The "newsId" intent extra drives a request for its detail, whose title,
 * summary and release time fill the text views and whose content string is loaded into a WebView.
 * A loading animation runs from binding until the page finishes. At that point, injected scripts
 * scale images to the page width and route image taps to the JsImageBridge object. The title bar
 * starts with an empty title and no share action, and is rebuilt with the category name and a
 * share button once data arrives.
 */
package com.ralnoto.ui.main.fragment.message;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralnoto.base.network.CommonParams;
import com.ralnoto.base.network.RequestManager;
import com.ralnoto.base.model.MessageNewsIdDetailBean;
import com.ralnoto.base.ui.ABLENormalActivity;
import com.ralnoto.base.util.ABLEToastUtils;
import com.ralnoto.base.util.SysShareUtils;
import com.ralnoto.base.util.dialog.DiaLogUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.base.view.TitlebarFrameLayout;
import com.ralnoto.ui.main.fragment.R;
import com.google.gson.Gson;

import java.util.Map;

public abstract class ABLEMessageDetailActivity extends ABLENormalActivity {
    private ImageView loadingImage;
    private AnimationDrawable loadingAnimation;
    private WebView webView;
    private WebSettings webSettings;
    private ScrollView scrollView;

    private TextView titleView;
    private TextView summaryView;
    private TextView timeView;

    /**
     * Parsed response. It stays null if parsing fails, and bindData then does nothing.
     */
    private MessageNewsIdDetailBean detailBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_message_details);
        initViews();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    @Override
    public void onBackPressed() {
        // Finishes with a slide-out animation in place of the default back handling.
        this.finish();
        /**
         * 页面切换动画
         */
        this.overridePendingTransition(com.ralnoto.base.R.anim.smooth_left_to_right,
                com.ralnoto.base.R.anim.smooth_right_to_right);
    }

    private void initViews() {
        scrollView = (ScrollView) findViewById(R.id.scroll_view);

        titleView = (TextView) findViewById(R.id.title_tv);
        summaryView = (TextView) findViewById(R.id.summary_tv);
        timeView = (TextView) findViewById(R.id.time_tv);
        webView = (WebView) findViewById(R.id.detail_web_view);
        loadingImage = (ImageView) findViewById(R.id.loadingImage);

        // Placeholder bar with no title and no click listener until the detail arrives. bindData
        // sets it again.
        setEventPicBar((TitlebarFrameLayout) findViewById(R.id.public_title_layout), "", R.drawable.share_normal_white, R.drawable.share_normal, null);

        String newsId = getIntent().getStringExtra("newsId");
        // Without a newsId no request is made, and the screen shows only the title bar.
        if (!TextUtils.isEmpty(newsId)){
            DiaLogUtils.showProgress(this, false);

            Map<String, String> params = CommonParams.getDeviceParams(this);
            // The shared device parameters are extended with the article id.
            params.put("newsId", newsId);
            RequestManager.getInstance(this).getRequest("https://api.store.example/store/api/Article/GetDetailV5", params,
                    new RequestManager.JsonCallback() {
                        @Override
                        public void onResponse(String dataStr) {
                            DiaLogUtils.dismissProgress();

                            try {
                                Gson gson = new Gson();
                                detailBean = gson.fromJson(dataStr, MessageNewsIdDetailBean.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Called even when parsing failed, because bindData checks for null
                            // itself.
                            bindData();
                        }
                    }, new RequestManager.UrlFailureCallback() {
                        @Override
                        public void failUrl(String url) {
                            DiaLogUtils.dismissProgress();
                            ABLEToastUtils.showToast(ABLEMessageDetailActivity.this, LanguageDaoUtils.getStrByFlag(ABLEMessageDetailActivity.this, "NetworkError"));
                        }
                    });
        }
    }

    private void bindData(){
        if (detailBean != null && detailBean.data != null){
            // The rebuilt bar shows the category and shares the article as plain text, such as
            // "【Title】  body", through a chooser labelled with the "pleaseChoose" string.
            setEventPicBar((TitlebarFrameLayout) findViewById(R.id.public_title_layout), ""+detailBean.data.categoryName, R.drawable.share_normal_white, R.drawable.share_normal, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SysShareUtils.shareText(ABLEMessageDetailActivity.this, "【" + detailBean.data.title + "】  " + detailBean.data.content,
                            LanguageDaoUtils.getStrByFlag(ABLEMessageDetailActivity.this, "pleaseChoose"));
                }
            });

            titleView.setText("" + detailBean.data.title);
            summaryView.setText(detailBean.data.summary);
            timeView.setText(detailBean.data.releaseTime);

            // The animation starts before loading so that stopLoadingAnimation, reached from
            // onPageFinished, has a started AnimationDrawable to stop.
            startLoadingAnimation();
            setupWebView(detailBean.data.content);
        }
    }

    private void startLoadingAnimation() {
        loadingImage.setVisibility(View.VISIBLE);
        loadingImage.setBackgroundResource(com.ralnoto.base.R.drawable.loading_anim_background);
        // The cast relies on loading_anim_background being an AnimationDrawable.
        loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
        loadingAnimation.start();
    }

    private void stopLoadingAnimation() {
        loadingAnimation.stop();
        loadingImage.setVisibility(View.GONE);
    }

    private void setupWebView(String url) {
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);

        // Before KitKat, automatic image loading stays off until onPageFinished turns it on. Later
        // versions load images from the start.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            webSettings.setLoadsImagesAutomatically(false);
        } else {
            webSettings.setLoadsImagesAutomatically(true);
        }

        webView.setWebViewClient(new DetailWebViewClient());

        // Exposed to page scripts as window.imagelistner, the name that injectImageClick calls.
        webView.addJavascriptInterface(new JsImageBridge(this), "imagelistner");

        // Loads the string passed in, which bindData takes from the article's content field.
        webView.loadUrl(url);
    }

    private void injectImageScaling() {
        // Caps every img at the page width and keeps its aspect ratio by setting height to auto.
        webView.loadUrl("javascript:(function(){var objs = document.getElementsByTagName('img'); for(var i=0;i<objs.length;i++)  {var img = objs[i];       img.style.maxWidth = '100%'; img.style.height = 'auto';  }})()");
    }

    private void injectImageClick() {
        // Sets each img's click handler to call the bridge's openImage with that image's src. The
        // img tags only exist once the page has loaded, which is why this runs from
        // onPageFinished.
        webView.loadUrl("javascript:(function(){var objs = document.getElementsByTagName(\"img\"); for(var i=0;i<objs.length;i++)  {    objs[i].onclick=function()      {          window.imagelistner.openImage(this.src);      }  }})()");
    }

    class DetailWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link followed in the page loads in this same WebView, and returning true stops
            // the default handling.
            webView.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Turns on images that were held back on pre-KitKat versions.
            if (!webSettings.getLoadsImagesAutomatically()) {
                webSettings.setLoadsImagesAutomatically(true);
            }
            // The scripts run on every finished page, including pages reached through links.
            injectImageScaling();
            injectImageClick();
            webView.setVisibility(View.VISIBLE);
            stopLoadingAnimation();

            // Returns the outer ScrollView to the top after the WebView has grown with its
            // content.
            scrollView.scrollTo(0,0);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }
    }

    /**
     * Its openImage is reachable from page scripts because of the JavascriptInterface annotation,
     * and it receives the tapped image's src.
     */
    public static class JsImageBridge {
        private Context context;

        public JsImageBridge(Context context) {
            this.context = context;
        }
        @JavascriptInterface
        public void openImage(String img) {
        }
    }
}
