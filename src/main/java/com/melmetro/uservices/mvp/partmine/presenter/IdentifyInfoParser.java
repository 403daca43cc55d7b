/*
 * Turns a raw JSON string into BaseResponseData<IndetifyInfoModel> with Gson.
 * IdentifyInfoTypeToken supplies the full generic type that erasure would drop. Malformed JSON
 * makes fromJson throw out of apply.
 */
package com.melmetro.uservices.mvp.partmine.presenter;

import com.google.gson.Gson;
import com.melmetro.uservices.framework.response.BaseResponseData;
import com.melmetro.uservices.mvp.partmine.model.IndetifyInfoModel;

import io.reactivex.functions.Function;

class IdentifyInfoParser implements Function<String, BaseResponseData<IndetifyInfoModel>> {

    final IdentifyInfoCallback presenter;

    IdentifyInfoParser(IdentifyInfoCallback presenter) {
        this.presenter = presenter;
    }

    @Override
    public BaseResponseData<IndetifyInfoModel> apply(String s) throws Exception {
        return new Gson().fromJson(s, new IdentifyInfoTypeToken(this).getType());
    }
}
