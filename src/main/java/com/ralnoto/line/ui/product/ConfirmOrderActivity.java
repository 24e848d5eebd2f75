/*
 * Supplies the navigation targets for the order-confirmation screen inherited from
 * ABLEConfirmOrderActivityV2: address, coupon, delivery and pickup pickers, registration, payment
 * and the post-order screen. Each hook builds an Intent carrying the extras for its target and
 * starts it. Only the payment and order-finished paths finish this activity, so those flows leave
 * no confirmation screen on the back stack. Pickup selection branches on the model's
 * showPickOrStore mode.
 */
package com.ralnoto.line.ui.product;

import android.content.Intent;

import com.ralnoto.base.model.ConfirmOrderAddressModel;
import com.ralnoto.line.navigation.NavigationHelper;
import com.ralnoto.line.ui.member.address.SelectAddressListActivity;
import com.ralnoto.line.ui.member.address.SmartCabinetAreaActivity;
import com.ralnoto.line.ui.member.address.ZiQuAddressListActivity;
import com.ralnoto.line.ui.member.coupon.CouponActivity;
import com.ralnoto.line.ui.member.information.MemberSecuritySettingActivity;
import com.ralnoto.line.ui.pay.PaySuccessActivity;
import com.ralnoto.line.ui.pay.PaymentActivity;
import com.ralnoto.line.ui.pickupshop.ChoosePickUpMethodActivity;
import com.ralnoto.line.ui.pickupshop.PickUpShopListActivity;
import com.ralnoto.ui.buy.ABLEConfirmOrderActivityV2;

public class ConfirmOrderActivity extends ABLEConfirmOrderActivityV2 {

    @Override
    public void openAddressPicker(String addressId) {
        Intent intent = new Intent(this, SelectAddressListActivity.class);
        intent.putExtra("addressId", addressId);
        startActivity(intent);
    }

    @Override
    public void openCouponPicker(String couponId, String productsMoney) {
        Intent intent = new Intent(this, CouponActivity.class);
        // The coupon id goes out under the "barcode" key and the products total under "price",
        // both as strings.
        intent.putExtra("barcode", couponId);
        intent.putExtra("price", productsMoney);
        startActivity(intent);
    }

    @Override
    public void goToPayment(String orderId) {
        Intent in = new Intent(this, PaymentActivity.class);
        in.putExtra("orderId", orderId);
        startActivity(in);
        // Finishing here drops the confirmation screen from the back stack, so pressing back on
        // the payment screen does not return to it.
        finish();
    }

    @Override
    public void onRegisterRequired() {
        startActivity(new Intent(this, MemberSecuritySettingActivity.class));
    }

    @Override
    public void onDeliveryParamsReady(ConfirmOrderAddressModel showPickOrStoreModel, String posChildProduct) {
        Intent intent = new Intent(this, ChoosePickUpMethodActivity.class);
        intent.putExtra("posChildProduct", posChildProduct);
        // The whole ConfirmOrderAddressModel is put as an extra, so it must be Serializable or
        // Parcelable for putExtra to accept it.
        intent.putExtra("ConfirmOrderAddressModel", showPickOrStoreModel);
        startActivity(intent);
    }

    @Override
    public void onPickupParamsReady(ConfirmOrderAddressModel showPickOrStoreModel, String posChildProduct) {
        // Unknown modes fall to default and open nothing; SELECT_STORE forwards the shop id,
        // product and delivery address, while the other two modes forward only their own id.
        switch (showPickOrStoreModel.showPickOrStore) {
            case ConfirmOrderAddressModel.SELECT_STORE:
                // pick up shop
                Intent shopIntent = new Intent(this, PickUpShopListActivity.class);
                // Prefixing with "" turns each value into a String, so the target gets string
                // extras; a null field arrives as the text "null".
                shopIntent.putExtra("id", "" + showPickOrStoreModel.pickUpShopId);
                shopIntent.putExtra("posChildProduct", "" + posChildProduct);
                shopIntent.putExtra("addressId", "" + showPickOrStoreModel.deliveryAddressId);
                startActivity(shopIntent);
                break;
            case ConfirmOrderAddressModel.SELECT_PICK:
                // ziqu address
                Intent ziquIntent = new Intent(this, ZiQuAddressListActivity.class);
                ziquIntent.putExtra("id", "" + showPickOrStoreModel.ziQuId);
                startActivity(ziquIntent);
                break;
            case ConfirmOrderAddressModel.SELECT_SMART:
                // smart cabinet
                Intent cabinetIntent = new Intent(this, SmartCabinetAreaActivity.class);
                cabinetIntent.putExtra("id", "" + showPickOrStoreModel.smartCabinetAreaId);
                startActivity(cabinetIntent);
                break;
            default:
                break;
        }
    }

    @Override
    public void goToOrderDetail() {
        // Like goToPayment, this finishes the confirmation screen after opening the success
        // screen.
        startActivity(new Intent(this, PaySuccessActivity.class));
        finish();
    }

    @Override
    protected void startToMain(int i) {
        NavigationHelper.openHomeTab(this, i);
    }

    @Override
    protected void startToCart() {
        NavigationHelper.openCartTab(this);
    }

    @Override
    protected void startToNews() {
        NavigationHelper.openNewsCenter(this);
    }
}
