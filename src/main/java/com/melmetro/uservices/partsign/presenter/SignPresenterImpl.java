/*
 * Sends the sign page's requests through the ApiService from RestApiRxJavaMagager and hands each
 * reply to a consumer class that updates the stored SignView. Each request runs on the io
 * scheduler and its result comes back on the Android main thread, so the consumers can touch
 * views. signIn and loadSignTypes show the application-wide loading dialog before subscribing, and
 * their consumers close it on both success and error. loadAddress shows no dialog. If
 * getApiService returns null, the three request methods return at once, with no request, dialog or
 * view callback.
 */
package com.melmetro.uservices.partsign.presenter;

import android.content.Context;

import com.melmetro.uservices.api.ApiService;
import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.framework.net.RestApiRxJavaMagager;
import com.melmetro.uservices.mvp.partsign.model.req.SignListReqModel;
import com.melmetro.uservices.mvp.partsign.model.req.SignReqModel;
import com.melmetro.uservices.mvp.partsign.view.SignView;
import com.melmetro.uservices.util.LogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SignPresenterImpl implements SignPresenter{

    /**
     * Package-private so the consumer classes in this package reach the view through the presenter
     * they are given.
     */
    SignView view;

    public SignPresenterImpl(SignView view) {
        this.view = view;
    }

    /**
     * 打卡
     */
    @Override
    public void signIn(Context context, SignReqModel req) {
        LogUtil.log("signIn");
        ApiService api= RestApiRxJavaMagager.getApiService();
        if(api==null){
            return;
        }


        //显示进度
        SoftApplication.instance.showLoadingDialog(context);

        // The dialog is opened only after the null check, so an early return never leaves it
        // showing; SignInSuccessConsumer or SignInErrorConsumer closes it.
        api.signIn(req)
                .subscribeOn(Schedulers.io())//指定请求接口在子线程

                .observeOn(AndroidSchedulers.mainThread())//指定主线程处理结果
                .subscribe(new SignInSuccessConsumer(this, context),
                        new SignInErrorConsumer(this, context)
                );
    }



    @Override
    public void loadSignTypes(Context context) {
        ApiService api= RestApiRxJavaMagager.getApiService();
        if(api==null){
            return;
        }
        //显示进度
        SoftApplication.instance.showLoadingDialog(context);

        // The dialog shown just above is closed by SignTypesConsumer or SignTypesErrorConsumer,
        // whichever receives the result.
        api.getSignCategories()
                .subscribeOn(Schedulers.io())//指定请求接口在子线程
                .observeOn(AndroidSchedulers.mainThread())//指定主线程处理结果
                .subscribe(new SignTypesConsumer(this, context),new SignTypesErrorConsumer(this, context) );


    }

    @Override
    public void loadAddress(Context context, double latitude, double longitude, String loaderLabel) {
        ApiService api= RestApiRxJavaMagager.getApiService();
        if(api==null){
            return;
        }

        // No loading dialog is shown for this request, which matches AddressConsumer and
        // AddressErrorConsumer, neither of which closes one.
        api.getAddress(latitude,longitude)
                .subscribeOn(Schedulers.io())//指定请求接口在子线程
                .observeOn(AndroidSchedulers.mainThread())//指定主线程处理结果
                .subscribe(new AddressConsumer(this, context),new AddressErrorConsumer(this, context));



    }


    @Override
    public void querySignRecords(Context context, SignListReqModel req) {

    }
}
