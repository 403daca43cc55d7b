/*
 * Main-thread end of the mine page chain. It takes the parsed data out of the response and passes
 * it to the presenter's view as a successful showMinePage, reaching the view through the
 * MinePageCallback it was built with.
 */
package com.melmetro.uservices.mvp.partmine.presenter;

import com.melmetro.uservices.framework.response.BaseResponseData;
import com.melmetro.uservices.mvp.partmine.model.MinePageDataModel;
import com.melmetro.uservices.util.LogUtil;

import io.reactivex.functions.Consumer;

class MinePageDataSuccessHandler implements Consumer<BaseResponseData<MinePageDataModel>> {
    final MinePageCallback callback;

    MinePageDataSuccessHandler(MinePageCallback callback) {

        this.callback = callback;
    }

    @Override
    public void accept(BaseResponseData<MinePageDataModel> baseResponseData) throws Exception {
        MinePageDataModel data = baseResponseData.getData();
        LogUtil.log("accept   data:"+data.toString());
        callback.presenter.view.showMinePage(true, data);
    }
}
