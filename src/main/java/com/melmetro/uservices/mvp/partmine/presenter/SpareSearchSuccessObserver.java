/*
 * Success callback for the spare name search. It closes the app-wide loading dialog. For the
 * success code it shows the matched MineSpareModel list through showSpares. Any other code toasts
 * the server's message and reports showSpares(false, true, null).
 */
package com.melmetro.uservices.mvp.partmine.presenter;

import android.content.Context;

import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.framework.response.BaseResponseData;
import com.melmetro.uservices.mvp.partmine.model.MineSpareModel;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.ToastUtils;

import java.util.List;

import io.reactivex.functions.Consumer;

class SpareSearchSuccessObserver implements Consumer<BaseResponseData<List<MineSpareModel>>> {
    final SpareManagerPresenter presenter;
    final Context context;
    SpareSearchSuccessObserver(SpareManagerPresenter spareManagerPresenter, Context context) {
        this.presenter = spareManagerPresenter;
        this.context = context;
    }

    @Override
    public void accept(BaseResponseData<List<MineSpareModel>> listBaseResponseData) throws Exception {
        SoftApplication.instance.dismissLoadingDialog();
        int code = listBaseResponseData.getCode();
        String message = listBaseResponseData.getMessage();
        LogUtil.log("accept:" + listBaseResponseData.toString());
        if (code == AppConstants.RESULT_CODE_SUCCESS) {
            List<MineSpareModel> mineMaterialModels = listBaseResponseData.getData();
            // Passed as a refresh, so the search result goes through the same showSpares call as a
            // first page of held spares. The search request takes no page number.
            presenter.view.showSpares(true, true, mineMaterialModels);
        } else {
            ToastUtils.showToast(context, message);
            presenter.view.showSpares(false, true, null);
        }
    }
}
