/*
 * Shows one coupon's details in an abstract activity. The coupon comes from the "CouponItems"
 * intent extra. initViews finds the views and decides whether the use button is visible, binds the
 * coupon's image, value and detail rows, then applies the app's button colours and label. Tapping
 * the use button opens the QR confirm dialog with the coupon's barcode. This happens only when the
 * coupon's hasPos is 1.
 */
package com.ralnoto.ui.main.fragment.coupon;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnoto.base.model.member.CouponV5Bean;
import com.ralnoto.base.ui.ABLENavigationActivity;
import com.ralnoto.base.util.AppInfoUtils;
import com.ralnoto.base.util.background.BgUtils;
import com.ralnoto.base.util.dialog.UseCouponQrCodeUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.base.view.OrderTitleValueView;
import com.ralnoto.base.view.TitlebarFrameLayout;
import com.ralnoto.ui.main.fragment.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public abstract class ABLECouponDescriptionActivity extends ABLENavigationActivity implements View.OnClickListener {
    private ImageView couponImage;
    private TextView currencyText;
    private TextView priceText;
    private LinearLayout detailLayout;

    private Button useButton;
    /**
     * Read once from the intent; onClick uses it later to get the barcode.
     */
    private CouponV5Bean.CouponItems couponItems;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_coupon_description);
        initViews();
    }


    protected void initViews() {
        TitlebarFrameLayout titlebarFrameLayout = (TitlebarFrameLayout) findViewById(R.id.public_title_layout);
        // The localized "coupon" and "Detail" strings are joined. The joined text is then used as
        // a lookup flag for the title bar.
        String title = LanguageDaoUtils.getStrByFlag(this, "coupon") + LanguageDaoUtils.getStrByFlag(this, "Detail");
        setNavigationBar(titlebarFrameLayout, LanguageDaoUtils.getStrByFlag(this, title));

        couponImage = (ImageView) findViewById(R.id.coupon_iv);
        currencyText = (TextView) findViewById(R.id.currency_tv);
        priceText = (TextView) findViewById(R.id.price_tv);
        detailLayout = (LinearLayout) findViewById(R.id.detail_layout);

        useButton = (Button) findViewById(R.id.now_use);
        useButton.setOnClickListener(this);

        Intent intent = getIntent();
        couponItems = (CouponV5Bean.CouponItems) intent.getSerializableExtra("CouponItems");
        // Defaults to 1 when the extra is absent, so the button is visible only when the caller
        // passes page 0 and the coupon has hasPos 1.
        int vpPosition = intent.getIntExtra("vpPosition", 1);
        if (vpPosition == 0 && couponItems.hasPos == 1) {
            useButton.setVisibility(View.VISIBLE);
        } else {
            useButton.setVisibility(View.GONE);
        }
        if (couponItems != null) {
            bindCoupon(couponItems);
        }

        // Colours are applied after binding. Color.parseColor throws IllegalArgumentException if
        // the configured button colour string cannot be parsed.
        applyColors();
        setUseButtonText();
    }

    private void applyColors() {
        currencyText.setTextColor(Color.parseColor(AppInfoUtils.getButtonColor()));
        priceText.setTextColor(Color.parseColor(AppInfoUtils.getButtonColor()));
        useButton.setBackground(BgUtils.getSelectBg(this));
        useButton.setTextColor(AppInfoUtils.getButtonTextColor());
    }

    private void setUseButtonText() {
        useButton.setText(LanguageDaoUtils.getStrByFlag(this, "use"));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.now_use) {
            // Checks hasPos again, so a click cannot open the dialog for a coupon without POS use.
            if (couponItems != null && couponItems.hasPos == 1) {
                UseCouponQrCodeUtils.getInstance().showConfirmDialog(this, couponItems.barcode);
            }
        }
    }

    private void bindCoupon(CouponV5Bean.CouponItems couponItems) {
        // With no image URL the image view is hidden. Otherwise Glide loads the URL with an
        // 800x800 suffix, shows a spinner placeholder, and uses a 40x40 variant as an early
        // thumbnail.
        if (TextUtils.isEmpty(couponItems.imageurl)) {
            couponImage.setVisibility(View.GONE);
        } else {
            // 大图加载时先显示小图
            Glide.with(this).load(couponItems.imageurl + "_800x800.ashx").apply(RequestOptions.placeholderOf(R.drawable.loading_spinner).fitCenter())
                    .thumbnail(Glide.with(this)
                            .load(couponItems.imageurl + "_40x40.ashx")).into(couponImage);
        }

        // A "Coupon" type shows its currency and amount. A "Discount" shows "OFF" and the value
        // with a percent sign, so offerValue "20" becomes "20%". Any other type leaves both texts
        // as the layout set them.
        if (TextUtils.equals("Coupon", couponItems.type)) {
            currencyText.setText(couponItems.currency);
            priceText.setText(couponItems.offerValue);
        } else if (TextUtils.equals("Discount", couponItems.type)) {
            currencyText.setText("OFF");
            priceText.setText(couponItems.offerValue + "%");
        }
        // Clearing first keeps rows from being duplicated if the coupon is bound again.
        detailLayout.removeAllViews();
        OrderTitleValueView titleRow = new OrderTitleValueView(this);
        titleRow.setTitleValue(LanguageDaoUtils.getStrByFlag(this, "Title"), couponItems.title);
        detailLayout.addView(titleRow);

        OrderTitleValueView couponNoRow = new OrderTitleValueView(this);
        couponNoRow.setTitleValue(LanguageDaoUtils.getStrByFlag(this, "CouponNo"), couponItems.barcode);
        detailLayout.addView(couponNoRow);

        // Keeps the text before the first space and swaps dashes for slashes, so a "yyyy-MM-dd
        // HH:mm" value becomes "yyyy/MM/dd". startDate and endDate must be non-null.
        String start = couponItems.startDate.split(" ")[0].replace("-", "/");
        String end = couponItems.endDate.split(" ")[0].replace("-", "/");
        OrderTitleValueView validPeriodRow = new OrderTitleValueView(this);
        validPeriodRow.setTitleValue(LanguageDaoUtils.getStrByFlag(this, "ValidPeriod"), start + " - " + end);
        detailLayout.addView(validPeriodRow);

        OrderTitleValueView conditionsRow = new OrderTitleValueView(this);
        conditionsRow.setTitleValue(LanguageDaoUtils.getStrByFlag(this, "ConditionsOfUse"), couponItems.conditionsOfUse);
        detailLayout.addView(conditionsRow);

        OrderTitleValueView instructionsRow = new OrderTitleValueView(this);
        instructionsRow.setTitleValue(LanguageDaoUtils.getStrByFlag(this, "InstructionsForUse"), couponItems.remark);
        detailLayout.addView(instructionsRow);

    }

}
