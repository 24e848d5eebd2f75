/*
 * Form row that lets the user pick an address in a cascading selector dialog and reports the
 * chosen text as a form value. setBean supplies the field definition, the title and any prefilled
 * text. A tap on the address row opens the dialog, and its selection callback joins the chosen
 * province, city, county and town names into the text view, then closes the dialog. collectValues
 * reads that text back under the key "f_" plus the field's property id.
 */
package com.ralnoto.ui.member.view.rigisterview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralnoto.base.model.member.MemberInfoBeanV5;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.ui.member.R;
import com.ralnoto.ui.buy.adapter.address.AddressDataProvider;
import com.ralnoto.ui.buy.adapter.address.LoadingAddressProvider;
import com.fingerth.jdaddressselector.listener.OnAddressSelectedListener;
import com.fingerth.jdaddressselector.model.Province;
import com.fingerth.jdaddressselector.model.Town;

import java.util.Map;

/**
 * 地址选择器
 */
public class AddressViewV5 extends FrameLayout implements View.OnClickListener, FormField, OnAddressSelectedListener {
    private TextView addressText, titleText;
    /**
     * Kept from the last tap so onAddressSelected can dismiss the dialog that reported the
     * selection.
     */
    private com.fingerth.jdaddressselector.AddressSelectorDialog selectorDialog;
    /**
     * Field definition; while it is null, collectValues adds nothing and returns true.
     */
    private MemberInfoBeanV5.MemberInfoPropV5 bean;

    public AddressViewV5(Context context) {
        super(context);
        initView();
    }

    public AddressViewV5(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AddressViewV5(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Returns false only when a bean is set, the shown text is empty and required equals "1".
     * Non-empty text is stored whenever a bean is set, e.g. property id 7 gives key "f_7".
     */
    @Override
    public boolean collectValues(Map<String, String> map) {
        if (bean != null) {
            String key = "f_" + bean.posPropertyId;
            if (!TextUtils.isEmpty(addressText.getText().toString())) {
                map.put(key, "" + addressText.getText().toString());
                return true;
            } else if (TextUtils.equals(bean.required, "1")) {
                return false;
            }
        }
        return true;
    }

    private void initView() {
        // Inflating with this view as the root attaches the layout directly to it.
        View view = inflate(getContext(), R.layout.view_address, this);
        setBackgroundColor(Color.WHITE);
        addressText = view.findViewById(R.id.address_et);
        titleText = view.findViewById(R.id.address_title);
        // The whole row, not only the text, opens the selector.
        view.findViewById(R.id.address_view).setOnClickListener(this);
    }

    /**
     * The bean must be non-null because its name is read at once; an empty currentValue leaves any
     * earlier text in place.
     */
    public void setBean(MemberInfoBeanV5.MemberInfoPropV5 bean) {
        this.bean = bean;
        titleText.setText(bean.name);
        if (!TextUtils.isEmpty(bean.currentValue)) {
            addressText.setText(bean.currentValue);
        }

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.address_view:
                // The context is cast to Activity, so this view must sit in an Activity context or
                // the cast throws; the returned dialog is kept for dismissal.
                selectorDialog = com.fingerth.jdaddressselector.AddressSelectorDialog.show((Activity)getContext(), new AddressDataProvider((Activity)getContext()), this,new LoadingAddressProvider(getContext()), LanguageDaoUtils.getStrByFlag(getContext(),"pleaseChoose"));
                break;
        }
    }

    @Override
    public void onAddressSelected(Province province, com.fingerth.jdaddressselector.model.City city, com.fingerth.jdaddressselector.model.County county, Town town) {
        // Null parts are skipped and the names are joined with no separator, e.g. province "A",
        // city "B" and a null county and town give "AB".
        String address = ( province == null ? "" : province.name ) +
                ( city == null ? "" : city.name ) +
                ( county == null ? "" : county.name )+
                ( town == null ? "" : town.name );
        addressText.setText(address);
        if (selectorDialog != null){
            selectorDialog.dismiss();
        }
    }
}
