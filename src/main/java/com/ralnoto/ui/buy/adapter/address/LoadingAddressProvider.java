package com.ralnoto.ui.buy.adapter.address;

import android.content.Context;

import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.fingerth.jdaddressselector.a.a_2;
import com.fingerth.jdaddressselector.b.b_2;
import com.fingerth.jdaddressselector.b.c_2;
import com.fingerth.jdaddressselector.b.d;

import java.util.Collections;

/**
 * Fills each selector level at once with a single localized "loading" entry, without any network
 * call, so every level shows a placeholder until real data arrives.
 */
public class LoadingAddressProvider implements a_2 {
    private Context context;

    public LoadingAddressProvider(Context context) {
        this.context = context;
    }

    @Override
    public void a(a_2.a_3<c_2> callback) {
        c_2 province = new c_2();
        // Each level gets a fixed id: 1 for the province, then 2, 3 and 4 for the levels below.
        // Each child entry also keeps the parentId it was asked for.
        province.a = 1;
        province.b = LanguageDaoUtils.getStrByFlag(context, "loading");
        callback.a(Collections.singletonList(province));
    }

    @Override
    public void a(int parentId, a_2.a_3<com.fingerth.jdaddressselector.b.a_2> callback) {
        com.fingerth.jdaddressselector.b.a_2 city = new com.fingerth.jdaddressselector.b.a_2();
        city.b = parentId;
        city.a = 2;
        city.c = LanguageDaoUtils.getStrByFlag(context, "loading");
        callback.a(Collections.singletonList(city));
    }

    @Override
    public void b(int parentId, a_2.a_3<b_2> callback) {
        b_2 county = new b_2();
        county.b = parentId;
        county.a = 3;
        county.c = LanguageDaoUtils.getStrByFlag(context, "loading");
        callback.a(Collections.singletonList(county));
    }

    @Override
    public void c(int parentId, a_2.a_3<d> callback) {
        d town = new d();
        town.b = parentId;
        town.a = 4;
        town.c = LanguageDaoUtils.getStrByFlag(context, "loading");
        callback.a(Collections.singletonList(town));
    }
}
