/*
 * Answers every address level at once, with no request, by sending a one-item list whose entry is
 * named by the localized "loading" string. Each level uses a fixed id (1 for the province, 2 for
 * the city, 3 for the county, 4 for the town) and links that entry to the parentId it was asked
 * for.
 */
package com.ralnoto.ui.buy.adapter.address;

import android.content.Context;

import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.fingerth.jdaddressselector.listener.AddressProvider;
import com.fingerth.jdaddressselector.model.County;
import com.fingerth.jdaddressselector.model.Province;
import com.fingerth.jdaddressselector.model.Town;

import java.util.Collections;

public class LoadingAddressProvider implements AddressProvider {
    private Context context;

    public LoadingAddressProvider(Context context) {
        this.context = context;
    }

    @Override
    public void provideProvinces(AddressProvider.AddressReceiver<Province> callback) {
        Province province = new Province();
        province.id = 1;
        province.name = LanguageDaoUtils.getStrByFlag(context, "loading");
        // Collections.singletonList returns an immutable list, so a receiver cannot add to or
        // remove from it.
        callback.send(Collections.singletonList(province));
    }

    @Override
    public void provideCitiesWith(int parentId, AddressProvider.AddressReceiver<com.fingerth.jdaddressselector.model.City> callback) {
        com.fingerth.jdaddressselector.model.City city = new com.fingerth.jdaddressselector.model.City();
        // Linking to the requested parent keeps the placeholder chain consistent; asked for cities
        // under province 1, this returns one city with provinceId 1 and id 2.
        city.provinceId = parentId;
        city.id = 2;
        city.name = LanguageDaoUtils.getStrByFlag(context, "loading");
        callback.send(Collections.singletonList(city));
    }

    @Override
    public void provideCountiesWith(int parentId, AddressProvider.AddressReceiver<County> callback) {
        County county = new County();
        // The county placeholder points back to the city id it was requested for.
        county.cityId = parentId;
        county.id = 3;
        county.name = LanguageDaoUtils.getStrByFlag(context, "loading");
        callback.send(Collections.singletonList(county));
    }

    @Override
    public void provideStreetsWith(int parentId, AddressProvider.AddressReceiver<Town> callback) {
        Town town = new Town();
        // The town placeholder points back to the county id it was requested for.
        town.countyId = parentId;
        town.id = 4;
        town.name = LanguageDaoUtils.getStrByFlag(context, "loading");
        callback.send(Collections.singletonList(town));
    }
}
