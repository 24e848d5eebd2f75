/*
 * Lets the user pick one of three pickup methods (self pickup, shop pickup, smart cabinet),
 * reports the choice as a PickupInfo posted on EventBus, and then closes. Which rows show, and
 * which one carries the check mark, come from the ConfirmOrderAddressModel intent extra. When the
 * model already holds an id for the clicked method, only the method number (1, 2 or 3) is posted.
 * Otherwise a progress dialog is shown, a default address is fetched, and either the first
 * returned entry or, on any failure, the bare number is posted. Each click path posts exactly one
 * event before calling finish.
 */
package com.ralnoto.ui.buy.choose;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnoto.base.event.PickupInfo;
import com.ralnoto.base.model.ConfirmOrderAddressModel;
import com.ralnoto.base.model.ShopPickupBean;
import com.ralnoto.base.model.ZiQuDetailedAddressBeanV2;
import com.ralnoto.base.model.buy.SmartCabinetAreaBean;
import com.ralnoto.base.ui.ABLENormalActivity;
import com.ralnoto.base.util.ABLEToastUtils;
import com.ralnoto.base.util.AllRequestUtils2;
import com.ralnoto.base.util.address.RequestCallBack;
import com.ralnoto.base.util.address.SmartCabinetAddressUtils;
import com.ralnoto.base.util.address.ZiquAdressUtils;
import com.ralnoto.base.util.dialog.DiaLogUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.base.view.TitlebarFrameLayout;
import com.ralnoto.base.view.radio.RadioButtonNormalStyleView;
import com.ralnoto.base.view.radio.RadioButtonSelectStyleView;
import com.ralnoto.ui.buy.R;

import org.greenrobot.eventbus.EventBus;

public abstract class ABLEChoosePickUpMethodActivity extends ABLENormalActivity implements View.OnClickListener {
    /**
     * Rows layout1, layout2 and layout3 stand for self pickup, shop pickup and smart cabinet, and
     * onClick dispatches on these ids.
     */
    private ViewGroup pickUpLayout;
    private ViewGroup shopLayout;
    private ViewGroup smartCabinetLayout;
    /**
     * This field stays null when the extra is missing, and onClick then treats every method as
     * having no stored id.
     */
    private ConfirmOrderAddressModel addressModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_pick_up_method);
        initViews();
    }

    /**
     * Each row has a select-style and a normal-style radio view; showing exactly one of the pair
     * marks the row as checked or unchecked.
     */
    private void initViews(){
        pickUpLayout = (ViewGroup) findViewById(R.id.layout1);
        shopLayout = (ViewGroup) findViewById(R.id.layout2);
        smartCabinetLayout = (ViewGroup) findViewById(R.id.layout3);

        RadioButtonSelectStyleView radioSelect1 = (RadioButtonSelectStyleView) findViewById(R.id.radio_select1);
        RadioButtonSelectStyleView radioSelect2 = (RadioButtonSelectStyleView) findViewById(R.id.radio_select2);
        RadioButtonSelectStyleView radioSelect3 = (RadioButtonSelectStyleView) findViewById(R.id.radio_select3);

        RadioButtonNormalStyleView radioNormal1 = (RadioButtonNormalStyleView) findViewById(R.id.radio_normal1);
        RadioButtonNormalStyleView radioNormal2 = (RadioButtonNormalStyleView) findViewById(R.id.radio_normal2);
        RadioButtonNormalStyleView radioNormal3 = (RadioButtonNormalStyleView) findViewById(R.id.radio_normal3);

        TextView tvName1 = (TextView) findViewById(R.id.tv_name1);
        TextView tvName2 = (TextView) findViewById(R.id.tv_name2);
        TextView tvName3 = (TextView) findViewById(R.id.tv_name3);

        pickUpLayout.setOnClickListener(this);
        shopLayout.setOnClickListener(this);
        smartCabinetLayout.setOnClickListener(this);

        setEventTextBar((TitlebarFrameLayout) findViewById(R.id.public_title_layout), LanguageDaoUtils.getStrByFlag(this, "OtherDeliveryMethods"), "", null);

        tvName1.setText(LanguageDaoUtils.getStrByFlag(this, "Pickup"));
        tvName2.setText(LanguageDaoUtils.getStrByFlag(this, "ShopPickUP"));
        tvName3.setText(LanguageDaoUtils.getStrByFlag(this, "Smartcabinet"));
        // Without the extra, none of the visibility rules below run, so the rows and radio views
        // keep whatever the layout file sets.
        addressModel = (ConfirmOrderAddressModel) getIntent().getSerializableExtra("ConfirmOrderAddressModel");
        if (addressModel != null) {
            if (addressModel.hasPick) {
                pickUpLayout.setVisibility(View.VISIBLE);
            } else {
                pickUpLayout.setVisibility(View.GONE);
            }
            if (addressModel.hasStore) {
                shopLayout.setVisibility(View.VISIBLE);
            } else {
                shopLayout.setVisibility(View.GONE);
            }
            if (addressModel.hasSmart) {
                smartCabinetLayout.setVisibility(View.VISIBLE);
            } else {
                smartCabinetLayout.setVisibility(View.GONE);
            }
            //高亮显示按钮
            if (addressModel.showPickOrStore == ConfirmOrderAddressModel.SELECT_STORE) {
                //只显示第二项的对勾
                radioSelect1.setVisibility(View.INVISIBLE);
                radioNormal1.setVisibility(View.VISIBLE);

                radioSelect2.setVisibility(View.VISIBLE);
                radioNormal2.setVisibility(View.INVISIBLE);

                radioSelect3.setVisibility(View.INVISIBLE);
                radioNormal3.setVisibility(View.VISIBLE);
            } else if (addressModel.showPickOrStore == ConfirmOrderAddressModel.SELECT_PICK) {
                //只显示第一项的对勾
                radioSelect1.setVisibility(View.VISIBLE);
                radioNormal1.setVisibility(View.INVISIBLE);

                radioSelect2.setVisibility(View.INVISIBLE);
                radioNormal2.setVisibility(View.VISIBLE);

                radioSelect3.setVisibility(View.INVISIBLE);
                radioNormal3.setVisibility(View.VISIBLE);
            } else if (addressModel.showPickOrStore == ConfirmOrderAddressModel.SELECT_SMART) {
                //只显示第三项的对勾
                radioSelect1.setVisibility(View.INVISIBLE);
                radioNormal1.setVisibility(View.VISIBLE);

                radioSelect2.setVisibility(View.INVISIBLE);
                radioNormal2.setVisibility(View.VISIBLE);

                radioSelect3.setVisibility(View.VISIBLE);
                radioNormal3.setVisibility(View.INVISIBLE);
            } else {
                //不显示对勾
                radioSelect1.setVisibility(View.INVISIBLE);
                radioNormal1.setVisibility(View.VISIBLE);

                radioSelect2.setVisibility(View.INVISIBLE);
                radioNormal2.setVisibility(View.VISIBLE);

                radioSelect3.setVisibility(View.INVISIBLE);
                radioNormal3.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Clicks from views other than the three rows fall through every branch and do nothing.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout1) {
            //点自取
            if (addressModel == null || TextUtils.isEmpty(addressModel.ziQuId)) {
                //无默认自取地址，网络请求获取一下
                DiaLogUtils.showProgress(ABLEChoosePickUpMethodActivity.this, true);
                //获取默认自取地址
                new ZiquAdressUtils().getDefaultZiquAddress(
                        ABLEChoosePickUpMethodActivity.this,
                        new RequestCallBack() {

                            @Override
                            public void successListener(boolean flag, Object object) {
                                // The payload is cast unchecked to ZiQuDetailedAddressBeanV2.
                                handleSuccess(flag, (ZiQuDetailedAddressBeanV2) object);
                            }

                            public void handleSuccess(boolean flag, ZiQuDetailedAddressBeanV2 bean) {
                                // The dialog is dismissed before either outcome. With flag true,
                                // the first entry of bean.data.list becomes the event, so a
                                // successful response must carry at least one address; with flag
                                // false, only method number 1 is posted.
                                DiaLogUtils.dismissProgress();
                                //请求默认数据是否成功
                                if (flag) {
                                    //成功
                                    EventBus
                                            .getDefault().post(new PickupInfo(bean.data.list.get(0)));
                                } else {
                                    //失败
                                    EventBus.getDefault().post(new PickupInfo(1));
                                }
                                // finish comes after the post on both outcomes, so the event is
                                // out before the screen closes.
                                finish();
                            }

                            @Override
                            public void failListener() {
                                // A failed request posts the same number-only event as flag false,
                                // and also shows the localized network-error toast.
                                DiaLogUtils.dismissProgress();
                                EventBus.getDefault().post(
                                        new PickupInfo(1));
                                ABLEToastUtils.showToast(ABLEChoosePickUpMethodActivity.this,
                                        LanguageDaoUtils.getStrByFlag(ABLEChoosePickUpMethodActivity.this, "NetworkError"));
                                finish();

                            }
                        });
            } else {
                // A stored ziQuId means no request is made; only the method number is posted, and
                // the screen closes.
                EventBus.getDefault().post(new PickupInfo(1));
                finish();
            }
        } else if (v.getId() == R.id.layout2) {
            //点门店自取
            if (addressModel == null || TextUtils.isEmpty(addressModel.pickUpShopId)) {
                //获取门店自取地址列表
                String pos = TextUtils.isEmpty(getIntent().getStringExtra("posChildProduct")) ? "" : getIntent().getStringExtra("posChildProduct");
                DiaLogUtils.showProgress(ABLEChoosePickUpMethodActivity.this, true);
                // pos is "" when the posChildProduct extra is missing or empty, and
                // deliveryAddressId becomes "" without a model. This branch uses
                // AllRequestUtils2.RequestCallBack rather than the address RequestCallBack used by
                // the other two branches.
                new AllRequestUtils2(
                ).getShopPickup(
                        ABLEChoosePickUpMethodActivity.this, pos, addressModel == null ? "" : addressModel.deliveryAddressId,
                        new AllRequestUtils2.RequestCallBack() {
                            @Override
                            public void successListener(boolean flag, Object object) {
                                // The payload is cast unchecked to ShopPickupBean.
                                handleSuccess(flag, (ShopPickupBean) object);
                            }

                            public void handleSuccess(boolean flag, ShopPickupBean bean) {
                                // On success the first shop in bean.data.list is posted, so that
                                // list must not be empty; otherwise only method number 2 is
                                // posted.
                                DiaLogUtils.dismissProgress();
                                if (flag) {
                                    //成功
                                    EventBus.getDefault().post(
                                            new PickupInfo(bean.data.list.get(0)));
                                } else {
                                    //失败
                                    EventBus.getDefault()
                                            .post(new PickupInfo(2));
                                }
                                finish();
                            }

                            @Override
                            public void failListener() {
                                // The request failure mirrors the flag-false path for shop pickup,
                                // with a network-error toast added.
                                DiaLogUtils.dismissProgress();
                                EventBus.getDefault().post(
                                        new PickupInfo(2));
                                ABLEToastUtils.showToast(ABLEChoosePickUpMethodActivity.this,
                                        LanguageDaoUtils.getStrByFlag(ABLEChoosePickUpMethodActivity.this, "NetworkError"));
                                finish();
                            }
                        });
            } else {
                // A stored pickUpShopId skips the request and posts number 2 only.
                EventBus.getDefault().post(new PickupInfo(2));
                finish();
            }
        } else if (v.getId() == R.id.layout3) {
            //点智能柜自取
            if (addressModel == null || TextUtils.isEmpty(addressModel.smartCabinetAreaId)) {
                //获取默认智能柜数据
                DiaLogUtils.showProgress(ABLEChoosePickUpMethodActivity.this, true);
                // The default smart-cabinet address is fetched only when the model has no
                // smartCabinetAreaId.
                new SmartCabinetAddressUtils().getDefaultSmartCabinetAddress(ABLEChoosePickUpMethodActivity.this, new RequestCallBack() {
                    @Override
                    public void failListener() {
                        DiaLogUtils.dismissProgress();
                        EventBus.getDefault().post(
                                new PickupInfo(3));
                        ABLEToastUtils.showToast(ABLEChoosePickUpMethodActivity.this,
                                LanguageDaoUtils.getStrByFlag(ABLEChoosePickUpMethodActivity.this, "NetworkError"));
                        finish();
                    }

                    @Override
                    public void successListener(boolean flag, Object object) {
                        // The payload is cast unchecked to SmartCabinetAreaBean.
                        handleSuccess(flag, (SmartCabinetAreaBean) object);
                    }

                    public void handleSuccess(boolean flag, SmartCabinetAreaBean data) {
                        // On success the first area in data.data.list is posted, so that list must
                        // not be empty; otherwise only method number 3 is posted.
                        DiaLogUtils.dismissProgress();
                        if (flag) {
                            //成功
                            EventBus.getDefault().post(
                                    new PickupInfo(data.data.list.get(0)));
                        } else {
                            //失败
                            EventBus.getDefault().post(new PickupInfo(3));
                        }
                        finish();
                    }
                });
            } else {
                // A stored smartCabinetAreaId skips the request and posts number 3 only.
                EventBus.getDefault().post(
                        new PickupInfo(3));
                finish();
            }
        }
    }
}
