/*
 * A full-screen popup where the shopper picks a product's properties and a quantity, then adds it
 * to the cart or buys it at once. The constructor builds the views, themes the buttons, embeds a
 * ProductPropertySelectView bound to the first child product and dims the activity window. The
 * select view calls back through the PropertySelectListener methods to update stock,
 * chosen-property text, price and picture, and whether the buttons can be used. Button clicks are
 * checked and forwarded to ProductPropertySelectListener. show and dismissWithAnimation scale the
 * anchor view and set the window alpha, and each dismissal reports the chosen property text
 * through DismissListener.
 */
package com.ralnoto.base.view.product;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnoto.base.R;
import com.ralnoto.base.model.product.ProductChildBean;
import com.ralnoto.base.model.product.ProductDetailBean;
import com.ralnoto.base.model.product.PropertyBean;
import com.ralnoto.base.util.ABLEStaticUtils;
import com.ralnoto.base.util.ABLEToastUtils;
import com.ralnoto.base.util.AppInfoUtils;
import com.ralnoto.base.util.FingerthGlideUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.base.view.propertyselect.ProductPropertySelectView;
import com.ralnoto.base.view.propertyselect.PropertySelectListener;
import com.bumptech.glide.Glide;

public class ProductPropertyPopupWindow extends PopupWindow implements View.OnClickListener, PropertySelectListener {
    private Activity activity;
    private ProductDetailBean productDetail;
    private ProductPropertySelectListener listener;
    private PropertyBean propertyBean;
    /**
     * Holds the property choices: both purchase buttons read its selected array, and the dismiss
     * listener reads its chosen-property text.
     */
    private final ProductPropertySelectView propertySelectView;

    /**
     * 视图的一些属性
     */
    private final ImageView picImage;
    private final EditText quantityEdit;
    private final TextView priceText;
    private final TextView inventoryText;
    private final TextView selectPropertyText;
    private final TextView buyNowButton;
    private final TextView addCartButton;
    private final ImageButton minusButton;
    private final ImageButton plusButton;
    private final View dividerLine;
    private final RelativeLayout bottomLayout;
    /**
     * The target of the show and dismiss scale animations and the parent for showAtLocation; show
     * does nothing while it is null.
     */
    private View anchorView;

    /**
     * Null until onShowProductPic receives a non-empty URL; it is passed as it stands to the
     * listener when the image is tapped.
     */
    private String[] pictureUrls;

    /**
     * productDetail.data must be present and productChildBean.data must hold at least one entry,
     * because its first element is read below.
     */
    public ProductPropertyPopupWindow(Activity activity, final View anchorView, ProductDetailBean productDetail, PropertyBean propertyBean, ProductChildBean productChildBean, ProductPropertySelectListener listener) {
        super(activity);
        this.activity = activity;
        this.anchorView = anchorView;
        this.productDetail = productDetail;
        this.listener = listener;
        this.propertyBean = propertyBean;

        View rootView = View.inflate(activity, R.layout.pp_window_product_detail_property_v2, null);
        bottomLayout = (RelativeLayout) rootView.findViewById(R.id.bottom_relative);
        dividerLine = rootView.findViewById(R.id.line);
        picImage = (ImageView) rootView.findViewById(R.id.pp_property_image);
        picImage.setOnClickListener(this);

        // Loads the first product image with a 200x200 suffix appended to its path, and skips the
        // load while the activity is finishing; when there are no images, a gray placeholder is
        // shown instead.
        if (productDetail.data.imgPathList != null && productDetail.data.imgPathList.length > 0) {
            if (activity != null && !activity.isFinishing())
                FingerthGlideUtils.loadC(activity, productDetail.data.imgPathList[0] + "_200x200.ashx", picImage);
        } else {
            picImage.setImageResource(R.drawable.gray_bg);
        }

        priceText = (TextView) rootView.findViewById(R.id.pp_property_price);
        priceText.setTextColor(Color.BLACK);
        // The two literals differ, so isRu is false and the smaller-size branch is the one that
        // runs.
        boolean isRu = TextUtils.equals("630", "85");
        if (isRu) {
            priceText.setTextSize(ABLEStaticUtils.sp2px(activity, 9));
        } else {
            priceText.setTextSize(ABLEStaticUtils.sp2px(activity, 8));
        }
        inventoryText = (TextView) rootView.findViewById(R.id.pp_property_inventory);
        selectPropertyText = (TextView) rootView.findViewById(R.id.pp_property_select_property);
        TextView buyNumText = (TextView) rootView.findViewById(R.id.buy_num);
        TextView quantityPurchaseText = (TextView) rootView.findViewById(R.id.quantity_purchase_tv);
        // The purchase-limit note is shown in parentheses only when the data carries one.
        if (!TextUtils.isEmpty(productDetail.data.quantityPurchase)) {
            quantityPurchaseText.setText("(" + productDetail.data.quantityPurchase + ")");
        }
        buyNumText.setText(LanguageDaoUtils.getStrByFlag(activity, "PurchaseQuantity"));

        minusButton = (ImageButton) rootView.findViewById(R.id.pp_property_buy_num_btn_minus);
        // The minus button starts on its press image because the quantity starts at the minimum,
        // where it cannot go lower.
        Glide.with(activity).load(R.drawable.detail_sku_sn_minus_press).thumbnail(0.3f).into(minusButton);
        minusButton.setBackgroundColor(Color.TRANSPARENT);
        plusButton = (ImageButton) rootView.findViewById(R.id.pp_property_buy_num_btn_plus);
        Glide.with(activity).load(R.drawable.detail_sku_sn_plus_normal).thumbnail(0.3f).into(plusButton);
        plusButton.setBackgroundColor(Color.TRANSPARENT);

        quantityEdit = (EditText) rootView.findViewById(R.id.pp_property_buy_num_edit);
        quantityEdit.setBackgroundColor(Color.WHITE);
        // The initial quantity is the product minimum when one is set, otherwise 1; the step
        // buttons keep to the same bounds.
        if (productDetail.data.quantityMin > 0) {
            quantityEdit.setText(productDetail.data.quantityMin + "");
        } else {
            quantityEdit.setText("1");
        }
        minusButton.setOnClickListener(this);
        plusButton.setOnClickListener(this);

        addCartButton = (TextView) rootView.findViewById(R.id.pp_property_bottom_btn_add_cart);
        addCartButton.setText(LanguageDaoUtils.getStrByFlag(activity, "addCart"));
        buyNowButton = (TextView) rootView.findViewById(R.id.pp_property_bottom_btn_buy_now);
        buyNowButton.setText(LanguageDaoUtils.getStrByFlag(activity, "BuyNow"));

        buyNowButton.setOnClickListener(this);
        addCartButton.setOnClickListener(this);

        // Theme colors come from AppInfoUtils, and onShowIsSell repaints these buttons when the
        // sellable state changes.
        buyNowButton.setBackgroundColor(Color.parseColor(AppInfoUtils.getButtonAccentColor()));
        addCartButton.setBackgroundColor(Color.parseColor(AppInfoUtils.getButtonColor()));
        addCartButton.setTextColor(AppInfoUtils.getButtonTextColor());
        buyNowButton.setTextColor(AppInfoUtils.getButtonTextColor());

        // Tapping the background area around the panel closes the popup with its animation.
        rootView.findViewById(R.id.pp_bg_view).setOnClickListener(this);

        LinearLayout propertyAutoLayout = (LinearLayout) rootView.findViewById(R.id.pp_property_auto_layout);
        // Clears the container so that only the select view built here is inside it.
        propertyAutoLayout.removeAllViews();
        propertySelectView = new ProductPropertySelectView(activity);// 屏幕底部的弹框
        // Binds to the first child product's id with this class as its PropertySelectListener.
        // Every view those callbacks write to is assigned above, so they are ready if bind
        // triggers the callbacks.
        propertySelectView.bind(productChildBean.data.get(0).POSChildProductId, propertyBean, productChildBean, this);
        propertyAutoLayout.addView(propertySelectView);

        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable so that the quantity field can receive the soft keyboard; the input mode
        // settings below resize the window to keep the field visible.
        setFocusable(true);
        setOutsideTouchable(true);
        // A background drawable is set together with outside-touchable so that taps outside the
        // window can dismiss it.
        setBackgroundDrawable(new BitmapDrawable());
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Dims the whole activity window to half opacity; show and each dismissal set it back to
        // 1.
        setWindowAlpha(activity, 0.5f);
        setOnDismissListener(new DismissListener());
        update();
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; only the two purchase buttons and the background tap close the
        // popup.
        int id = v.getId();
        if (id == R.id.pp_property_image) {
            if (listener != null)
                listener.onClickPicPopupWindow((ImageView) v, pictureUrls);

        } else if (id == R.id.pp_property_buy_num_btn_minus) {
            decreaseQuantity();

        } else if (id == R.id.pp_property_buy_num_btn_plus) {
            increaseQuantity();

        } else if (id == R.id.pp_property_bottom_btn_buy_now) {
            if (listener != null && propertySelectView != null) {
                // Falls back to 1 when the field is empty or does not hold a whole number.
                int buyNum = 1;
                try {
                    buyNum = Integer.parseInt(quantityEdit.getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Each property slot must hold a selection with a non-empty Id. At the first gap a
                // toast is shown and the method returns, leaving the popup open.
                for (int j = 0; j < propertySelectView.getSelectPropertyArr().length; j++) {
                    if (propertySelectView.getSelectPropertyArr()[j] == null
                            || TextUtils.isEmpty(propertySelectView.getSelectPropertyArr()[j].Id)) {
                        boolean isRu = TextUtils.equals("630", "85");
                        if (isRu) {
                            String propertyNames = joinPropertyNames(propertyBean);
                            ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "pleaseChoose") + propertyNames);
                        } else {
                            ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "SelectProperties"));
                        }
                        return;
                    }
                }
                listener.onClickBuyNowInPropertySelectPopupWindow(
                        propertySelectView.getSelectPropertyArr(), buyNum);
            }
            // Also reached when there is no listener, so the popup still closes in that case.
            dismissWithAnimation();
        } else if (id == R.id.pp_property_bottom_btn_add_cart) {
            if (listener != null) {

                // Uses the same parsing, validation and early return as Buy Now, but sends the
                // choice to the add-to-cart callback.
                int buyNum = 1;
                try {
                    buyNum = Integer.parseInt(quantityEdit.getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                for (int j = 0; j < propertySelectView.getSelectPropertyArr().length; j++) {
                    if (propertySelectView.getSelectPropertyArr()[j] == null
                            || TextUtils.isEmpty(propertySelectView.getSelectPropertyArr()[j].Id)) {
                        boolean isRu = TextUtils.equals("630", "85");
                        if (isRu) {
                            String propertyNames = joinPropertyNames(propertyBean);
                            ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "pleaseChoose") + propertyNames);
                        } else {
                            ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "SelectProperties"));
                        }
                        return;
                    }
                }
                listener.onClickAddCartInPropertySelectPopupWindow(
                        propertySelectView.getSelectPropertyArr(), buyNum);
            }
            dismissWithAnimation();
        } else if (id == R.id.pp_bg_view) {
            // A background tap closes the popup without any purchase call, though DismissListener
            // still reports the property text.
            dismissWithAnimation();
        }
    }

    /**
     * Joins property names with "/"; for example, the names Color and Size give Color/Size.
     * Returns an empty string when there is no property data.
     */
    private String joinPropertyNames(PropertyBean propertyBean) {
        String propertyNames = "";
        if (propertyBean != null && propertyBean.data != null && propertyBean.data.size() > 0) {
            for (int i = 0; i < propertyBean.data.size(); i++) {
                if (i == propertyBean.data.size() - 1) {
                    propertyNames += propertyBean.data.get(i).PropertyName;
                } else {
                    propertyNames += propertyBean.data.get(i).PropertyName + "/";
                }
            }
        }
        return propertyNames;
    }

    private void decreaseQuantity() {
        // Does nothing when the field is not a whole number.
        int quantity;
        try {
            quantity = Integer.parseInt(quantityEdit.getText() + "");
        } catch (NumberFormatException e) {
            return;
        }
        // With a positive product minimum, both bounds come from the data; otherwise the floor is
        // 1 and qMax is -1, which means there is no ceiling.
        int qMin = productDetail.data.quantityMin > 0 ? productDetail.data.quantityMin : 1;
        int qMax = productDetail.data.quantityMin > 0 ? productDetail.data.quantityMax : -1;
        // At or below the floor, nothing changes.
        if (quantity > qMin) {
            quantityEdit.setText("" + (quantity - 1));
            // Stepping onto the floor, for example from 2 down to a floor of 1, switches the minus
            // button to its press image.
            if (quantity == qMin + 1) {
                Glide.with(activity).load(R.drawable.detail_sku_sn_minus_press).thumbnail(0.3f).into(minusButton);
            }
            // Stepping down from the ceiling, for example from 5 to 4 with a maximum of 5, returns
            // the plus button to its normal image.
            if (qMax > 0 && quantity == qMax) {
                Glide.with(activity).load(R.drawable.detail_sku_sn_plus_normal).thumbnail(0.3f).into(plusButton);
            }
        }

    }

    private void increaseQuantity() {
        int quantity;
        try {
            quantity = Integer.parseInt(quantityEdit.getText() + "");
        } catch (NumberFormatException e) {
            return;
        }
        int qMax = productDetail.data.quantityMin > 0 ? productDetail.data.quantityMax : -1;
        int qMin = productDetail.data.quantityMin > 0 ? productDetail.data.quantityMin : 1;
        // In the bounded case the quantity goes up only while below qMax; otherwise the
        // purchase-limit text is shown as a toast.
        if (qMax > 0) {
            if (quantity < qMax) {
                quantityEdit.setText("" + (quantity + 1));
                // Leaving the floor returns the minus button to its normal image.
                if (quantity == qMin) {
                    Glide.with(activity).load(R.drawable.detail_sku_sn_minus_normal).thumbnail(0.3f).into(minusButton);
                }
            } else {
                ABLEToastUtils.showToast(activity, productDetail.data.quantityPurchase);
            }
            // Reaching the ceiling, for example going from 4 to 5 with a maximum of 5, switches
            // the plus button to its press image.
            if (quantity == qMax - 1) {
                Glide.with(activity).load(R.drawable.detail_sku_sn_plus_press).thumbnail(0.3f).into(plusButton);
            }
        } else {
            // With no ceiling, the quantity goes up by one on each tap.
            quantityEdit.setText("" + (quantity + 1));
            if (quantity == qMin) {
                Glide.with(activity).load(R.drawable.detail_sku_sn_minus_normal).thumbnail(0.3f).into(minusButton);
            }
        }
    }

    // 设置窗口的透明度
    public void setWindowAlpha(Activity context, float alpha) {
        // Changes the alpha of the activity's whole window, not of the popup's own window.
        WindowManager.LayoutParams layoutParams = context.getWindow().getAttributes();
        layoutParams.alpha = alpha;
        context.getWindow().setAttributes(layoutParams);
    }

    /**
     * Restores the window alpha, scales the anchor view and shows the popup over it.
     */
    public void show() {
        // Restores full opacity before the null check, so the window is undimmed even when nothing
        // is shown.
        setWindowAlpha(activity, 1f);
        if (anchorView == null)
            return;
        // Prevents showing twice and starting the anchor animation again.
        if (!isShowing()) {

            Animation scaleAnimation = AnimationUtils.loadAnimation(activity, R.anim.root_view_scan_small);
            // An 800 ms scale of the anchor view, held at its end state by fill-after until the
            // dismiss animation replaces it.
            scaleAnimation.setDuration(800);
            scaleAnimation.setFillAfter(true);
            try {
                anchorView.startAnimation(scaleAnimation);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Set before showAtLocation so that the popup uses this enter and exit animation.
            setAnimationStyle(R.style.property_PopupAnimation);
            if (activity != null && !activity.isFinishing()) {
                // Gravity.FILL with zero offsets places the full-size popup over the anchor's
                // window.
                showAtLocation(anchorView, Gravity.FILL, 0, 0);

            }
        }
    }

    public void dismissWithAnimation() {
        // Acts only while the popup is showing, so repeated calls do nothing.
        if (isShowing()) {
            // dismiss() also invokes DismissListener, which restores the alpha, scales the anchor
            // back and reports the chosen property.
            dismiss();
            setWindowAlpha(activity, 1f);


            Animation scaleAnimation = AnimationUtils.loadAnimation(activity, R.anim.root_view_scan_big);
            scaleAnimation.setDuration(400);
            scaleAnimation.setFillAfter(true);
            try {
                anchorView.startAnimation(scaleAnimation);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Runs on every dismissal, including a back press and outside taps, so those paths also undim
     * the window and restore the anchor's scale.
     */
    private class DismissListener implements OnDismissListener {

        @Override
        public void onDismiss() {
            dismiss();
            setWindowAlpha(activity, 1f);


            Animation scaleAnimation = AnimationUtils.loadAnimation(activity, R.anim.root_view_scan_big);
            scaleAnimation.setDuration(400);
            scaleAnimation.setFillAfter(true);
            try {
                anchorView.startAnimation(scaleAnimation);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Requires a non-null listener; it reports the select view's chosen-property text.
            listener.onPropertySelected(propertySelectView.getPTvValue2());
        }

    }

    @Override
    public void onShowInventory(String inventory) {
        // Called by the select view as the selection changes; this method and the next two write
        // the given text straight into their views.
        inventoryText.setText(inventory);
    }

    @Override
    public void onShowSelectProperty(String property) {
        selectPropertyText.setText(property);
    }

    @Override
    public void onShowPriceRange(String price) {
        priceText.setText(price);

    }

    @Override
    public void onShowProductPic(String picUrl) {
        // A non-empty URL becomes the only image passed on when the picture is tapped. An empty
        // one clears pictureUrls and falls back to the first product image or to the gray
        // placeholder.
        if (!TextUtils.isEmpty(picUrl)) {
            FingerthGlideUtils.loadC(activity, picUrl, picImage);
            pictureUrls = new String[]{picUrl};
        } else {
            pictureUrls = null;
            if (productDetail.data.imgPathList != null && productDetail.data.imgPathList.length > 0) {
                if (activity != null && !activity.isFinishing())
                    FingerthGlideUtils.loadC(activity, productDetail.data.imgPathList[0] + "_200x200.ashx", picImage);
            } else {
                picImage.setImageResource(R.drawable.gray_bg);
            }
        }

    }

    @Override
    public void onShowIsSell(boolean isSell) {
        // When sellable, the buttons get theme colors and white text and the bottom bar is shown;
        // when not, the buttons turn gray and the bar and divider are hidden.
        if (isSell) {
            buyNowButton.setBackgroundColor(Color.parseColor(AppInfoUtils.getButtonAccentColor()));
            addCartButton.setBackgroundColor(Color.parseColor(AppInfoUtils.getButtonColor()));
            addCartButton.setTextColor(Color.WHITE);
            buyNowButton.setTextColor(Color.WHITE);
            bottomLayout.setVisibility(View.VISIBLE);
            dividerLine.setVisibility(View.VISIBLE);
        } else {
            addCartButton.setBackgroundColor(Color.parseColor("#aa999999"));
            buyNowButton.setBackgroundColor(Color.parseColor("#999999"));
            bottomLayout.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
        }

        // Clickability follows the same flag as the visibility above.
        buyNowButton.setClickable(isSell);
        addCartButton.setClickable(isSell);
    }

}
