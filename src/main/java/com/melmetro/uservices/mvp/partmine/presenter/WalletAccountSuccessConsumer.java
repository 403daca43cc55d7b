/*
 * Handles the finished-cost list response from loadCostFinishList. It closes the loading dialog
 * first. It then passes the list to showAccounts on the success code, or reports failure and shows
 * a toast otherwise.
 */
package com.melmetro.uservices.mvp.partmine.presenter;

import android.content.Context;

import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.framework.response.BaseResponseData;
import com.melmetro.uservices.mvp.partmine.model.MineWalletAccountModel;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.ToastUtils;

import java.util.List;

import io.reactivex.functions.Consumer;

class WalletAccountSuccessConsumer implements Consumer<BaseResponseData<List<MineWalletAccountModel>>> {

    final MineWalletPresenter presenter;
    final boolean isRefresh;
    final Context context;

    WalletAccountSuccessConsumer(MineWalletPresenter presenter, boolean isRefresh, Context context) {
        this.presenter = presenter;
        this.isRefresh = isRefresh;
        this.context = context;
    }

    @Override
    public void accept(BaseResponseData<List<MineWalletAccountModel>> listBaseReponseData) throws Exception {
        SoftApplication.instance.dismissLoadingDialog();
        int code = listBaseReponseData.getCode();
        String msg = listBaseReponseData.getMessage();
        LogUtil.log("accept    " + listBaseReponseData.toString());
        if (code == AppConstants.RESULT_CODE_SUCCESS) {
            // The list is passed on as received, so a null or empty data field reaches the view
            // with success set to true.
            List<MineWalletAccountModel> orders = listBaseReponseData.getData();
            presenter.view.showAccounts(true, orders, isRefresh);
        } else {
            // The view is updated first, with no list, and then the server's message is shown
            // centred.
            presenter.view.showAccounts(false, null, isRefresh);
            ToastUtils.showCenterToast(context, msg);
        }
    }
}
