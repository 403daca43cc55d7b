/*
 * Drives the wallet screens. loadWalletSummary uses a plain Retrofit Call whose string body
 * MineWalletCallback parses itself. The two list loaders use the RxJava ApiService, with success
 * and error consumers that deliver on the main thread. Every loader shows the loading dialog
 * before its request and relies on its callback or consumers to dismiss it. isRefresh is not read
 * here; it is handed on to the view. openWalletDetailList only starts the detail activity.
 */
package com.melmetro.uservices.mvp.partmine.presenter;

import android.content.Context;
import android.content.Intent;

import com.melmetro.uservices.api.ApiService;
import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.framework.net.RestApiMagager;
import com.melmetro.uservices.framework.net.RestApiRxJavaMagager;
import com.melmetro.uservices.framework.response.BaseResponseData;
import com.melmetro.uservices.mvp.login.model.UserInfo;
import com.melmetro.uservices.mvp.partmine.model.MineWalletAccountModel;
import com.melmetro.uservices.mvp.partmine.model.MineWalletWaitAccountModel;
import com.melmetro.uservices.partmine.contract.WalletActions;
import com.melmetro.uservices.mvp.partmine.view.MineWalletDetailListActivity;
import com.melmetro.uservices.mvp.partmine.view.callback.WalletView;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Call;

public class MineWalletPresenter implements WalletActions{

    /**
     * Set only by the one-arg constructor, and read by the wallet callback and the consumers.
     */
    WalletView view;

    public MineWalletPresenter(){
    }

    public MineWalletPresenter(WalletView iMineWalletView){
        view=iMineWalletView;
    }

    @Override
    public void loadWalletSummary(Context context, int page, boolean isRefresh) {

        // Uses RestApiMagager's ApiService and a Call<String>, unlike the two list loaders, which
        // use RestApiRxJavaMagager.
        ApiService apiService = RestApiMagager.getApiService();
        if (apiService == null) {
            return;
        }
        SoftApplication.instance.showLoadingDialog(context);

        UserInfo userInfo = SoftApplication.instance.getUserInfo();
        // A null user throws here, unlike loadWaitCostList which guards it.
        String id = userInfo.getId();
        Call<String> mineWallet = apiService.getWallet(id, page);
        mineWallet.enqueue(new MineWalletCallback(this, isRefresh, context));
    }

    @Override
    public void loadCostFinishList(Context context, String id,int page,  boolean isRefresh) {

        ApiService apiService = RestApiRxJavaMagager.getApiService();
        if (apiService == null) {
            return;
        }
        SoftApplication.instance.showLoadingDialog(context);
        SoftApplication.instance.getUserInfo();
        // Queries with the caller-supplied id, not the logged-in user's id.
        Observable<BaseResponseData<List<MineWalletAccountModel>>> obs = apiService.getCostFinish(id,page);

        Consumer<BaseResponseData<List<MineWalletAccountModel>>> successBack = new WalletAccountSuccessConsumer(this, isRefresh, context);
        Consumer<Throwable> errorBack = new WalletAccountErrorConsumer(this, context, isRefresh);
        obs.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(successBack, errorBack);
    }

    @Override
    public void loadWaitCostList(Context context,int page, boolean isRefresh) {

        ApiService apiService = RestApiRxJavaMagager.getApiService();
        if (apiService == null) {
            return;
        }
        SoftApplication.instance.showLoadingDialog(context);
        UserInfo userInfo = SoftApplication.instance.getUserInfo();
        // Without a logged-in user the request still goes out, with tec_id left as the empty
        // string.
        String tec_id = "";
        if (userInfo != null) {
            tec_id = userInfo.getId();
        }
        Observable<BaseResponseData<List<MineWalletWaitAccountModel>>> obs = apiService.getWaitCost(tec_id,page);
        // These consumers report through showWaitAccounts rather than showAccounts.
        Consumer<BaseResponseData<List<MineWalletWaitAccountModel>>> successBack = new WalletWaitAccountSuccessConsumer(this, isRefresh, context);
        Consumer<Throwable> errorBack = new WalletWaitAccountErrorConsumer(this, context, isRefresh);
        obs.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(successBack, errorBack);
    }

    @Override
    public void openWalletDetailList(Context context, String id,boolean isDetail,boolean isAccount) {

        Intent intent = new Intent(context, MineWalletDetailListActivity.class);
        // Extras are looked up by key name, so the detail activity must read these same strings.
        intent.putExtra("id", id);
        intent.putExtra("isDetail", isDetail);
        intent.putExtra("isAccount", isAccount);
        context.startActivity(intent);
    }



}
