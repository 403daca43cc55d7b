/*
 * Takes the province, city and district picked in an AddressMenuFragment and writes them back into
 * the owning BFMCityFragment. The ids and the district code go into its locationData, cityCode is
 * updated, and the joined names are shown in valueView.
 */
package com.melmetro.uservices.viewmodule;

import com.melmetro.uservices.picker.AddressMenuFragment;
import com.melmetro.uservices.picker.bean.CityBean;
import com.melmetro.uservices.picker.bean.DistrictBean;
import com.melmetro.uservices.picker.bean.ProvinceBean;

import java.util.List;
import java.util.Map;

class AddressPickerListener implements AddressMenuFragment.OnAddressSelectListener {

    AddressPickerListener(BFMCityFragment fragment) {
        this.fragment = fragment;
    }

    final BFMCityFragment fragment;

    @Override
    public void onSelected(Map<String, Integer> selectedIndex, List<ProvinceBean> provinces) {
        // A missing index falls back to 0, the first entry at each level. The key "districIndext"
        // must match, spelling included, the key the picker puts in the map.
        int provinceIndex =
                selectedIndex.get("provinceIndex") == null ? 0 : selectedIndex
                        .get("provinceIndex");
        int cityIndex =
                selectedIndex.get("cityIndex") == null ? 0 : selectedIndex
                        .get("cityIndex");
        int districIndext =
                selectedIndex.get("districIndext") == null ? 0 : selectedIndex
                        .get("districIndext");

        // Each index is used as given. An index past the end of its list throws
        // IndexOutOfBoundsException.
        ProvinceBean province = provinces.get(provinceIndex);
        CityBean city = province.getCities().get(cityIndex);
        DistrictBean district = city.getDistricts().get(districIndext);
        fragment.locationData.put("province_id", province.getId());
        fragment.locationData.put("city_id", city.getId());
        fragment.locationData.put("district_id", district.getId());
        // The district's code, not the city's, is stored as city_code, and the same value goes
        // into the fragment's cityCode field.
        fragment.locationData.put("city_code", district.getCode());
        fragment.cityCode=district.getCode();
        // Names are joined with no separator, so "A", "B" and "C" give "ABC", both here and in
        // valueView.
        fragment.locationData
                .put("city_str", province.getName() + city.getName() + district
                        .getName());
        fragment.valueView.setText(province.getName() + city.getName() + district
                .getName());
    }

}
