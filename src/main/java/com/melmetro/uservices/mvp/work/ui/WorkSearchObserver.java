/*
 * Receives the work search result as an RxJava observer, storing its subscription on the activity.
 * A success code replaces the local work data with the returned list and posts a sticky
 * CODE_20190101 event. Any other code shows the server message. The loading dialog is closed by
 * both onError and onComplete.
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
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import org.greenrobot.eventbus.EventBus;

import java.util.List;

class WorkSearchObserver implements Observer<BaseResponseData<Object>> {
    final WorkSeacherActivity activity;

    WorkSearchObserver(WorkSeacherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Kept by the screen, which disposes it when it is destroyed.
        activity.searchRequest = d;
    }

    @Override
    public void onNext(BaseResponseData<Object> baseCfg) {
        int code = baseCfg.getCode();
        String message = baseCfg.getMessage();
        if (code == AppConstants.RESULT_CODE_SUCCESS) {
            // The entity list is taken from the list field inside the reply data and parsed into
            // DBWorkEntity rows through a JSON round trip.
            JSONArray array = JSON.parseObject(JSON.toJSONString(baseCfg.getData())).getJSONArray("list");
            List<DBWorkEntity> entities = JSON.parseArray(array.toJSONString(), DBWorkEntity.class);
            // A null or empty result clears both the work table and the work info table. A
            // non-empty result is handed to saveAll with no clearing here, and saveAll is still
            // called after a clear.
            if (entities == null || entities.size() == 0) {
                WorkDbHelper.clearWorkTable();
                WorkDbHelper.clearWorkInfoTable();
            }
            WorkDbHelper.saveAll(entities);
            EventBus.getDefault().postSticky(EventMessage.create(RequestCodes.CODE_20190101));
        } else {
            ToastUtils.showToast(activity.mContext, message);
        }
    }

    @Override
    public void onError(Throwable e) {
        // Logs and shows the exception message, or a generic server error text when no throwable
        // is given.
        if (e != null) {
            LogUtil.error("  throwable:" + e.getMessage());
            ToastUtils.showToast(activity.mContext, e.getMessage());
        } else {
            ToastUtils.showToast(activity.mContext, "服务器异常");
        }
        SoftApplication.instance.dismissLoadingDialog();
    }

    /**
     * Dismissing the dialog and building the fragment happen on completion; onError only
     * dismisses the dialog.
     */
    @Override
    public void onComplete() {
        SoftApplication.instance.dismissLoadingDialog();
        activity.initFragment();
    }
}
