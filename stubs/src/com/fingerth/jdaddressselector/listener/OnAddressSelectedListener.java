// Replacement for fingerth jdaddressselector's OnAddressSelectedListener (unserved): receives the chosen
// address; the levels below the last one chosen are null.
package com.fingerth.jdaddressselector.listener;

import com.fingerth.jdaddressselector.model.City;
import com.fingerth.jdaddressselector.model.County;
import com.fingerth.jdaddressselector.model.Province;
import com.fingerth.jdaddressselector.model.Town;

public interface OnAddressSelectedListener {
    void onAddressSelected(Province province, City city, County county, Town town);
}
