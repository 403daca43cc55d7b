/*
 * Handles the work-home list response for WorkHomeFramgent. On success it stores the domain ids on
 * the fragment and asks it to load extra UI config. It then saves the returned list to the local
 * work table and posts a sticky CODE_20190101 message. Code 40003 clears the local tables, posts
 * the same message and shows the server message, while any other code only shows the message. The
 * loading dialog is dismissed on both completion and error.
 */
package com.melmetro.uservices.mvp.work.ui;

import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.db.work.WorkDbHelper;
import com.melmetro.uservices.db.work.model.DBWorkEntity;
import com.melmetro.uservices.framework.response.BaseResponseData;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.ToastUtils;
import org.greenrobot.eventbus.EventBus;

import java.util.List;

class  WorkHomeResponseObserver implements io.reactivex.Observer<BaseResponseData<Object>> {
    final WorkHomeFramgent fragment;

    WorkHomeResponseObserver(WorkHomeFramgent fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
    }

    @Override
    public void onNext(BaseResponseData<Object> objectBaseResponseData) {
        int code = objectBaseResponseData.getCode();
        String  message = objectBaseResponseData.getMessage();

        if(code == AppConstants.RESULT_CODE_SUCCESS){
            // The data is round-tripped through fastjson text so it can be read as a JSONObject
            // holding the domain_ids and list arrays.
            String  decodeData = com.alibaba.fastjson.JSON.toJSONString(objectBaseResponseData.getData());
            com.alibaba.fastjson.JSONObject  dataJsonObj = com.alibaba.fastjson.JSON.parseObject(decodeData);
            String domains = dataJsonObj.getJSONArray("domain_ids").toJSONString();
            fragment.domain_ids =  com.alibaba.fastjson.JSON.parseArray(domains,String.class);

            // domain_ids is stored on the fragment before this call.
            fragment.getUIExConfigData();

            domains = dataJsonObj.getJSONArray("list").toJSONString();
            List<DBWorkEntity> workList = com.alibaba.fastjson.JSON.parseArray(domains,DBWorkEntity.class);
            // An empty or missing list also clears the work and work info tables. In every success
            // case resetWorkState runs before saveWorks.
            if(workList == null || workList.size() == 0){
                WorkDbHelper.clearWorkTable();
                WorkDbHelper.clearWorkInfoTable();
            }
            WorkDbHelper.resetWorkState();
            WorkDbHelper.saveWorks(workList);
            //发动消息
            EventBus.getDefault().postSticky(EventMessage.create(RequestCodes.CODE_20190101));
        } else if(code == 40003){
            // Treated as having no data: both tables are emptied, and subscribers still get the
            // sticky CODE_20190101 message.
            WorkDbHelper.clearWorkTable();
            WorkDbHelper.clearWorkInfoTable();
            //发动消息
            EventBus.getDefault().postSticky(EventMessage.create(RequestCodes.CODE_20190101));
            ToastUtils.showToast(fragment.mContext, message);
        } else {
            ToastUtils.showToast(fragment.mContext, message);
        }

    }

    @Override
    public void onError(Throwable throwable) {
        // Shows the throwable's message, or a generic server-error text when there is no
        // throwable.
        if(throwable != null) {
            LogUtil.logError("  throwable:" + throwable.getMessage());
            ToastUtils.showToast(fragment.mContext, throwable.getMessage());
        }else {
            ToastUtils.showToast(fragment.mContext, "服务器异常");
        }
        SoftApplication.instance.dismissLoadingDialog();
    }

    @Override
    public void onComplete() {
        // Runs only after a normal finish, not after onError, so onError also dismisses the
        // loading dialog. Tab counts are refreshed only for role 0.
        if(fragment.role == 0){
            fragment.refreshTabCount();
        }
        SoftApplication.instance.dismissLoadingDialog();
    }
}
