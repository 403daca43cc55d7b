/*
 * Loads and saves a technician's skills. Each method gets the RxJava ApiService and returns
 * quietly if it is null. It then shows the loading dialog and reads the logged-in user's id from
 * SoftApplication. Finally it subscribes an observer and error-handler pair, with the request on
 * an IO thread and the results on the main thread.
 */
package com.melmetro.uservices.mvp.partmine.presenter;

import android.content.Context;

import com.melmetro.uservices.api.ApiService;
import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.framework.net.RestApiRxJavaMagager;
import com.melmetro.uservices.mvp.login.model.UserInfo;
import com.melmetro.uservices.partmine.contract.SkillActions;
import com.melmetro.uservices.mvp.partmine.view.callback.SkillView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MineSkillPresenter implements SkillActions {

    /**
     * Set only by the one-arg constructor; it is null after the no-arg one.
     */
    SkillView view;

    public MineSkillPresenter(){
    }

    public MineSkillPresenter(SkillView iMineSkillView){
        view=iMineSkillView;
    }
    @Override
    public void loadAll(Context context) {
        ApiService apiService = RestApiRxJavaMagager.getApiService();
        if (apiService==null){
            return;
        }
        SoftApplication.instance.showLoadingDialog(context);
        // Requires a logged-in user, because a null UserInfo throws on getId here.
        UserInfo userInfo= SoftApplication.instance.getUserInfo();
        String id=userInfo.getId();
        apiService.getSkills(id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSkillListSuccessObserver(this,context),new BaseSkillListErrorHandler(this,context));
    }

    @Override
    public void loadServiceSkills(Context context, String service_id) {

        ApiService apiService = RestApiRxJavaMagager.getApiService();
        if (apiService==null){
            return;
        }

        SoftApplication.instance.showLoadingDialog(context);
        UserInfo userInfo= SoftApplication.instance.getUserInfo();
        String id=userInfo.getId();

        // Unlike loadAll, this narrows the query to one service id as well as the user id.
        apiService.getAllSkills(id,service_id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SkillListSuccessObserver(this,context),new SkillListErrorHandler(this,context));

    }

    @Override
    public void saveSkills(Context context, String service_id, List<Integer> class_id) {

        ApiService apiService = RestApiRxJavaMagager.getApiService();
        if (apiService==null){
            return;
        }

        SoftApplication.instance.showLoadingDialog(context);
        UserInfo userInfo= SoftApplication.instance.getUserInfo();
        String id=userInfo.getId();

        // The body is keyed by the server's field names. For example, service_id "3" and class_id
        // [1, 4] give {tec_id: <user id>, service_id: "3", class_id: [1, 4]}, with the list stored
        // as one value.
        Map<String,Object> files=new HashMap<>();
        files.put("tec_id",id);
        files.put("service_id",service_id);
        files.put("class_id",class_id);
        apiService.setSkills(files).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SkillSaveSuccessObserver(this,context),new SkillSaveErrorHandler(this,context));

    }
}
