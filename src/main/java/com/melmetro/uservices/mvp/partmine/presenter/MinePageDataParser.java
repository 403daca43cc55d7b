/*
 * Maps the raw mine-page JSON string to BaseResponseData of MinePageDataModel with Gson, running
 * on the IO scheduler inside MinePageCallback's chain. The generic target type comes from
 * MinePageDataTypeToken, because a plain class literal would lose the type argument.
 */
package com.melmetro.uservices.mvp.partmine.presenter;

import com.google.gson.Gson;
import com.melmetro.uservices.framework.response.BaseResponseData;
import com.melmetro.uservices.mvp.partmine.model.MinePageDataModel;

import io.reactivex.functions.Function;

class MinePageDataParser implements Function<String,BaseResponseData<MinePageDataModel>> {
    final MinePageCallback callback;

    MinePageDataParser(MinePageCallback callback) {

        this.callback = callback;
    }

    @Override
    public BaseResponseData<MinePageDataModel> apply(String jsonStr) throws Exception {
        Gson gpGsonParser = new Gson();
        BaseResponseData<MinePageDataModel> baseData = null;
        baseData = gpGsonParser.fromJson(jsonStr, new MinePageDataTypeToken(this).getType());
        return baseData;
    }
}
