/*
 * Reacts to a wheel scroll in the address picker, and the two flags fixed at construction decide
 * whether the index is a province, city or district. A province change stores the index, then
 * refreshCities resets the city wheel to 0 and refreshDistricts lists the districts of city 0. A
 * city change refreshes the districts, and a district change only records its index.
 */
package com.melmetro.uservices.picker;

import com.weigan.loopview.OnItemSelectedListener;
import com.melmetro.uservices.util.LogUtil;

class AddressWheelListener implements OnItemSelectedListener {
	final AddressMenuFragment owner;
	final boolean isProvince;
	final boolean isCity;

	AddressWheelListener(AddressMenuFragment owner, boolean isProvince, boolean isCity) {
		this.owner = owner;
		this.isProvince = isProvince;
		this.isCity = isCity;
	}

	@Override
	public void onItemSelected(int index) {
		LogUtil.log("index:" + index);
		if (isProvince) {
			owner.provinceIndex = index;
			owner.selectedIndexes.put("provinceIndex", owner.provinceIndex);
			owner.refreshCities(owner.provinceIndex);
			owner.refreshDistricts(owner.provinceIndex, 0);
		} else if (isCity) {
			owner.cityIndex = index;
			owner.selectedIndexes.put("cityIndex", owner.cityIndex);
			owner.refreshDistricts(owner.provinceIndex, owner.cityIndex);
		} else {
			owner.districtIndex = index;
			owner.selectedIndexes.put("districIndext", owner.districtIndex);
		}
		LogUtil.log("provinceIndex:" + owner.provinceIndex + "  cityIndex:" + owner.cityIndex + "  districIndext:" + owner.districtIndex);
	}
}
