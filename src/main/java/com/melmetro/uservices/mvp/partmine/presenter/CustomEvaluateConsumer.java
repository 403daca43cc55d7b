/*
 * Handles an evaluation-list response for CustomEvaluatePresenter: dismisses the loading dialog,
 * then on a success code passes the list to the presenter's view, otherwise reports failure with
 * null data and shows the server message as a centered toast. The isRefresh flag from construction
 * is passed back unchanged with every result.
 */
package com.melmetro.uservices.mvp.partmine.presenter;

import android.content.Context;

import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.framework.response.BaseResponseData;
import com.melmetro.uservices.mvp.partmine.model.CustomEvaluateMode;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.ToastUtils;

import java.util.List;

/**
 * Description：评价数据回调*/
class CustomEvaluateConsumer implements io.reactivex.functions.Consumer<BaseResponseData<List<CustomEvaluateMode>>> {

    final CustomEvaluatePresenter presenter;
    final boolean                 isRefresh;
    final Context                 context;

    CustomEvaluateConsumer(CustomEvaluatePresenter presenter, boolean isRefresh, Context context) {
        this.presenter = presenter;
        this.isRefresh = isRefresh;
        this.context = context;
    }

    @Override
    public void accept(BaseResponseData<List<CustomEvaluateMode>> data) throws Exception {
        //关闭loading
        SoftApplication.instance.dismissLoadingDialog();
        int code = data.getCode();
        String message = data.getMessage();
        LogUtil.debug("accept    " + data.toString());
        // The view receives the server message on both branches; on failure the centered toast
        // follows the view call.
        if (code == AppConstants.RESULT_CODE_SUCCESS) {
            List<CustomEvaluateMode> datas = data.getData();
            presenter.view.showEvaluates(true, message, datas, isRefresh);


        } else {
            presenter.view.showEvaluates(false, message, null, isRefresh);
            ToastUtils.showCenterToast(context, message);
        }


    }
}
