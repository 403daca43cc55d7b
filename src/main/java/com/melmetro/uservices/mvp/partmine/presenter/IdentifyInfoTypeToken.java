/*
 * Gson TypeToken subclass whose type argument lets getType() return
 * BaseResponseData<IndetifyInfoModel> at runtime for IdentifyInfoParser.
 */
package com.melmetro.uservices.mvp.partmine.presenter;

import com.google.gson.reflect.TypeToken;
import com.melmetro.uservices.framework.response.BaseResponseData;
import com.melmetro.uservices.mvp.partmine.model.IndetifyInfoModel;

class IdentifyInfoTypeToken extends TypeToken<BaseResponseData<IndetifyInfoModel>> {

    final IdentifyInfoParser parent;

    IdentifyInfoTypeToken(IdentifyInfoParser parent) {
        this.parent = parent;
    }
}
