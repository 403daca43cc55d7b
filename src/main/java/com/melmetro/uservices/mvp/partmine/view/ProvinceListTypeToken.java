package com.melmetro.uservices.mvp.partmine.view;

import com.google.gson.reflect.TypeToken;
import com.melmetro.uservices.picker.bean.ProvinceBean;

import java.util.List;

/**
 * Carries the generic type List<ProvinceBean> so Gson can deserialize the province list.
 */
class ProvinceListTypeToken extends TypeToken<List<ProvinceBean>> {
    final RealIdentifyActivity activity;

    ProvinceListTypeToken(RealIdentifyActivity activity) {
        this.activity = activity;
    }
}
