/*
 * Handles the typed reschedule-info response from OrderModeSetPresenter.loadRescheduleInfo. After
 * closing the loading dialog it checks the response code. On success the ChangeModel payload goes
 * to the view. Otherwise the server message is toasted and the view gets null, the same call
 * ChangeErrorConsumer makes on a transport failure.
 */
package com.melmetro.uservices.order.presenter;

import android.content.Context;

import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.framework.response.BaseResponseData;
import com.melmetro.uservices.mvp.work.model.ChangeModel;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.ToastUtils;

import io.reactivex.functions.Consumer;

class ChangeSuccessConsumer implements Consumer<BaseResponseData<ChangeModel>> {
    final Context context;
    final com.melmetro.uservices.order.presenter.OrderModeSetPresenter presenter;

    ChangeSuccessConsumer(com.melmetro.uservices.order.presenter.OrderModeSetPresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void accept(BaseResponseData<ChangeModel> changeModelBaseResponseData) throws Exception {
        SoftApplication.instance.dismissLoadingDialog();
        int code = changeModelBaseResponseData.getCode();
        String msg = changeModelBaseResponseData.getMessage();
        LogUtil.log("accept:" + changeModelBaseResponseData.toString());
        if (code == AppConstants.RESULT_CODE_SUCCESS) {
            // Unlike ChangeDataSuccessConsumer, this payload is already typed as ChangeModel, so
            // it is passed on without any JSON conversion.
            ChangeModel changeModel = changeModelBaseResponseData.getData();
            presenter.view.onChangeData(changeModel);
        } else {
            ToastUtils.showToast(context, msg);
            presenter.view.onChangeData(null);
        }

    }


}
