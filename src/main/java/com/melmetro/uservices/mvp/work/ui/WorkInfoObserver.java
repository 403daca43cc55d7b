/*
 * RxJava observer for the work-order detail request made by WorkInfoActivity. onNext keeps a
 * successful object payload twice: as the activity's jsonInfo and as a DBWorkInfoEntity saved
 * through WorkDbHelper. Any other result code becomes a toast of the server message. onError and
 * onComplete both dismiss the application-wide loading dialog and call the activity's init with
 * the refresh flag given at construction. Only onComplete then goes on to load the extra UI
 * configuration.
 */
package com.melmetro.uservices.mvp.work.ui;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.db.work.WorkDbHelper;
import com.melmetro.uservices.db.work.model.DBWorkInfoEntity;
import com.melmetro.uservices.framework.response.BaseResponseData;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class WorkInfoObserver implements Observer<BaseResponseData<Object>> {
    final WorkInfoActivity activity;
    final boolean isRefresh;

    WorkInfoObserver(WorkInfoActivity activity, boolean isRefresh) {
        this.activity = activity;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(BaseResponseData<Object> baseResponseData) {
        int code = baseResponseData.getCode();
        String msg = baseResponseData.getMessage();
        if (code == AppConstants.RESULT_CODE_SUCCESS) {
            String data = JSON.toJSONString(baseResponseData.getData());
            // A payload that does not serialize to a JSON object, such as a list or a null value
            // written as "null", counts as a missing work order, and nothing is stored or saved.
            if (TextUtils.isEmpty(data) || !data.startsWith("{")) {
                ToastUtils.showToast(activity.mContext, "未查询到此工单！");
                return;
            }
            activity.jsonInfo = JSON.parseObject(data);
            DBWorkInfoEntity entity = JSON.parseObject(data, DBWorkInfoEntity.class);
            WorkDbHelper.saveWorkInfo(entity);
        } else {
            ToastUtils.showToast(activity.mContext, msg);
        }
    }

    @Override
    public void onError(Throwable throwable) {
        SoftApplication.instance.dismissLoadingDialog();
        if (throwable != null) {
            LogUtil.log("  throwable:" + throwable.getMessage());
            ToastUtils.showToast(activity.mContext, throwable.getMessage());
        } else {
            ToastUtils.showToast(activity.mContext, "服务器异常");
        }
        // Init still runs after a failure, the same as on completion, but the extra UI
        // configuration is not requested.
        activity.init(isRefresh);
    }

    @Override
    public void onComplete() {
        SoftApplication.instance.dismissLoadingDialog();
        activity.init(isRefresh);
        activity.getUIExInfoConfigData();
    }

}
