/*
 * Form for entering or changing one shipping address: name, salutation, phone area code and
 * number, a region picked from a cascading selector, a detail line and the default flag. onCreate
 * reads the int extra "addressId" as the mode and hands it to the presenter, which calls back into
 * one of the two setup methods. Each setup installs a title-bar save action that reads every field
 * and passes it to presenter.saveAddress, along with four region ids and their presence flags.
 * Region state is filled either from the edited entry or by onAddressSelected, and both save
 * handlers read that shared state.
 */
package com.ralnoto.ui.member.address;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnoto.base.model.member.AddressListBean;
import com.ralnoto.base.ui.ABLENormalActivity;
import com.ralnoto.base.util.ABLEStaticUtils;
import com.ralnoto.base.util.AllRequestUtils;
import com.ralnoto.base.util.AppInfoUtils;
import com.ralnoto.base.util.background.BgUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.base.view.TitlebarFrameLayout;
import com.ralnoto.ui.member.R;
import com.ralnoto.ui.member.address.edit.AddressListener;
import com.ralnoto.ui.member.address.edit.AddressPresenter;
import com.ralnoto.ui.member.address.edit.AddressPresenterApi;
import com.ralnoto.ui.buy.adapter.address.AddressDataProvider;
import com.ralnoto.ui.buy.adapter.address.LoadingAddressProvider;
import com.fingerth.jdaddressselector.listener.OnAddressSelectedListener;
import com.fingerth.jdaddressselector.model.City;

/**
 * Create or edit screen for one shipping address. The presenter calls showNewAddress for a new
 * address and showEditAddress for an existing one, based on the mode given to handleAction.
 */
public abstract class ABLEAddressManageActivityV2 extends ABLENormalActivity implements View.OnClickListener, AddressListener, OnAddressSelectedListener {


    private EditText nameEditText, phoneEditText;
    private EditText addressDetailEditText;
    private com.fingerth.jdaddressselector.AddressSelectorDialog addressSelector;
    private AddressPresenterApi presenter;
    private RelativeLayout defaultLayout;
    private TextView phoneCodeTextView;

    private TextView deleteTextView;
    private LinearLayout deleteLayout;
    private AddressListBean.AddressListData addressItem;

    /**
     * Region ids as strings, one per level from province to town, and empty until a level is
     * chosen or loaded. When a later selection lacks a level, only its flag is cleared and the
     * previous id string stays.
     */
    private String address1 = "";
    private String address2 = "";
    private String address3 = "";
    private String address4 = "";
    /**
     * Int extra "addressId", or 0 when absent. The save handlers treat 1 as editing an existing
     * entry.
     */
    private int mode;

    /**
     * The flags start true, so a save made before any region is chosen sends all four as true with
     * empty id strings.
     */
    private boolean hasAddress1 = true, hasAddress2 = true, hasAddress3 = true, hasAddress4 = true;
    CheckBox defaultCheckBox;
    /**
     * Salutation index: 1 to 3 for the three options and -1 for none (set by showNewAddress). It
     * is sent unchanged to saveAddress.
     */
    private int salutationIndex;
    TextView addressTextView;
    Toolbar toolbar;



   TextView nameTitleTextView,phoneTitleTextView,mrTextView,msTextView,mrsTextView,addressTitleTextView,defaultTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_address_manage_v3);
        presenter = new AddressPresenter(this);
        initViews();
        // mode is stored before handleAction because both save handlers read it later. initViews
        // runs first because the mode callbacks write into the views.
        mode = getIntent().getIntExtra("addressId", 0);
        presenter.handleAction(mode);
    }


    private void initViews() {

        nameTitleTextView = (TextView) findViewById(R.id.name_title);
        phoneTitleTextView = (TextView) findViewById(R.id.phone_title);

        nameEditText = (EditText) findViewById(R.id.name_et);
        phoneEditText = (EditText) findViewById(R.id.phone_et);
        // Limits the phone number to 20 characters; setFilters replaces any filters set in the
        // layout.
        phoneEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});

        mrTextView = (TextView) findViewById(R.id.salutation1);
        msTextView = (TextView) findViewById(R.id.salutation2);
        mrsTextView = (TextView) findViewById(R.id.salutation3);

        mrTextView.setOnClickListener(this);
        msTextView.setOnClickListener(this);
        mrsTextView.setOnClickListener(this);

        View addressLayout = findViewById(R.id.address_layout);
        addressLayout.setOnClickListener(this);

        addressDetailEditText = (EditText) findViewById(R.id.address_detail_et);
        defaultLayout = (RelativeLayout) findViewById(R.id.is_default_layout);
        defaultCheckBox = (CheckBox) findViewById(R.id.address_manage_set_default_check);
        toolbar = (Toolbar) findViewById(R.id.my_toolbar);

        addressTitleTextView = (TextView) findViewById(R.id.address_title);
        addressTextView = (TextView) findViewById(R.id.address_et);

        defaultTextView = (TextView) findViewById(R.id.defaultTv);
        deleteLayout = (LinearLayout) findViewById(R.id.delect_layout);

        deleteTextView = (TextView) findViewById(R.id.delect_tv);
        deleteTextView.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
        phoneCodeTextView = (TextView) findViewById(R.id.phone_code_tv);
        findViewById(R.id.phone_code_layout).setOnClickListener(this);

        initTexts();
    }

    @Override
    public void onAddressSelected(com.fingerth.jdaddressselector.model.Province province, City city, com.fingerth.jdaddressselector.model.County county, com.fingerth.jdaddressselector.model.Town town) {

        // Names are joined with no separator and missing levels add nothing. For example, a
        // province plus a city gives the two names run together.
        String address = (province == null ? "" : province.name) + (city == null ? "" : city.name) + (county == null ? "" : county.name) + (town == null ? "" : town.name);
        addressTextView.setText(address);
        // addressSelector is null when no selector dialog was opened from this screen.
        if (addressSelector != null) {
            addressSelector.dismiss();
        }
        hasAddress1 = (province != null);
        hasAddress2 = (city != null);
        hasAddress3 = (county != null);
        hasAddress4 = (town != null);
        if (hasAddress1) {
            // Numeric ids become strings, the same form as the Address1..Address4 values loaded in
            // edit mode.
            address1 = province.id + "";
        }
        if (hasAddress2) {
            address2 = city.id + "";
        }
        if (hasAddress3) {
            address3 = county.id + "";
        }
        if (hasAddress4) {
            address4 = town.id + "";
        }
    }


    @Override
    public void onClick(View v) {
        // The delete text and its surrounding layout both open the same confirmation.
        if (v.getId() == R.id.delect_tv || v.getId() == R.id.delect_layout) {
            android.support.v7.app.AlertDialog.Builder builder=new android.support.v7.app.AlertDialog.Builder(this);
            builder. setIcon(android.R.drawable.alert_light_frame);
            builder.     setMessage(LanguageDaoUtils.getStrByFlag(this,"IsDelete"));

            builder.  setPositiveButton(LanguageDaoUtils.getStrByFlag(this,"confirm"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // addressItem is set only in showEditAddress, and the delete row is visible only in
                    // that mode, so it is non-null here.
                    presenter.deleteAddress(ABLEAddressManageActivityV2.this, addressItem.AddressId);
                }
            });
            builder.setNegativeButton(LanguageDaoUtils.getStrByFlag(this,"cancel"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });

            builder.create().show();

        } else if (v.getId() == R.id.address_layout) {
            // A new selector dialog is created on each tap; the reference is kept so
            // onAddressSelected can dismiss it.
            addressSelector = com.fingerth.jdaddressselector.AddressSelectorDialog.show(ABLEAddressManageActivityV2.this, new AddressDataProvider(ABLEAddressManageActivityV2.this), ABLEAddressManageActivityV2.this, new LoadingAddressProvider(ABLEAddressManageActivityV2.this),LanguageDaoUtils.getStrByFlag(this,"pleaseChoose"));
        } else if (v.getId() == R.id.phone_code_layout) {
            // The looked-up code is shown after a "+"; on failure the current code stays as it is.
            AllRequestUtils allRequestUtils = new AllRequestUtils();
            allRequestUtils.onGetCountryCode(this, new AllRequestUtils.RequestCallBack() {
                @Override
                public void successListener(boolean success, Object o) {

                    // The success flag is not checked, so whatever o turns into as a string
                    // follows the "+".
                    phoneCodeTextView.setText("+" + o);
                }

                @Override
                public void failListener() {

                }
            });

        } else
            if (v.getId() == R.id.salutation1) {
            // Each salutation view maps to a fixed index that selectSalutation stores and
            // highlights.
            selectSalutation(1);
        } else if (v.getId() == R.id.salutation2) {
            selectSalutation(2);
        } else if (v.getId() == R.id.salutation3) {
            selectSalutation(3);
        }


    }


    @Override
    public void showNewAddress() {
        setEventTextBar((TitlebarFrameLayout) findViewById(R.id.public_title_layout), LanguageDaoUtils.getStrByFlag(this,"NewShippingAddress"), LanguageDaoUtils.getStrByFlag(this,"save"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = nameEditText.getText().toString();
                String phone = phoneEditText.getText().toString();
                // Strips "+" so "+852" becomes "852". If the label still shows the localized
                // "pleaseChoose" placeholder, the area code is sent as an empty string.
                String phoneCode = phoneCodeTextView.getText().toString().replace("+", "").trim();
                if (TextUtils.equals(LanguageDaoUtils.getStrByFlag(ABLEAddressManageActivityV2.this,"pleaseChoose"), phoneCode)) {
                    phoneCode = "";
                }
                String address = addressDetailEditText.getText().toString();
                boolean isDefault = defaultCheckBox.isChecked();
                String add_id = "";
                // addressItem is assigned only in showEditAddress, so this branch relies on mode 1
                // having led there.
                if (mode == 1) {
                    add_id = addressItem.AddressId;
                } else {
                    add_id = "";
                }
                presenter.saveAddress(ABLEAddressManageActivityV2.this, mode, add_id, name, salutationIndex, phoneCode, phone, address, isDefault, hasAddress1, hasAddress2, hasAddress3, hasAddress4, address1, address2, address3, address4);

            }
        });


        // A new address has nothing to delete, so the delete row is hidden.
        deleteLayout.setVisibility(View.GONE);
        // The default area code depends on the app language: "cn" in any case gives +86, and every
        // other language gives +852.
        if (TextUtils.equals(ABLEStaticUtils.getLanguage(this).toLowerCase(), "cn")) {
            phoneCodeTextView.setText("+86");
        } else {
            phoneCodeTextView.setText("+852");
        }

        // -1 falls to the default branch, which draws all three salutations as unselected.
        selectSalutation(-1);
    }

    @Override
    public void showEditAddress() {


        // The same save logic as for a new address, under the modify title.
        setEventTextBar((TitlebarFrameLayout) findViewById(R.id.public_title_layout), LanguageDaoUtils.getStrByFlag(this,"ModifyShippingAddress"), LanguageDaoUtils.getStrByFlag(this,"save"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = nameEditText.getText().toString();
                String phone = phoneEditText.getText().toString();
                String phoneCode = phoneCodeTextView.getText().toString().replace("+", "").trim();
                if (TextUtils.equals(LanguageDaoUtils.getStrByFlag(ABLEAddressManageActivityV2.this,"pleaseChoose"), phoneCode)) {
                    phoneCode = "";
                }
                String address = addressDetailEditText.getText().toString();
                boolean isDefault = defaultCheckBox.isChecked();

                String add_id = "";
                if (mode == 1) {
                    add_id = addressItem.AddressId;
                } else {
                    add_id = "";
                }


                presenter.saveAddress(ABLEAddressManageActivityV2.this, mode, add_id, name, salutationIndex, phoneCode, phone, address, isDefault, hasAddress1, hasAddress2, hasAddress3, hasAddress4, address1, address2, address3, address4);


            }
        });

        deleteLayout.setVisibility(View.VISIBLE);

        // Read from the Serializable extra "addressItem". The lines below dereference it directly,
        // so edit mode requires the caller to supply it.
        addressItem = (AddressListBean.AddressListData) getIntent().getSerializableExtra("addressItem");
        nameEditText.setText(addressItem.ReceiverName);
        selectSalutation(addressItem.getSalutation());
        phoneEditText.setText(addressItem.ReceiverPhone);
        // An empty PhoneArea shows the placeholder text, which the save handler turns back into an
        // empty code.
        if (TextUtils.isEmpty(addressItem.PhoneArea)) {
            phoneCodeTextView.setText(LanguageDaoUtils.getStrByFlag(this,"pleaseChoose"));
        } else {
            phoneCodeTextView.setText("+" + addressItem.PhoneArea);
        }

        addressDetailEditText.setText(addressItem.AddressDetail);
        // An entry that is already the default keeps the box checked but hides its row. It is
        // therefore always saved with isDefault true and cannot be unset from this screen.
        if (addressItem.IsDefault == 1) {
            defaultLayout.setVisibility(View.GONE);
            defaultCheckBox.setChecked(true);
        } else {
            defaultLayout.setVisibility(View.VISIBLE);
            defaultCheckBox.setChecked(false);
        }
        // The region text comes from the entry, while the ids below are kept separately for
        // saving.
        addressTextView.setText(addressItem.getAdress());
        // Each flag is true only when the stored id string is non-empty. Levels the entry lacks
        // keep their initial empty id and are sent as absent.
        hasAddress1 = !TextUtils.isEmpty(addressItem.Address1);
        hasAddress2 = !TextUtils.isEmpty(addressItem.Address2);
        hasAddress3 = !TextUtils.isEmpty(addressItem.Address3);
        hasAddress4 = !TextUtils.isEmpty(addressItem.Address4);
        if (hasAddress1) {

            address1 = addressItem.Address1;
        }
        if (hasAddress2) {

            address2 = addressItem.Address2;
        }
        if (hasAddress3) {

            address3 = addressItem.Address3;
        }
        if (hasAddress4) {

            address4 = addressItem.Address4;
        }

    }

    private void selectSalutation(int index) {

        // The index is stored before the switch, so any value is saved as given. For example, a
        // getSalutation result of 0 draws all three as unselected but still sends 0.
        salutationIndex = index;
        switch (index) {
            case 1:

                // The chosen option takes the configured button colour for both background and
                // text; the other two use white_bb.
                mrTextView.setBackground(BgUtils.getMeLoginBgV3(this, Color.parseColor(AppInfoUtils.getButtonColor())));
                msTextView.setBackground(BgUtils.getMeLoginBgV3(this, getResources().getColor(R.color.white_bb)));
                mrsTextView.setBackground(BgUtils.getMeLoginBgV3(this, getResources().getColor(R.color.white_bb)));

                mrTextView.setTextColor(Color.parseColor(AppInfoUtils.getButtonColor()));
                msTextView.setTextColor(getResources().getColor(R.color.white_bb));
                mrsTextView.setTextColor(getResources().getColor(R.color.white_bb));
                break;
            case 2:

                mrTextView.setBackground(BgUtils.getMeLoginBgV3(this, getResources().getColor(R.color.white_bb)));


                msTextView.setBackground(BgUtils.getMeLoginBgV3(this, Color.parseColor(AppInfoUtils.getButtonColor())));
                mrsTextView.setBackground(BgUtils.getMeLoginBgV3(this, getResources().getColor(R.color.white_bb)));


                mrTextView.setTextColor(getResources().getColor(R.color.white_bb));
                msTextView.setTextColor(Color.parseColor(AppInfoUtils.getButtonColor()));
                mrsTextView.setTextColor(getResources().getColor(R.color.white_bb));
                break;
            case 3:
                mrTextView.setBackground(BgUtils.getMeLoginBgV3(this, getResources().getColor(R.color.white_bb)));


                msTextView.setBackground(BgUtils.getMeLoginBgV3(this, getResources().getColor(R.color.white_bb)));
                mrsTextView.setBackground(BgUtils.getMeLoginBgV3(this, Color.parseColor(AppInfoUtils.getButtonColor())));


                mrTextView.setTextColor(getResources().getColor(R.color.white_bb));
                msTextView.setTextColor(getResources().getColor(R.color.white_bb));
                mrsTextView.setTextColor(Color.parseColor(AppInfoUtils.getButtonColor()));


                break;
            default:
                mrTextView.setBackground(BgUtils.getMeLoginBgV3(this, getResources().getColor(R.color.white_bb)));


                msTextView.setBackground(BgUtils.getMeLoginBgV3(this, getResources().getColor(R.color.white_bb)));
                mrsTextView.setBackground(BgUtils.getMeLoginBgV3(this, getResources().getColor(R.color.white_bb)));
                mrTextView.setTextColor(getResources().getColor(R.color.white_bb));
                msTextView.setTextColor(getResources().getColor(R.color.white_bb));
                mrsTextView.setTextColor(getResources().getColor(R.color.white_bb));
                break;

        }
    }
    /**
     * Localized labels are set once during view setup, before the mode callbacks set the title
     * bar.
     */
    private void initTexts() {
       nameTitleTextView.setText(LanguageDaoUtils.getStrByFlag(this,"FullName"));
       phoneTitleTextView.setText(LanguageDaoUtils.getStrByFlag(this,"phone"));


      addressDetailEditText.setHint(LanguageDaoUtils.getStrByFlag(this,"PleaseEnterTheFullAddressDetails"));


       addressTitleTextView.setText(LanguageDaoUtils.getStrByFlag(this,"AreaSelection"));



        defaultTextView.setText(LanguageDaoUtils.getStrByFlag(this,"setAsTheDefaultAddress"));
        deleteTextView.setText(LanguageDaoUtils.getStrByFlag(this,"DeleteShippingAddress"));
        mrTextView.setText(LanguageDaoUtils.getStrByFlag(this,"Mr"));
        msTextView.setText(LanguageDaoUtils.getStrByFlag(this,"Ms"));
        mrsTextView.setText(LanguageDaoUtils.getStrByFlag(this,"Mrs"));


    }

}
