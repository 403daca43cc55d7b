/*
 * Named TypeToken subclass whose superclass type argument lets Gson recover
 * BaseResponseData<MinePageDataModel> at run time for MinePageDataParser.
 */
package com.melmetro.uservices.mvp.partmine.presenter;

import com.google.gson.reflect.TypeToken;
import com.melmetro.uservices.framework.response.BaseResponseData;
import com.melmetro.uservices.mvp.partmine.model.MinePageDataModel;

class MinePageDataTypeToken extends TypeToken<BaseResponseData<MinePageDataModel>> {
    final MinePageDataParser parser;

    MinePageDataTypeToken(MinePageDataParser parser) {

        this.parser = parser;
    }
}
