/*
 * Issues the spare-part application requests: part classes, the technician's application records,
 * one record's detail, cancelling an application, listing the parts that can be applied for, and
 * submitting a new application. Each method fetches the shared ApiService and returns when it is
 * null. It then runs the call on an IO thread and hands the result to a success and an error
 * handler on the main thread. Every method but loadSpareApplies opens the app-wide loading dialog
 * first and leaves closing it to those handlers. Where a technician id is sent, it is the stored
 * user's id, or empty when no user is stored.
 */
package com.melmetro.uservices.mvp.partmine.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.framework.net.RestApiRxJavaMagager;
import com.melmetro.uservices.api.ApiService;
import com.melmetro.uservices.mvp.login.model.UserInfo;
import com.melmetro.uservices.mvp.partmine.view.callback.SpareApplyView;
import com.melmetro.uservices.partmine.contract.SpareApplyActions;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SpareApplyRecordPresenter implements SpareApplyActions {
    /**
     * Set only by the one-argument constructor; null when built with the no-argument one.
     */
    SpareApplyView view;

    public SpareApplyRecordPresenter() {
    }

    public SpareApplyRecordPresenter(SpareApplyView iSpareApplyRecordView) {
        this.view = iSpareApplyRecordView;
    }

    @Override
    public void loadSpareClasses(Context context, Map<String, Object> map) {
        ApiService apiService = RestApiRxJavaMagager.getApiService();
        if (apiService == null) {
            return;
        }

        SoftApplication.instance.showLoadingDialog(context);
        apiService.getSpareClasses(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SpareApplyGroupSuccessHandler(this, context), new SpareApplyGroupErrorHandler(this, context)
                );

    }

    @Override
    public void loadApplyRecords(Context context, int type, int status, int page, boolean isRefresh) {
        ApiService apiService = RestApiRxJavaMagager.getApiService();
        // A null service ends the call before the dialog opens, so nothing is left on screen.
        if (apiService == null) {
            return;
        }
        SoftApplication.instance.showLoadingDialog(context);

        // With no stored user, the records request goes out with an empty technician id.
        String tecId = "";
        UserInfo userInfo = SoftApplication.instance.getUserInfo();
        if (null != userInfo) {
            tecId = userInfo.getId();
        }

        // isRefresh is not part of the request; it is only given to both handlers.
        apiService.getSpareApplyRecords(tecId, type, status, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SpareApplyListSuccessHandler(this, isRefresh, context),
                        new ReloadErrorConsumer(this, context, isRefresh)
                );
    }

    @Override
    public void loadApplyDetail(Context context, String id, String apply_num, int type) {
        ApiService apiService = RestApiRxJavaMagager.getApiService();
        if (apiService == null) {
            return;
        }

        SoftApplication.instance.showLoadingDialog(context);

        String tecId = "";
        UserInfo userInfo = SoftApplication.instance.getUserInfo();
        if (null != userInfo) {
            tecId = userInfo.getId();
        }

        // The detail is looked up by id, application number and type, together with the current
        // technician's id.
        apiService.getSpareApplyDetail(tecId, id, apply_num, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SpareDetailConsumer(this, context), new SpareDetailErrorConsumer(this, context)
                );
    }

    @Override
    public void cancelApply(Context context, String id, int type) {

        ApiService apiService = RestApiRxJavaMagager.getApiService();
        if (apiService == null) {
            return;
        }
        SoftApplication.instance.showLoadingDialog(context);

        // Cancelling sends only the record id and type; no technician id is attached.
        apiService.cancelSpareApply(id, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleResponseConsumer(this, context), new SimpleErrorConsumer(this, context)
                );
    }

    @Override
    public void loadSpareApplies(Context context, int typeId, int return_type, String class_id, String name, int page, int pack_list, int is_defective_product, String storage_room_uuid) {

        ApiService apiService = RestApiRxJavaMagager.getApiService();
        if (apiService == null) {
            return;
        }

        String tecId = "";
        UserInfo userInfo = SoftApplication.instance.getUserInfo();
        if (null != userInfo) {
            tecId = userInfo.getId();
        }

        // tec_id, pack_list, type and page are always sent. is_defective_product is added only
        // when non-zero, and storage_room_uuid, name and class_id only when non-empty. Example:
        // typeId 3, return_type -1 and an empty name give tec_id, pack_list, type 2 and page, plus
        // class_id if one is given.
        Map<String, Object> idParams = new HashMap<>();
        if (is_defective_product != 0) {
            idParams.put("is_defective_product", is_defective_product);
        }
        if (!TextUtils.isEmpty(storage_room_uuid)) {
            idParams.put("storage_room_uuid", storage_room_uuid);
        }
        idParams.put("tec_id", tecId);
        idParams.put("pack_list", pack_list);
        // type 3 is sent to the server as type 2
        idParams.put("type", 3 == typeId ? 2 : typeId);
        // -1 leaves the return type out of the request
        if (-1 != return_type) {
            idParams.put("return_type", return_type);
        }

        if (!TextUtils.isEmpty(name)) {
            idParams.put("name", name);
        }

        idParams.put("page", page);

        if (!TextUtils.isEmpty(class_id)) {
            idParams.put("class_id", class_id);
        }

        apiService.getSpareApplies(idParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SpareChildListConsumer(this, context), new SpareApplyErrorHandler(this, context)
                );
    }

    @Override
    public void addApply(Context context, String remarks, String apply, int type, int return_type) {

        ApiService apiService = RestApiRxJavaMagager.getApiService();
        if (apiService == null) {
            return;
        }

        SoftApplication.instance.showLoadingDialog(context);

        String tecId = "";
        UserInfo userInfo = SoftApplication.instance.getUserInfo();
        if (null != userInfo) {
            tecId = userInfo.getId();
        }

        // The apply argument is sent as a single string value, unparsed. tec_id, type and remarks
        // are always included.
        Map<String, Object> mineSkillApply = new HashMap<>();
        mineSkillApply.put("tec_id", tecId);
        mineSkillApply.put("type", type);
        mineSkillApply.put("remarks", remarks);
        mineSkillApply.put("apply", apply);
        // As in loadSpareApplies, -1 leaves return_type out of the request.
        if (-1 != return_type) {
            mineSkillApply.put("return_type", return_type);
        }
        apiService.addSpareApply(mineSkillApply)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new SpareApplyActionSuccessHandler(this, context),
                        new SpareApplyActionErrorHandler(this, context)
                );
    }
}
