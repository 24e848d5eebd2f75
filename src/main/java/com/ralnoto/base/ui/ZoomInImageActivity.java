/*
 * Provides a full-screen image viewer that reads an array of image paths and a start index from
 * the launching intent. It shows the images as zoomable PhotoViews in a ViewPager, loaded with
 * Glide, and keeps a row of indicator dots in step with the current page. initViews must run
 * before refreshPointIndicator, because it looks up pointGroup. imagePaths must also be read
 * first, because both the dots and the adapter size themselves from it. Tapping the back icon or
 * any image closes the screen with a fade.
 */
package com.ralnoto.base.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ralnoto.base.R;
import com.ralnoto.base.util.ABLEStaticUtils;
import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.gyf.barlibrary.ImmersionBar;

/**
 * @Describe: 放大图片页面
 */
public class ZoomInImageActivity extends ThemeSwipeBaseActivity implements View.OnClickListener {
    ViewPager viewPager;
    LinearLayout pointGroup;
    /**
     * Read from the ImgPath string-array extra. Its length sets both the number of pages and the
     * number of dots.
     */
    private String[] imagePaths;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_zoom_in_image);
        setTheme(R.style.Transparent_white);

        ImmersionBar.with(ZoomInImageActivity.this)
                .titleBar(R.id.toobar, false)
                .statusBarDarkFont(true)
                .transparentBar()
                .init();

        initViews();

        imagePaths = getIntent().getStringArrayExtra("ImgPath");
        // Falls back to the first image when the extra is absent.
        int currentIndex = getIntent().getIntExtra("currentIndex", 0);
        // The dots are built before the adapter is set. With four images and currentIndex 2, the
        // third dot starts selected.
        refreshPointIndicator(currentIndex);

        ImagePagerAdapter adapter = new ImagePagerAdapter(this, imagePaths);
        viewPager.setAdapter(adapter);
        // The page change listener is added after setCurrentItem, so the starting dot depends on
        // refreshPointIndicator rather than on onPageSelected.
        viewPager.setCurrentItem(currentIndex);
        viewPager.addOnPageChangeListener(new PageChangeListener());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(ZoomInImageActivity.this).destroy();
    }

    /**
     * 初始化关闭按钮、viewpager、指示点容器
     */
    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.vp);
        pointGroup = (LinearLayout) findViewById(R.id.pointGroup);
        View backButton = findViewById(R.id.backIv);
        backButton.setOnClickListener(this);

        // 关闭按钮放在状态栏下方
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ABLEStaticUtils.dp2px(this, 55),
                ABLEStaticUtils.dp2px(this, 55));
        // The top margin equals the status bar height, so the 55dp button sits below the
        // transparent bar instead of under it.
        params.setMargins(0, ABLEStaticUtils.getStatusBarHeight(this), 0, 0);
        backButton.setLayoutParams(params);
    }

    /**
     * 刷新中的点
     */
    private void refreshPointIndicator(int currentIndex) {
        // 6dp, used for both the dot size and the gap between dots.
        int dotSizePx = ABLEStaticUtils.dp2px(this, 6);
        // Clears old dots first, so calling this again does not stack a second row.
        pointGroup.removeAllViews();
        int len = imagePaths.length;
        // With zero or one image, no dots are shown.
        if (len < 2) {
            return;
        }
        for (int i = 0; i < len; i++) {
            View view = new View(this);

            view.setBackgroundResource(R.drawable.point_style_black);

            if (i == currentIndex) {
                view.setSelected(true);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotSizePx, dotSizePx);
            // Every dot except the first gets a left gap equal to the dot size. Three dots
            // therefore span 5 × 6dp = 30dp.
            if (i > 0) {
                params.leftMargin = dotSizePx;
            }
            view.setLayoutParams(params);

            pointGroup.addView(view);
        }
    }

    /**
     * 图片viewpager的改变监听
     */
    class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            int childCount = pointGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                pointGroup.getChildAt(i).setSelected(false);
            }
            // Deselects all dots, then selects the one whose index matches the page, since each
            // page has exactly one dot in the same order.
            pointGroup.getChildAt(position).setSelected(true);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // photo_view_id is assigned to every page in instantiateItem, so a tap on any image also
        // closes the viewer.
        if (id == R.id.backIv || id == R.id.photo_view_id) {
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    //Adapter
    class ImagePagerAdapter extends PagerAdapter {
        private String[] imagePaths;
        private Context context;
        private final ViewPager.LayoutParams layoutParams;

        public ImagePagerAdapter(Context context, String[] imagePaths) {
            this.imagePaths = imagePaths;
            this.context = context;
            this.layoutParams = new ViewPager.LayoutParams();
            // Every page is sized to the full screen height and width, and all pages share this
            // one LayoutParams instance.
            layoutParams.height = ABLEStaticUtils.getSysHeight(ZoomInImageActivity.this);
            layoutParams.width = ABLEStaticUtils.getSysWidth(ZoomInImageActivity.this);
        }

        @Override
        public int getCount() {
            return imagePaths.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView view = new PhotoView(context);
            view.setId(R.id.photo_view_id);
            view.setLayoutParams(layoutParams);
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            view.enable();
            // Loads the same path with "_60x60.ashx" appended. Glide displays this thumbnail
            // request's result while the full image is still loading.
            RequestBuilder<Drawable> thumbnail = Glide.with(context).load(imagePaths[position] + "_60x60.ashx");
            Glide.with(context).load(imagePaths[position]).thumbnail(thumbnail).into(view);
            view.setOnClickListener(ZoomInImageActivity.this);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view, which is the same object instantiateItem returned for that
            // position.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // An identity check is enough because instantiateItem returns the page view itself as
            // the key object.
            return view == object;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Applies the fade animation to this activity's closing transition, matching the close
        // path in onClick.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

}
