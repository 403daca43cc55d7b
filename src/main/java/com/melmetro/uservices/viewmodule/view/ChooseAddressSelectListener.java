/*
 * Applies a province, city and district pick from the address menu to the choose view. It reads
 * three indexes from the map and walks the nested province list by them. It stores the ids, the
 * district code and the joined names in the owner's areoObj map, and shows the joined names in the
 * value text.
 */
package com.melmetro.uservices.viewmodule.view;

import java.util.List;
import java.util.Map;

import com.melmetro.uservices.picker.AddressMenuFragment;
import com.melmetro.uservices.picker.bean.CityBean;
import com.melmetro.uservices.picker.bean.DistrictBean;
import com.melmetro.uservices.picker.bean.ProvinceBean;

class ChooseAddressSelectListener implements AddressMenuFragment.OnAddressSelectListener {

    private final BFMChooseView owner;

    ChooseAddressSelectListener(BFMChooseView owner) {
        this.owner = owner;
    }

    @Override
    public void onSelected(Map<String, Integer> pros, List<ProvinceBean> provinces) {
        // A missing key falls back to 0, so an empty map picks the first province, its first city
        // and that city's first district; an index past a list's end throws.
        final int provinceIndex = pros.get("provinceIndex") == null ? 0 : pros.get("provinceIndex");
        final int cityIndex = pros.get("cityIndex") == null ? 0 : pros.get("cityIndex");
        final int districIndext = pros.get("districIndext") == null ? 0 : pros.get("districIndext");

        final ProvinceBean provinceBean = provinces.get(provinceIndex);
        final CityBean cityBean = provinceBean.getCities().get(cityIndex);
        final DistrictBean districtBean = cityBean.getDistricts().get(districIndext);

        owner.areoObj.put("province_id", provinceBean.getId());
        owner.areoObj.put("city_id", cityBean.getId());
        owner.areoObj.put("district_id", districtBean.getId());
        owner.areoObj.put("city_code", districtBean.getCode());
        // The names are joined with no separator, so names A, B and C become "ABC".
        owner.areoObj.put("city_str", provinceBean.getName() + cityBean.getName() + districtBean.getName());
        owner.bgm_value_tx.setText(provinceBean.getName() + cityBean.getName() + districtBean.getName());
    }
}
