// Replacement for fingerth jdaddressselector's AddressProvider (unserved): supplies each level of the address
// selector's lists, now or later, through a receiver.
package com.fingerth.jdaddressselector.listener;

import com.fingerth.jdaddressselector.model.City;
import com.fingerth.jdaddressselector.model.County;
import com.fingerth.jdaddressselector.model.Province;
import com.fingerth.jdaddressselector.model.Town;

import java.util.List;

public interface AddressProvider {
    void provideProvinces(AddressReceiver<Province> receiver);

    void provideCitiesWith(int provinceId, AddressReceiver<City> receiver);

    void provideCountiesWith(int cityId, AddressReceiver<County> receiver);

    void provideStreetsWith(int countyId, AddressReceiver<Town> receiver);

    interface AddressReceiver<T> {
        void send(List<T> data);
    }
}
