/*
 * Shows the order named by the "orderId" extra, or by "orderNo" when that extra is absent, after
 * loading it through the presenter. showOrderDetail fills every section and keeps the bean in
 * orderDetail, which the clicks, the picture viewer and the upload need; clicks do nothing until
 * it is set. A receipt comes from the camera or the gallery once the matching permission is
 * granted. onActivityResult compresses it to a JPEG file and uploads it with the order number.
 * Cancel and upload results, and every move to another screen, go through the subclass.
 */
package com.ralnoto.ui.member.order;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnoto.base.model.member.OrderDetailV5Bean;
import com.ralnoto.base.model.member.ProductInOrder;
import com.ralnoto.base.ui.ABLENavigationActivity;
import com.ralnoto.base.ui.ZoomInImageActivity;
import com.ralnoto.base.util.ABLEStaticUtils;
import com.ralnoto.base.util.AppInfoUtils;
import com.ralnoto.base.util.FileUtil;
import com.ralnoto.base.util.FileUtils;
import com.ralnoto.base.util.PermissionUtils;
import com.ralnoto.base.util.background.BgUtils;
import com.ralnoto.base.util.dialog.DiaLogUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.base.util.image.ChooseImgDialogUtils;
import com.ralnoto.base.util.image.FileSizeUtil;
import com.ralnoto.base.view.OrderDetailAddressView;
import com.ralnoto.base.view.OrderDetailView;
import com.ralnoto.base.view.OrderTitleValueView;
import com.ralnoto.base.view.TitlebarFrameLayout;
import com.ralnoto.ui.member.R;
import com.ralnoto.ui.member.adapter.SubOrderProductAdapter;
import com.ralnoto.ui.member.helper.OrderProductHelper;
import com.ralnoto.ui.member.orderdetail.OrderDetailPresenter;
import com.ralnoto.ui.member.orderdetail.OrderDetailView2;
import com.fingerth.commonadapter.recycleradapter.CommonRecyclerAdapter;

import java.io.File;

/**
 * Order detail of the "orderId" extra: status, address or pick-up point, products by sub-order,
 * amounts and order data, with cancel, pay, delivery notes and the bank-transfer receipt upload.
 * Subclasses open the other screens; after a cancel or an upload they reload this one.
 */
public abstract class ABLEOrderDetailActivityV3 extends ABLENavigationActivity implements OrderDetailView2, View.OnClickListener, ChooseImgDialogUtils.ChooseImgOnClickListener {
    /**
     * Request code for the camera permission; onRequestPermissionsResult compares against it to
     * resume taking the photo.
     */
    private final int cameraRequestCode = 300;
    private OrderDetailPresenter presenter;
    private String orderId;
    private OrderDetailV5Bean orderDetail;

    private View contentLayout;
    private TextView statusText;
    private OrderDetailAddressView addressView;
    private RecyclerView productRecyclerView;
    private LinearLayout moneyLayout;
    private OrderDetailView orderDesView;
    private TextView deliveNoteText;
    private TextView receiptText;
    private View bottomLayout;
    private TextView cancelText;
    private TextView payText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_order_detail_v3);
        orderId = getIntent().hasExtra("orderId") ? getIntent().getStringExtra("orderId") : getIntent().getStringExtra("orderNo");
        presenter = new OrderDetailPresenter(this);
        initViews();
        // The progress dialog opened here is closed by hideProgress.
        DiaLogUtils.showProgress(this, false);
        presenter.loadOrderDetail(this, orderId);
    }

    private void initViews() {
        setNavigationBar((TitlebarFrameLayout) findViewById(R.id.public_title_layout), LanguageDaoUtils.getStrByFlag(this, "orderDetails"));
        contentLayout = findViewById(R.id.content_layout);
        statusText = (TextView) findViewById(R.id.order_status_tv);
        addressView = (OrderDetailAddressView) findViewById(R.id.address_view);
        productRecyclerView = (RecyclerView) findViewById(R.id.product_rv);
        productRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is off so the product list does not scroll on its own inside the page.
        productRecyclerView.setNestedScrollingEnabled(false);
        moneyLayout = (LinearLayout) findViewById(R.id.money_layout);
        orderDesView = (OrderDetailView) findViewById(R.id.order_des_view);
        deliveNoteText = (TextView) findViewById(R.id.delive_note_tv);
        receiptText = (TextView) findViewById(R.id.receipt_tv);
        bottomLayout = findViewById(R.id.bottom_layout);
        cancelText = (TextView) findViewById(R.id.cancel_tv);
        payText = (TextView) findViewById(R.id.pay_tv);
        deliveNoteText.setOnClickListener(this);
        receiptText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        payText.setOnClickListener(this);
    }

    @Override
    public void showOrderDetail(OrderDetailV5Bean bean) {
        orderDetail = bean;
        // The content is shown only once a detail has loaded; onLoadFailed hides it again.
        contentLayout.setVisibility(View.VISIBLE);
        // A countdown, when present, goes on a second line under the status.
        statusText.setText(TextUtils.isEmpty(bean.data.countdownStr) ? bean.data.orderStatus : bean.data.orderStatus + "\n" + bean.data.countdownStr);
        addressView.setAddressValue(bean);
        orderDesView.setOrderDesc(bean);

        // Without sub-orders no adapter is set, so a reload keeps the previous product list.
        if (bean.data.subOrderList != null) {
            SubOrderProductAdapter productAdapter = new SubOrderProductAdapter(this, OrderProductHelper.getInstance().toProductList(bean.data.subOrderList), 546);
            productAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, Object item) {
                    // Only product rows open a product; the sub-order rows carry the start, mid
                    // and end kinds.
                    int kind = ((ProductInOrder) item).getSubOrderId();
                    if (kind != ProductInOrder.SUB_ORDER_START && kind != ProductInOrder.SUB_ORDER_MID && kind != ProductInOrder.SUB_ORDER_END) {
                        toProductDetail("" + ((ProductInOrder) item).eshopProductId);
                    }
                }
            });
            productRecyclerView.setAdapter(productAdapter);
        }

        // Cleared first so that a reload does not stack a second set of rows.
        moneyLayout.removeAllViews();
        // Goods amount, shipping total and amount paid always get a row; the other rows appear
        // only when they have a value.
        addMoneyRow("TheAmountOfGoods", bean.data.getMoneyProducts(), false);
        addMoneyRow("TotalShippingFee", bean.data.getMoneyFreightTotal(), false);
        addMoneyRow("TotalAdditionalFee", bean.data.moneySurcharge, true);
        addMoneyRow("saleTax", bean.data.moneyTax, true);
        addMoneyRow("useACoupon", bean.data.moneyCoupon, true);
        addMoneyRow("UsePoints", bean.data.moneyIntegral, true);
        addMoneyRow("TheAmountActuallyPaid", bean.data.getMoneyOrder(), false);
        addMoneyRow("paymentMethod", bean.data.paymentName, true);
        addMoneyRow("PaymentTime", bean.data.paymentTime, true);

        if (bean.data.deliveryNoteCount > 0) {
            deliveNoteText.setVisibility(View.VISIBLE);
            // With 2 notes, the text reads as the localised word followed by " (2)".
            deliveNoteText.setText(LanguageDaoUtils.getStrByFlag(this, "Invoice") + " (" + bean.data.deliveryNoteCount + ")");
        } else {
            deliveNoteText.setVisibility(View.GONE);
        }
        // Only the value 1 shows the upload row; any other value hides it.
        if (bean.data.uploadReceipt == 1) {
            receiptText.setVisibility(View.VISIBLE);
            receiptText.setText(LanguageDaoUtils.getStrByFlag(this, "uploadData"));
        } else {
            receiptText.setVisibility(View.GONE);
        }

        cancelText.setVisibility(bean.data.cancelOrder == 1 ? View.VISIBLE : View.GONE);
        cancelText.setBackground(BgUtils.getMeLoginBgV3(this, 0xff888888));
        cancelText.setText(LanguageDaoUtils.getStrByFlag(this, "cancelOrder"));
        payText.setVisibility(bean.data.canPay == 1 ? View.VISIBLE : View.GONE);
        payText.setBackground(BgUtils.getSelectBg(this));
        payText.setTextColor(AppInfoUtils.getButtonTextColor());
        payText.setText(LanguageDaoUtils.getStrByFlag(this, "payment"));
        // The bar is shown when at least one of its two buttons is.
        bottomLayout.setVisibility(bean.data.cancelOrder == 1 || bean.data.canPay == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * One title/value row of the amounts; with skipEmpty, null, "null" and zero values get no row.
     */
    private void addMoneyRow(String titleFlag, String value, boolean skipEmpty) {
        if (skipEmpty && ABLEStaticUtils.valueIsEmpty(true, value)) {
            return;
        }
        OrderTitleValueView row = new OrderTitleValueView(this);
        row.setTitleValue(LanguageDaoUtils.getStrByFlag(this, titleFlag) + ": ", value);
        moneyLayout.addView(row);
    }

    @Override
    public void onClick(View v) {
        // Clicks before the first successful load are ignored.
        if (orderDetail == null) return;
        if (v.getId() == R.id.delive_note_tv) {
            toDeliveryNote(orderId);
        } else if (v.getId() == R.id.receipt_tv) {
            // With a receipt already uploaded the dialog offers to view it or upload another.
            ChooseImgDialogUtils.showChooseImgDialog(this, TextUtils.isEmpty(orderDetail.data.receiptImage)
                    ? ChooseImgDialogUtils.CHOOSE_IMG_CODE : ChooseImgDialogUtils.VIEW_IMG_CODE, this);
        } else if (v.getId() == R.id.cancel_tv) {
            // Cancels with no confirmation step here; the presenter reports back through
            // onOrderCancelled.
            presenter.cancelOrder(this, orderId);
        } else if (v.getId() == R.id.pay_tv) {
            // The amount handed to payment is the same getMoneyOrder value shown as the amount
            // actually paid.
            toPayment(orderDetail.data.getMoneyOrder(), orderId);
        }
    }

    @Override
    public void onCamera() {
        // Without camera permission, it is requested with cameraRequestCode, and a grant resumes
        // in onRequestPermissionsResult.
        if (PermissionUtils.checkCamera(this)) {
            FileUtil.selectPicFromCamera(this);
        } else {
            PermissionUtils.requestCamera(this, cameraRequestCode);
        }
    }

    @Override
    public void onLocal() {
        if (PermissionUtils.checkWriteExternalStorage(this)) {
            // Storage permission is checked before the gallery opens, since the picked image is
            // later read from its file path.
            FileUtils.pickImage(this);
        } else {
            PermissionUtils.requestWriteExternalStorage(this);
        }
    }

    @Override
    public void onViewPic() {
        Intent intent = new Intent(this, ZoomInImageActivity.class);
        // The viewer takes an array of paths, here holding the one receipt image.
        intent.putExtra("ImgPath", new String[]{orderDetail.data.receiptImage});
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, and a denial does nothing. The storage branch expects
        // code 200, so the code used by requestWriteExternalStorage must match it.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == cameraRequestCode) {
                FileUtil.selectPicFromCamera(this);
            } else if (requestCode == 200) {
                FileUtils.pickImage(this);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled camera or picker returns without uploading.
        if (resultCode != Activity.RESULT_OK) return;
        // CAMERA_PHOTO is the camera (the photo is in FileUtil.cameraFile), 34952 and 39321 the
        // gallery.
        File file = null;
        // The camera branch needs the photo file to exist. Both branches compress to a JPEG file
        // with the same 560 and 960 size arguments.
        if (requestCode == FileUtil.CAMERA_PHOTO && FileUtil.cameraFile != null && FileUtil.cameraFile.exists()) {
            file = FileSizeUtil.compressBitmapToFile(this, FileUtil.cameraFile.getAbsolutePath(), Bitmap.CompressFormat.JPEG, 560, 960, true);
        } else if (requestCode == 34952 || requestCode == 39321) {
            // If getPath cannot resolve the Uri, the path is null and nothing is uploaded.
            String path = FileUtils.getPath(this, intent.getData());
            if (!TextUtils.isEmpty(path)) {
                file = FileSizeUtil.compressBitmapToFile(this, path, Bitmap.CompressFormat.JPEG, 560, 960, false);
            }
        }
        if (file != null) {
            // Uploads with the order number from the loaded detail; on success,
            // onBankTransferUpdated reloads the screen.
            presenter.uploadBankTransferProof(this, file, orderDetail.data.orderNo);
        }
    }

    @Override
    public void onLoadFailed() {
        // A failed load hides the content and the action bar.
        contentLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideProgress() {
        DiaLogUtils.dismissProgress();
    }

    @Override
    public void onOrderCancelled() {
        // The reload is left to the subclass, with the same order id.
        reloadOrderDetail(orderId);
    }

    @Override
    public void onBankTransferUpdated() {
        reloadOrderDetail(orderId);
    }

    public abstract void reloadOrderDetail(String currentOrderId);

    public abstract void toDeliveryNote(String orderId);

    public abstract void toPayment(String orderMoney, String orderId);

    public abstract void toProductDetail(String productId);
}
