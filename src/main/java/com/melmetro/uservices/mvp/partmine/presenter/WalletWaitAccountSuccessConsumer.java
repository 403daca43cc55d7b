/*
 * Handles the wait-cost list response from loadWaitCostList. It closes the loading dialog first.
 * It then passes the list to showWaitAccounts on the success code, or reports failure and shows a
 * centred toast otherwise.
 */
package com.melmetro.uservices.mvp.partmine.presenter;

import android.content.Context;

import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.framework.response.BaseResponseData;
import com.melmetro.uservices.mvp.partmine.model.MineWalletWaitAccountModel;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.ToastUtils;

import java.util.List;

import io.reactivex.functions.Consumer;

class WalletWaitAccountSuccessConsumer implements Consumer<BaseResponseData<List<MineWalletWaitAccountModel>>> {

    final MineWalletPresenter presenter;
    final boolean isRefresh;
    final Context context;

    WalletWaitAccountSuccessConsumer(MineWalletPresenter presenter, boolean isRefresh, Context context) {
        this.presenter = presenter;
        this.isRefresh = isRefresh;
        this.context = context;
    }

    @Override
    public void accept(BaseResponseData<List<MineWalletWaitAccountModel>> listBaseReponseData) throws Exception {
        SoftApplication.instance.dismissLoadingDialog();
        int code = listBaseReponseData.getCode();
        String msg = listBaseReponseData.getMessage();
        LogUtil.log("accept    " + listBaseReponseData.toString());
        if (code == AppConstants.RESULT_CODE_SUCCESS) {
            // The data is passed on unchanged, so a null or empty list reaches the view with
            // success set to true.
            List<MineWalletWaitAccountModel> orders = listBaseReponseData.getData();
            presenter.view.showWaitAccounts(true, orders, isRefresh);
        } else {
            // On any other code the view gets false with no list before the server's message is
            // shown.
            presenter.view.showWaitAccounts(false, null, isRefresh);
            ToastUtils.showCenterToast(context, msg);
        }
    }
}
