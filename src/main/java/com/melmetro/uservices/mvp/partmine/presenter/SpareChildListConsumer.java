/*
 * Success handler for the child list of a spare application in SpareApplyRecordPresenter. It reads
 * the response's code and data and passes the data to the view with true on RESULT_CODE_SUCCESS;
 * otherwise it toasts the server's message. It leaves the loading dialog as it is.
 */
package com.melmetro.uservices.mvp.partmine.presenter;

import android.content.Context;

import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.framework.response.BaseResponseData;
import com.melmetro.uservices.mvp.partmine.model.SpareApplyChildModel;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.ToastUtils;

import java.util.List;

import io.reactivex.functions.Consumer;

class SpareChildListConsumer implements Consumer<BaseResponseData<List<SpareApplyChildModel>>> {

    final   Context                         context;

    final SpareApplyRecordPresenter presenter;

    SpareChildListConsumer(SpareApplyRecordPresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void accept(BaseResponseData<List<SpareApplyChildModel>> baseResponseData) throws Exception {
        LogUtil.log("accept:"+ baseResponseData.toString());
        int code = baseResponseData.getCode();
        String  msg = baseResponseData.getMessage();
        // The data is read before the branch, so the failure path also passes whatever list the
        // response carried rather than null.
        List<SpareApplyChildModel> list = baseResponseData.getData();
        if (code == AppConstants.RESULT_CODE_SUCCESS) {

            presenter.view.showSpareChildren(true, list);

        } else {
            // 数据加载失败
            ToastUtils.showToast(context, msg);
            presenter.view.showSpareChildren(false, list);
        }
    }

}
