/*
 * Hands the parsed identity data to the view as a success, reaching it through the presenter field
 * of the IdentifyInfoCallback it holds.
 */
package com.melmetro.uservices.mvp.partmine.presenter;

import com.melmetro.uservices.framework.response.BaseResponseData;
import com.melmetro.uservices.mvp.partmine.model.IndetifyInfoModel;
import com.melmetro.uservices.util.LogUtil;

import io.reactivex.functions.Consumer;

class IdentifyInfoSuccessConsumer implements Consumer<BaseResponseData<IndetifyInfoModel>> {

    final IdentifyInfoCallback presenter;

    IdentifyInfoSuccessConsumer(IdentifyInfoCallback presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(BaseResponseData<IndetifyInfoModel> baseResponseData) throws Exception {
        IndetifyInfoModel data = baseResponseData.getData();
        // The payload is logged and passed on with true whatever the response code is.
        LogUtil.log("accept   data:" + data.toString());
        presenter.presenter.view.showIdentifyInfo(true, data);
    }
}
