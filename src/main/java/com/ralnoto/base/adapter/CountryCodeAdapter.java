/*
 * Shows a list of country codes. The common list adapter base inflates item_country_code_view for
 * each entry and calls convert, which writes the entry's area code into the code view and its name
 * into the name view.
 */
package com.ralnoto.base.adapter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.ralnoto.base.R;
import com.ralnoto.base.model.CountryCodeBean;

import java.util.List;

public class CountryCodeAdapter extends com.fingerth.commonadapter.listadapter.CommonListAdapter<CountryCodeBean.CountryCode> {

    public CountryCodeAdapter(Context context, @NonNull List<CountryCodeBean.CountryCode> mDatas) {
        super(context, mDatas, R.layout.item_country_code_view);
    }

    @Override
    public void convert(com.fingerth.commonadapter.listadapter.ListHolder viewHolder, int i, CountryCodeBean.CountryCode countryCode) {
        viewHolder.setText(R.id.code, countryCode.areaCode);
        viewHolder.setText(R.id.name, countryCode.name);
    }
}
