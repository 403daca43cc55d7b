/*
 * Presenter for the real-name verification screen: loads saved info and company suggestions
 * through callback-style Retrofit calls from RestApiMagager, submits the form as an RxJava request
 * from RestApiRxJavaMagager, and downloads identity images as files with Glide. Results reach the
 * IdentifyView held in view through the callback and observer classes in this package, which read
 * that field directly, so the one-argument constructor must be used before those paths run. Only
 * loadIdentifyInfo and submitRealIdentify show the loading dialog, and their handlers dismiss it.
 */
package com.melmetro.uservices.mvp.partmine.presenter;

import android.content.Context;
import android.view.View;

import com.melmetro.uservices.api.ApiService;
import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.framework.net.RestApiMagager;
import com.melmetro.uservices.framework.net.RestApiRxJavaMagager;
import com.melmetro.uservices.mvp.login.model.UserInfo;
import com.melmetro.uservices.mvp.partmine.presenter.contract.RealIdentifyContract;
import com.melmetro.uservices.mvp.partmine.view.callback.IdentifyView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class RealIdentifyPresenter implements RealIdentifyContract {

    IdentifyView view;

    public RealIdentifyPresenter(IdentifyView view) {
        this.view = view;
    }

    public RealIdentifyPresenter() {

    }

    @Override
    public void loadIdentifyInfo(Context context) {
        ApiService apiService = RestApiMagager.getApiService();
        // A null service returns before the dialog is shown, so nothing is left open.
        if (apiService == null) return;
        //寻找loading
        SoftApplication.instance.showLoadingDialog(context);
        // With no user, tecId stays empty and the request is still sent with it.
        String tecId = "";
        UserInfo userInfo = SoftApplication.instance.getUserInfo();
        if (userInfo != null) {
            tecId = userInfo.getId();
        }
        Call<String> call = apiService.getRealName(tecId);
        call.enqueue(new IdentifyInfoCallback(this, context));
    }

    /**
     * 输入公司名称联想
     *
     * @param content
     */
    @Override
    public void loadCompanyList(Context context, String content) {

        ApiService apiService = RestApiMagager.getApiService();
        // No dialog and no input check: content is sent as given on each call, and results arrive
        // through CompanyListCallback.
        if (apiService == null) return;
        Call<String> call = apiService.searchCompany(content);
        call.enqueue(new CompanyListCallback(this, context));
    }

    /**
     * 提交资料
     *
     * @param context
     * @param company
     * @param province
     * @param city
     * @param district
     * @param idcardFront
     * @param idcardBack
     * @param idcardHands
     */

    @Override
    public void submitRealIdentify(View rootView, Context context, String company, String
            realName, String sex, String province, String city, String district, String card, String
                                           idcardFront, String idcardBack, String idcardHands) {
        ApiService apiService = RestApiRxJavaMagager.getApiService();
        // This request uses the RxJava service, unlike the two loads above; a null service returns
        // before the dialog is shown.
        if (apiService == null) return;
        //寻找loading
        SoftApplication.instance.showLoadingDialog(context);
        String tecId = "";
        UserInfo userInfo = SoftApplication.instance.getUserInfo();
        if (userInfo != null) {
            tecId = userInfo.getId();
        }

        // Each value goes into the map as given, nulls included; the three image arguments are
        // strings sent under identity_front, identity_behind and identity_hold.
        Map<String, String> maps = new HashMap<>();
        maps.put("tec_id", tecId);
        maps.put("identity_card", card);
        maps.put("name", realName);
        maps.put("sex", sex);
        maps.put("company", company);
        maps.put("province", province);
        maps.put("city", city);
        maps.put("district", district);
        maps.put("identity_front", idcardFront);
        maps.put("identity_behind", idcardBack);
        maps.put("identity_hold", idcardHands);
        // RealIdentifyObserver dismisses the dialog and reports the outcome to the view on every
        // end of the request.
        apiService.setRealName(maps).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new RealIdentifyObserver(this, context));
    }

    /**
     * 加载身份认证图片
     *
     * @param identity_front
     * @param map
     */
    @Override
    public void loadIdentifyImage(Context context, String type, String identity_front, Map<String,
            File> map) {

        // The target is cleared right after the load starts, but it keeps no request (getRequest
        // returns null), so the clear cancels nothing and the map is filled when the file arrives.
        com.bumptech.glide.request.target.Target target = com.bumptech.glide.Glide.with(context)
                .asFile().load(identity_front).into(new IdentifyImageTarget(this, type, map));
        //可通过cancel来中断glide图片下载
        com.bumptech.glide.Glide.with(context).clear(target);
    }
}
