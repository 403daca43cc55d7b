/*
 * Handles the save response from OrderModeSetPresenter.saveOrderModeSet and turns the response
 * code into a boolean for the view's onCommitOrderModeSetResult.
 */
package com.melmetro.uservices.order.presenter;

import android.content.Context;

import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.framework.response.BaseResponse;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.ToastUtils;

import io.reactivex.functions.Consumer;

class CommitModeSetSuccessConsumer implements Consumer<BaseResponse> {
    //提交筛选模式的结果的成功结果
    final Context context;
    final com.melmetro.uservices.order.presenter.OrderModeSetPresenter presenter;

    CommitModeSetSuccessConsumer(com.melmetro.uservices.order.presenter.OrderModeSetPresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void accept(BaseResponse baseResponse) throws Exception {

        LogUtil.log("     onNext     :"
                + baseResponse.toString());
        int code = baseResponse.getCode();
        String msg = baseResponse.getMessage();
        // Only the exact success code counts as saved. Any other code reports false and then shows
        // the server message in a centered toast. No loading dialog is touched, since
        // saveOrderModeSet opens none.
        if (code == AppConstants.RESULT_CODE_SUCCESS) {
            LogUtil.log("成功");
            presenter.view.onCommitOrderModeSetResult(true);
        } else {
            presenter.view.onCommitOrderModeSetResult(false);
            ToastUtils.showCenterToast(context, msg);
        }
    }


}
