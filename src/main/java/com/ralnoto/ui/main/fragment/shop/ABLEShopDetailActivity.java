/*
 * Shows one store passed in the intent extra store: its texts, an image pager with a position
 * counter, a Google map with a marker at the store, and a draggable panel. initViews fills the
 * views, waits for the first layout pass to measure the description block and build the
 * DragSlideHelper, and requests the map asynchronously. When a panel animation ends, the arrow
 * icon and map camera switch between settings for maximum and minimum height. onMapReady places
 * the marker only once location permission is held, and onRequestPermissionsResult calls it again
 * after a grant. Pressing back at the minimum height restores the maximum height instead of
 * leaving.
 */
package com.ralnoto.ui.main.fragment.shop;

import android.Manifest;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnoto.base.ui.ABLENormalActivity;
import com.ralnoto.base.util.ABLEStaticUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.base.view.TitlebarFrameLayout;
import com.ralnoto.base.view.slide.DragSlideHelper;
import com.ralnoto.base.view.slide.OnSlideListener;
import com.ralnoto.ui.main.fragment.R;
import com.ralnoto.ui.main.fragment.bean.StoresLocationBean;
import com.bumptech.glide.Glide;
import com.fingerth.commonadapter.pageradapter.CommonPagerAdapter;
import com.fingerth.commonadapter.pageradapter.PagerHolder;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class ABLEShopDetailActivity extends ABLENormalActivity implements ViewPager.OnPageChangeListener, OnMapReadyCallback {

    private StoresLocationBean.Stores store;
    private TextView vpCounter;
    private LinearLayout shopDesLayout;
    private DragSlideHelper slidePanel;
    /**
     * Measured height of the description block, known only after the first layout pass.
     */
    private int shopDesHeight;
    private LinearLayout slideParent;
    private ViewGroup dragLayout;
    /**
     * Extra panel height for the image area, in pixels: 30dp when there are no images, 250dp
     * otherwise.
     */
    private int pagerHeight;
    private ImageView arrowImage;
    private GoogleMap googleMap;

    /**
     * Both start at 0 and keep their values if the coordinate strings fail to parse.
     */
    private double storeLatitude = 0;
    private double storeLongitude = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_shop_detail);

        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // With the map cleared, the panel and permission callbacks skip camera work, since both
        // check for null.
        googleMap = null;
    }

    @Override
    public void onBackPressed() {
        // slidePanel stays null until the first layout pass, and for good when there is no store,
        // so back then simply leaves.
        if (slidePanel != null && slidePanel.getCurrentState() == DragSlideHelper.HeightState.MIN_HEIGHT) {
            slidePanel.setState(DragSlideHelper.HeightState.MAX_HEIGHT);
        } else {
            super.onBackPressed();
        }
    }

    private void initViews() {
        setNavigationBar((TitlebarFrameLayout) findViewById(R.id.public_title_layout), LanguageDaoUtils.getStrByFlag(this, "ShopDetail"));
        slideParent = (LinearLayout) findViewById(R.id.ll_slide_parent);
        dragLayout = (ViewGroup) findViewById(R.id.fl_drag);
        shopDesLayout = (LinearLayout) findViewById(R.id.shop_des_layout);
        TextView category = (TextView) findViewById(R.id.category);
        TextView name = (TextView) findViewById(R.id.name);
        TextView address = (TextView) findViewById(R.id.address);
        TextView workTime = (TextView) findViewById(R.id.time);
        TextView phone = (TextView) findViewById(R.id.phone);
        ViewPager vp = (ViewPager) findViewById(R.id.vp);
        vpCounter = (TextView) findViewById(R.id.vp_tv);
        arrowImage = (ImageView) findViewById(R.id.arrow_iv);
        RelativeLayout vpLayout = (RelativeLayout) findViewById(R.id.vp_layout);

        store = (StoresLocationBean.Stores) getIntent().getSerializableExtra("store");
        if (store == null) {
            // With no store, nothing further is set up: no panel and no map request. slidePanel
            // stays null, which onBackPressed checks for.
            return;
        }
        category.setText(store.categoryName);
        name.setText(store.storeName);
        address.setText(store.storeAddress);
        workTime.setText(store.businessHours);
        phone.setText(store.storePhone);

        // Starts at the 30dp no-image value and becomes 250dp when the pager is shown. The panel
        // builder reads it later, after layout.
        pagerHeight = ABLEStaticUtils.dp2px(this, 30);
        if (store.storeImage == null || store.storeImage.size() <= 0) {
            vpLayout.setVisibility(View.GONE);
        } else {
            vpLayout.setVisibility(View.VISIBLE);
            vp.setAdapter(new CommonPagerAdapter<String>(this, store.storeImage, R.layout.vp_imgeview) {
                @Override
                public void convert(PagerHolder holder, int position, String item) {
                    ImageView image = holder.getView(R.id.iv);
                        Glide.with(context)
                                .load(item)
                                .thumbnail(0.3f)
                                .into(image);
                }
            });
            vp.addOnPageChangeListener(this);
            // The counter starts at the first image, for example 1/4 for four images, and
            // onPageSelected keeps it current.
            vpCounter.setText(1 + "/" + store.storeImage.size());

            pagerHeight = ABLEStaticUtils.dp2px(this, 250);
        }

        shopDesLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed first so the measurement and panel construction run
                // once; otherwise every layout pass would build a new helper.
                shopDesLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                shopDesHeight = shopDesLayout.getHeight();

                // The third height is the description height plus pagerHeight. For example, where
                // 250dp is 500px, a 600px description with images gives 1100. The panel starts at
                // MAX_HEIGHT.
                slidePanel = new DragSlideHelper.Builder(dragLayout, slideParent)
                        .setHeights(ABLEStaticUtils.dp2px(ABLEShopDetailActivity.this, 30), 0, shopDesHeight + pagerHeight)
                        .setDragEnabled(true)
                        .setDefaultState(DragSlideHelper.HeightState.MAX_HEIGHT)
                        .build();

                slidePanel.setOnSlideListener(new OnSlideListener() {
                    @Override
                    public Animator onCreateAnimator(int targetHeight, float yOffset, long animDuration) {
                        return null;
                    }

                    @Override
                    public void onAnimationEnd(int targetHeight, float yOffset, Animator animator) {
                        // The target height is compared with the panel's max and min heights to
                        // tell expanded from collapsed.
                        if (targetHeight == slidePanel.getMaxHeight()) {
                            // At the maximum height the camera centre sits 0.0011 degrees of
                            // latitude north of the store, as in onMapReady. At the minimum height
                            // it centres on the store itself. Both use zoom 18.
                            arrowImage.setImageResource(R.drawable.total_arraw);
                            if(googleMap != null) {
                                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(storeLatitude + 0.0011, storeLongitude), 18));
                            }
                        } else if (targetHeight == slidePanel.getMinHeight()) {
                            arrowImage.setImageResource(R.drawable.total_arraw2);
                            if(googleMap != null) {
                                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(storeLatitude, storeLongitude), 18));
                            }
                        }
                    }

                    @Override
                    public void onAnimationStart(int targetHeight, float yOffset, Animator animator) {

                    }

                    @Override
                    public void onAnimationUpdate(int targetHeight, float yOffset, ValueAnimator valueAnimator) {

                    }

                    @Override
                    public void onStateChanged(DragSlideHelper.HeightState state) {

                    }

                    @Override
                    public void onPositionChanged(int originalY, int newY) {

                    }
                });
            }
        });

        // 获取SupportMapFragment，并调用onMapReady
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.google_map);
        // getMapAsync reports back through onMapReady on this activity.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        // position is zero-based, so the third of five images shows 3/5.
        if (store.storeImage != null && store.storeImage.size() > 0) {
            vpCounter.setText((position + 1) + "/" + store.storeImage.size());
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The map is stored before the permission check so onRequestPermissionsResult can pass it
        // back into this method.
        this.googleMap = googleMap;
        //检查权限是否已经获取
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Proceeds if either fine or coarse location is granted. Otherwise it asks for both
            // with request code 17 and returns without placing the marker. The result handler
            // runs this method again after a grant.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                //请求权限
                requestPermissions(new String[]{
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                }, 17);
                return;
            }
        }
        // Double.parseDouble throws on a null or non-numeric string. The catch leaves the
        // coordinates at their earlier values, 0 on the first run, and the marker is placed there.
        try {
            storeLatitude = Double.parseDouble(store.latitude);
            storeLongitude = Double.parseDouble(store.longitude);
        } catch (Exception e) {
            e.printStackTrace();
        }

        LatLng place = new LatLng(storeLatitude, storeLongitude);

        this.googleMap.addMarker(new MarkerOptions()
                .position(place)
                .draggable(true)
                .icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.arrive)));

        // The initial camera matches the maximum-height panel: latitude offset by 0.0011, zoom 18.
        this.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(storeLatitude + 0.0011, storeLongitude), 18));

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 17 counts, and only with a map present. One granted entry for either
        // permission is enough to rerun onMapReady, and the loop stops at the first one.
        if (requestCode == 17 && googleMap != null) {
            for (int result : grantResults) {
                if (result == PackageManager.PERMISSION_GRANTED) {
                    onMapReady(googleMap);
                    break;
                }
            }
        }
    }
}
