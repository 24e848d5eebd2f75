/*
 * Hosts a face editor made of a WebView page above a tabbed picker of face parts. Once
 * headEdit.html finishes loading, the page is started with personInitA(). changeEditorImage turns
 * a chosen part and index into a picture number and passes it to the page's matching change
 * function. The title bar's action button shows a progress dialog and calls the page's
 * saveImage(). The bridge registered as JsCallback then gets a PNG data URL, writes it under
 * VersionUtil.getTshritFile(), and on success posts the bare file name as a TextValueHolder event,
 * which ABLEProductFaceActivity.onEvent picks up to show the picture.
 */
package com.ralnoto.ui.main.fragment.faceq;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralnoto.base.event.TextValueHolder;
import com.ralnoto.base.ui.ABLENormalActivity;
import com.ralnoto.base.util.ABLEStaticUtils;
import com.ralnoto.base.util.VersionUtil;
import com.ralnoto.base.util.dialog.DiaLogUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.base.view.TitlebarFrameLayout;
import com.ralnoto.ui.main.fragment.R;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.slidebar.DrawableBar;
import com.shizhefei.view.indicator.slidebar.ScrollBar;


import org.greenrobot.eventbus.EventBus;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ABLEEditorFaceActivity extends ABLENormalActivity {

    private WebView webView;
    private IndicatorViewPager indicator;
    private ScrollIndicatorView indicatorView;
    private LayoutInflater inflater;
    /**
     * The order here (eyes, face, hair, mouth, cloth) fixes both the tab count and the position
     * each MoreFragment page is given, so a new tab needs its icon added at the matching index.
     */
    private int[] tabIcons = {R.drawable.eyes_selector, R.drawable.face_selector, R.drawable.hair_selector, R.drawable.mouth_selector, R.drawable.cloth_selector};
    private int tabCount = tabIcons.length;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_editor);
        setEventTextBar((TitlebarFrameLayout) findViewById(R.id.public_title_layout), "",
                LanguageDaoUtils.getStrByFlag(ABLEEditorFaceActivity.this, "carryOut"),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed only inside saveImageCallback, so it stays up
                        // until the page calls back through JsCallback.
                        DiaLogUtils.showProgress(ABLEEditorFaceActivity.this, false);
                        webView.loadUrl("javascript: saveImage()");
                    }
                });
        ViewPager viewPager = (ViewPager) findViewById(R.id.moretab_viewPager);
        indicatorView = (ScrollIndicatorView) findViewById(R.id.moretab_indicator);
        indicatorView.setBackgroundColor(Color.WHITE);
        // Both overrides shrink the size they are given by 12 dp; on a density-3.0 screen a value
        // of 100 px becomes 100 - 36 = 64 px.
        indicatorView.setScrollBar(new DrawableBar(this, R.drawable.round_border_white_selector, ScrollBar.Gravity.CENTENT_BACKGROUND) {

            @Override
            public int getHeight(int tabLeft) {
                return tabLeft - dpToPx(12);
            }

            @Override
            public int getWidth(int tabRight) {
                return tabRight - dpToPx(12);
            }
        });
        webView = (WebView) this.findViewById(R.id.webview);
        // The height is set to getSysWidth, the same value the product screen uses for its image
        // frame, so the two areas are the same height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ABLEStaticUtils.getSysWidth(this));
        webView.setLayoutParams(layoutParams);
        initWebView();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // This runs only after the page has loaded, so the page's functions exist when
                // personInitA() is called.
                webView.loadUrl("javascript: personInitA()");
            }
        });

        // Loading starts after the client and the JsCallback bridge are in place, so
        // onPageFinished fires for this load and the page can reach the bridge from its first run.
        webView.loadUrl("file:///android_asset/headEdit.html");
        indicatorView.setScrollBar(new ColorBar(getApplicationContext(), R.color.scrollBar_color, 8));
        // Keeps two pages on each side of the current one alive, so moving between nearby part
        // tabs does not rebuild their fragments.
        viewPager.setOffscreenPageLimit(2);
        indicator = new IndicatorViewPager(indicatorView, viewPager);
        // This must be set before setAdapter below, because the adapter's getViewForTab inflates
        // every tab view with it.
        inflater = LayoutInflater.from(getApplicationContext());
        indicator.setAdapter(new TabAdapter(getSupportFragmentManager()));
    }

    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        // JavaScript must be on both for the javascript: URLs this screen loads and for the page
        // to call JsCallback.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }
        // WebView calls JavascriptInterface methods on a background thread, not the UI thread,
        // which is why dismissing the dialog is posted through runOnUiThread.
        jsCallback = new ImageSaveBridge() {
            @Override
            @JavascriptInterface
            public void saveImageCallback(String result) {
                // Names carry the time only to the second, so two saves within one second get the
                // same name, and the later write replaces the earlier file.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
                String pictureName = sdf.format(new Date()) + ".png";

                // The result is expected as a PNG data URL, and removing the prefix leaves the
                // base64 payload; for example "data:image/png;base64,AAAA" becomes "AAAA".
                String picBase64 = result.replace("data:image/png;base64,", "");
                boolean saveImageFlag = writeBase64ToFile(picBase64, VersionUtil.getTshritFile() + "/" + pictureName);
                // The dialog is dismissed whether or not the write worked; when it fails, no event
                // is posted and the editor stays open.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DiaLogUtils.dismissProgress();
                    }
                });
                // 保存成功后通知商品页显示图片并关闭编辑页
                if (saveImageFlag) {
                    EventBus.getDefault().post(new TextValueHolder(pictureName));
                    finish();
                    overridePendingTransition(R.anim.top_to_bottom_in, R.anim.top_to_bottom_out);
                }
            }
        };
        // The page reaches saveImageCallback through the global name "JsCallback". The interface
        // is added here, before onCreate calls loadUrl, because an interface added later only
        // appears after the next page load.
        webView.addJavascriptInterface(jsCallback, "JsCallback");
    }

    private ImageSaveBridge jsCallback;

    public class ImageSaveBridge {
        @JavascriptInterface
        public void saveImageCallback(String result) {
        }
    }

    // 将dp转换为px
    private int dpToPx(float dpValue) {
        // The result is cut down to an int, not rounded: 12 dp at density 1.5 gives 18 px, and 7
        // dp at 2.625 gives 18.375, which becomes 18.
        float pxValue = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpValue, getResources().getDisplayMetrics());
        return (int) pxValue;
    }

    private class TabAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        public TabAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return tabCount;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // A recycled view is reused as it is. The cast below needs the root of tab_top to be
            // an ImageView.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.tab_top, container, false);
            }
            ((ImageView) convertView).setImageResource(tabIcons[position]);
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // Each call builds a new fragment that carries its tab position under
            // "intent_int_index".
            MoreFragment moreFragment = new MoreFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("intent_int_index", position);
            moreFragment.setArguments(bundle);
            return moreFragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed, so notifyDataSetChanged
            // rebuilds all of them.
            return PagerAdapter.POSITION_NONE;
        }
    }

    /**
     * Each case takes the resource at partNum from MoreFragment's array for that part. For a file
     * resource, TypedValue.string holds its path, which is reduced to a number and passed in
     * single quotes to the page function. An unknown partName does nothing, a null one throws
     * NullPointerException, and a partNum outside the array throws. Because it calls loadUrl, it
     * must run on the UI thread.
     */
    public void changeEditorImage(String partName, int partNum) {
        switch (partName) {
            case "eyes":
                TypedValue val = new TypedValue();
                getResources().getValue(MoreFragment.eyesImages[partNum], val, true);
                String picName = parsePicNumber(val.string.toString());
                webView.loadUrl("javascript:eyeChange('" + picName + "')");
                break;
            case "face":
                TypedValue val2 = new TypedValue();
                getResources().getValue(MoreFragment.faceImages[partNum], val2, true);
                String picName2 = parsePicNumber(val2.string.toString());
                Log.v("changeimage", "value.string.toString() = " + val2.string.toString() + " ; getIndexPic(name) = " + parsePicNumber(val2.string.toString()));
                webView.loadUrl("javascript:faceChange('" + picName2 + "')");
                break;
            case "hair":
                TypedValue val3 = new TypedValue();
                getResources().getValue(MoreFragment.hairImages[partNum], val3, true);
                String picName3 = parsePicNumber(val3.string.toString());
                webView.loadUrl("javascript:hairChange('" + picName3 + "')");
                break;
            case "mouth":
                TypedValue val4 = new TypedValue();
                getResources().getValue(MoreFragment.mouthImages[partNum], val4, true);
                String picName4 = parsePicNumber(val4.string.toString());
                webView.loadUrl("javascript:mouthChange('" + picName4 + "')");
                break;
            case "cloth":
                TypedValue val5 = new TypedValue();
                getResources().getValue(MoreFragment.clothImages[partNum], val5, true);
                String picName5 = parsePicNumber(val5.string.toString());
                webView.loadUrl("javascript:clothChange('" + picName5 + "')");
                break;
        }
    }

    // 取文件名中最后一个"_"与"."之间的编号, 失败时返回"1"
    private String parsePicNumber(String name) {
        // For example, "res/drawable/hair_12.png" gives "12" and "a.png" (no "_") gives "a". A
        // name with no "." makes indexOf return -1, and a "." before the last "_" puts the start
        // past the end; both throw, so "1" is kept.
        String picNumber = "1";
        try {
            picNumber = name.substring(name.lastIndexOf("_") + 1, name.indexOf("."));
        } catch (Exception e) {
        }
        return picNumber;
    }

    //将base64转换成文件保存在本地
    private boolean writeBase64ToFile(String base64, String filePath) {
        // Returns true only after the write and close succeed. Null input returns false before any
        // file is touched. Bad base64 makes decode throw, which is caught as false, and since the
        // file is opened only after decoding, no file is created.
        boolean flag = false;
        if (base64 == null) { //图像数据为空
            return flag;
        }
        OutputStream out = null;
        try {
            //Base64解码
            byte[] b = Base64.decode(base64.trim(), Base64.DEFAULT);
            for (int i = 0; i < b.length; ++i) {
                if (b[i] < 0) {
                    b[i] += 256;
                }
            }
            //写入图片文件
            out = new FileOutputStream(filePath);
            out.write(b);
            out.flush();
            out.close();
            flag = true;
        } catch (Exception e) {
            flag = false;
        }
        return flag;
    }
}
