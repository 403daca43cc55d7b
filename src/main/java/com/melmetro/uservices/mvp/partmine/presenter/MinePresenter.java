/*
 * Presenter behind MinePageView, driven through the ActionDispatcher methods. It loads page data
 * with a callback-style call handled by MinePageCallback, and it uploads the avatar and submits a
 * sign-in through RxJava observables. It opens the page's sub-screens with explicit intents. The
 * network methods return silently when no ApiService is available, and the page load also returns
 * when no user is stored. A sign-in shows the loading dialog here and passes a prepared SignInReq
 * to LocationSignInCallback, which completes it once a location arrives.
 */
package com.melmetro.uservices.mvp.partmine.presenter;

import android.content.Context;
import android.content.Intent;

import com.melmetro.uservices.api.ApiService;
import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.framework.net.RestApiMagager;
import com.melmetro.uservices.framework.net.RestApiRxJavaMagager;
import com.melmetro.uservices.partmine.contract.ActionDispatcher;
import com.melmetro.uservices.mvp.login.model.UserInfo;
import com.melmetro.uservices.mvp.partmine.view.AppHelpActivity;
import com.melmetro.uservices.mvp.partmine.view.AppSetActivity;
import com.melmetro.uservices.mvp.partmine.view.IdentifyInfoActivity;
import com.melmetro.uservices.mvp.partmine.view.MineWalletActivity;
import com.melmetro.uservices.mvp.partmine.view.SelfInfoActivity;
import com.melmetro.uservices.mvp.partmine.view.SpareManagerActivity;
import com.melmetro.uservices.mvp.partmine.view.callback.MinePageView;
import com.melmetro.uservices.mvp.partworkbench.model.req.SignInReq;
import com.melmetro.uservices.util.LocationHelper;
import com.melmetro.uservices.util.LogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Call;

public class MinePresenter implements ActionDispatcher {

    /**
     * The no-argument constructor leaves this null; only the one-argument constructor attaches a
     * view.
     */
    MinePageView  view;

    public MinePresenter() {

    }
    public MinePresenter(MinePageView iMinePageView) {
        this.view = iMinePageView;
    }

    /**
     * MinePageCallback handles the response asynchronously through enqueue. When either guard
     * fails, the method returns without notifying the view, so the page keeps whatever it was
     * showing.
     */
    @Override
    public void loadPageData(Context context) {

        LogUtil.log("getMinePageData");
        // This uses RestApiMagager's service for the Call-based endpoint, unlike the other network
        // methods here, which use RestApiRxJavaMagager.
        ApiService apiService = RestApiMagager.getApiService();
        if (apiService == null) {
            return;
        }

        UserInfo user = SoftApplication.instance.getUserInfo();
        if (user == null) {
            return;
        }

        String userId = user.getId();
        Call<String> call = apiService.getMyIndex(userId);
        call.enqueue(new MinePageCallback(this, context));

    }

    @Override
    public void uploadAvatar(Context context, String name) {

        ApiService apiService = RestApiRxJavaMagager.getApiService();
        if (apiService == null) {
            return;
        }

        // Unlike loadPageData, the user is not null-checked here, so calling this before login
        // throws.
        UserInfo user = SoftApplication.instance.getUserInfo();
        String userId = user.getId();

        // The upload runs on an IO thread and results reach the handlers on the main thread; both
        // handlers receive this presenter and the context.
        apiService.uploadIcon(userId, name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AvatarUploadSuccessHandler(this, context),
                        new AvatarUploadErrorHandler(this, context));
    }

    /**
     * Opens personal info.
     */
    @Override
    public void openSelfInfo(Context context) {
        // 个人信息
        Intent intent_self = new Intent(context, SelfInfoActivity.class);
        // Each open method starts one sub-screen from the given context with an explicit intent
        // and no extras.
        context.startActivity(intent_self);
    }

    @Override
    public void openWallet(Context context) {
        // 我的钱包
        Intent intent = new Intent(context, MineWalletActivity.class);
        context.startActivity(intent);
    }

    /**
     * Lifecycle hooks with nothing to do for this page.
     */
    @Override
    public void dispatchResume(Context context) {

    }

    @Override
    public void openSpareManager(Context context) {
        // 备件管理
        Intent intent = new Intent(context, SpareManagerActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void openIdentifyInfo(Context context) {
        // 实名认证
        Intent intent = new Intent(context, IdentifyInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void dispatchStop(Context context) {

    }

    @Override
    public void openAppHelp(Context context) {
        // 使用帮助
        Intent intent = new Intent(context, AppHelpActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void openAppSettings(Context context) {
        // 设置
        Intent intent = new Intent(context, AppSetActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void signInWithLocation(Context context) {

        // The service is checked before the dialog is shown, so a missing service leaves no dialog
        // open.
        ApiService  apiService = RestApiRxJavaMagager.getApiService();
        if (apiService == null) {
            return;
        }

        SoftApplication.instance.showLoadingDialog(context);

        // The request is built with type 2 here. Its latitude and longitude are set later inside
        // LocationSignInCallback, just before it is submitted.
        SignInReq   request = new SignInReq().setType(2);
        LocationHelper positionUtil = new LocationHelper();
        // The loading dialog stays up during the location lookup. LocationSignInCallback closes it
        // when no position is found, and SignInErrorConsumer closes it when the request fails.
        positionUtil.startLocation(context, new LocationSignInCallback(this, context, request, apiService));
    }

}
