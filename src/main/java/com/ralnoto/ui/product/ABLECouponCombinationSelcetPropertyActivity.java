/*
 * Lets the user pick a property combination for one product and returns the chosen child product
 * to the activity that launched it. onCreate reads the product id, the preselected child id and a
 * list position from the intent, then asks a presenter for the product data. The presenter answers
 * through the view callbacks that fill in inventory, selected-property text and images, and
 * onGetData builds a ProductPropertySelectView bound to the preselected child. The confirm button
 * reads that view's current child id and the displayed property text and returns them with the
 * original position through setResult.
 */
package com.ralnoto.ui.product;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnoto.base.model.product.ProductChildBean;
import com.ralnoto.base.model.product.ProductDetailBean;
import com.ralnoto.base.model.product.PropertyBean;
import com.ralnoto.base.ui.ZoomInImageActivity;
import com.ralnoto.base.util.AppInfoUtils;
import com.ralnoto.base.util.FingerthGlideUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.base.view.propertyselect.ProductPropertySelectView;
import com.ralnoto.base.view.propertyselect.PropertySelectListener;
import com.ralnoto.ui.product.mvp.couponcombinationselcetproperty.CouponCombinationSelcetPropertyPresenter;
import com.ralnoto.ui.product.mvp.couponcombinationselcetproperty.CouponCombinationSelcetPropertyPresenterImpl;
import com.ralnoto.ui.product.mvp.couponcombinationselcetproperty.CouponCombinationSelcetPropertyView;
import com.bumptech.glide.Glide;

/**
 * @Description: 选择属性
 */
public class ABLECouponCombinationSelcetPropertyActivity extends AppCompatActivity implements View.OnClickListener,
        PropertySelectListener, CouponCombinationSelcetPropertyView{


    // 产品图片
    ImageView propertyImage;

    // 产品价格
    TextView propertyPrice;

    // 库存量
    TextView propertyInventory;

    // "选择属性" 显示 “已选”
    TextView propertySelectProperty;

    // " 属性 " 布局
    LinearLayout propertyAutoLayout;

    // 底部的一条线
    View line;

    // "确定"
    TextView submitSure;

    // "确定" 按钮布局
    LinearLayout submitLayout;

    /**
     * Created in onGetData and null until the presenter delivers data, so the confirm button does
     * nothing before then.
     */
    private ProductPropertySelectView propertySelectView;

    private String pOSChildProductId;

    /**
     * A one-element array set when onShowProductPic gets a non-empty path; for zooming it takes
     * precedence over imgPathList.
     */
    private String[] imagePathArr;

    /**
     * Set by onShowImageViewListener and cleared when the child product has no picture.
     */
    private String[] imgPathList;

    /**
     * Echoed back in the result so the caller can match it to the row it launched from; -1 when
     * the intent has no position.
     */
    private int thisPosition;

    //设置状态栏
    @Override
    public void setContentView(int layoutResID) {
        // setStatusBar runs after every setContentView call and is empty here, so subclasses can
        // override it.
        super.setContentView(layoutResID);
        setStatusBar();
    }

    /**
     * 设置状态栏
     */
    protected void setStatusBar() {
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_combination_selcet_property);
        CouponCombinationSelcetPropertyPresenter presenter = new CouponCombinationSelcetPropertyPresenterImpl(this);
        // initView must run before setLang, which writes to submitSure.
        initView();

        // 设置多语言
        setLang();

        Intent intent = getIntent();
        String productId = intent.getStringExtra("ProductId");   // 产品Id
        pOSChildProductId = intent.getStringExtra("POSChildProductId");   // POS修改属性的商品
        thisPosition = intent.getIntExtra("position", -1);

        // 获取产品的数据
        presenter.onGetProductData(this, productId);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Clears the Glide request for the product image when the screen is destroyed; any
            // exception is only printed.
            Glide.with(this).clear(propertyImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        propertyPrice = (TextView) findViewById(R.id.property_price);

        propertyInventory = (TextView) findViewById(R.id.property_inventory);

        propertySelectProperty = (TextView) findViewById(R.id.property_select_property);

        propertyAutoLayout = (LinearLayout) findViewById(R.id.property_auto_layout);

        propertyImage = (ImageView) findViewById(R.id.property_image);

        line = findViewById(R.id.line);

        submitSure = (TextView) findViewById(R.id.submit_sure);

        submitLayout = (LinearLayout) findViewById(R.id.submit_layout);
        submitLayout.setOnClickListener(this);

        propertyImage.setOnClickListener(this);
    }


    /**
     * 点击事件
     * @param v 点击的view
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.submit_layout) {
            if (propertySelectView != null) {
                String posChildProductId = propertySelectView.getPosChildProductId();
                String property = propertySelectProperty.getText().toString();
                // An empty or null child id leaves the screen open with no result set.
                if (!TextUtils.isEmpty(posChildProductId)) {
                    // The result reuses the launching intent, so its original extras are returned
                    // together with the new ones.
                    Intent intent = getIntent();
                    intent.putExtra("propretyValue", property);
                    intent.putExtra("posChildProductId", posChildProductId);
                    intent.putExtra("position", thisPosition);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        } else if (v.getId() == R.id.property_image) {
            // The zoom screen opens only when an image array exists, and imagePathArr is preferred
            // over imgPathList.
            if (imagePathArr != null || imgPathList != null) {
                Intent intent = new Intent(this, ZoomInImageActivity.class);
                if (imagePathArr != null) {
                    intent.putExtra("ImgPath", imagePathArr);
                } else if (imgPathList != null) {
                    intent.putExtra("ImgPath", imgPathList);
                }
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        }
    }

    @Override
    public void onShowInventory(String count) {
        propertyInventory.setText(count);
    }

    @Override
    public void onShowPriceRange(String price) {

    }

    @Override
    public void onShowSelectProperty(String property) {
        propertySelectProperty.setText(property);
    }

    @Override
    public void onShowProductPic(String imgPath) {
        // A non-empty path is loaded and kept as the one-element zoom array. Otherwise the first
        // entry of imgPathList is loaded, or the gray placeholder when there is none.
        if (!TextUtils.isEmpty(imgPath)) {
            FingerthGlideUtils.loadC(this, imgPath, propertyImage);
            imagePathArr = new String[]{imgPath};
        } else {
            imagePathArr = null;
            if (imgPathList != null && imgPathList.length > 0) {
                FingerthGlideUtils.loadC(this, imgPathList[0], propertyImage);
            } else {
                propertyImage.setImageResource(R.drawable.gray_bg);
            }
        }
    }

    @Override
    public void onShowImageViewListener(String poSChildProductPic, String[] imgPathList) {
        // Updates arriving while the activity is finishing are dropped, so no image load starts on
        // a closing screen.
        if (isFinishing()) {
            return;
        }
        if (TextUtils.isEmpty(poSChildProductPic)) {
            // 显示展位图
            propertyImage.setImageResource(R.drawable.gray_bg);
            this.imgPathList = null;
        } else {
            FingerthGlideUtils.loadC(this, poSChildProductPic, propertyImage);
            this.imgPathList = imgPathList;
        }
    }

    @Override
    public void onGetData(ProductDetailBean productCommonBean, PropertyBean property, ProductChildBean productChildBean) {
        // Old views are removed first, so a repeated onGetData replaces the selector instead of
        // stacking a second one.
        propertyAutoLayout.removeAllViews();
        propertySelectView = new ProductPropertySelectView(this);
        propertySelectView.bind(pOSChildProductId, property, productChildBean, this);
        propertyAutoLayout.addView(propertySelectView);
    }

    @Override
    public void onShowIsSell(boolean isSell) {

    }

    /**
     * 设置多语言和主色调
     */
    private void setLang() {
        // Color.parseColor throws IllegalArgumentException if the configured button color string
        // cannot be parsed.
        submitSure.setBackgroundColor(Color.parseColor(AppInfoUtils.getBtnColor()));
        submitSure.setTextColor(AppInfoUtils.getButtonTextColor());
        submitSure.setText(LanguageDaoUtils.getStrByFlag(this,"confirm"));
    }
}
