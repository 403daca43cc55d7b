/*
 * Takes the address chosen in the address menu, stores the index map and province list on the
 * activity, and writes the chosen names into its city text. Each index picks an entry one level
 * below the one before it.
 */
package com.melmetro.uservices.mvp.partmine.view;

import com.melmetro.uservices.picker.AddressMenuFragment;
import com.melmetro.uservices.picker.bean.CityBean;
import com.melmetro.uservices.picker.bean.DistrictBean;
import com.melmetro.uservices.picker.bean.ProvinceBean;

import java.util.List;
import java.util.Map;

class AddressSelectListener implements AddressMenuFragment.OnAddressSelectListener {
    final RealIdentifyActivity activity;

    AddressSelectListener(final RealIdentifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(Map<String, Integer> address, List<ProvinceBean> provinceBeans) {
        activity.areaIndexes = address;

        activity.provinces = provinceBeans;

        // All three keys must be present. For example, indexes 2, 0 and 1 pick provinces[2], then
        // its cities[0], then that city's districts[1], and the three names are joined by single
        // spaces.
        Integer provinceIndex = address.get("provinceIndex");
        Integer cityIndex = address.get("cityIndex");
        Integer districIndext = address.get("districIndext");

        ProvinceBean provinceBean = provinceBeans.get(provinceIndex);
        CityBean cityBean = provinceBean.getCities().get(cityIndex);
        DistrictBean districtBean = cityBean.getDistricts().get(districIndext);

        activity.cityText.setText(provinceBean.getName() + " " + cityBean.getName() + " " + districtBean.getName());
    }
}
