/*
 * Hosts the work order list. onCreate reads status. For status 9999 it calls getData, which shows
 * a loading dialog, queries the order list through the API and hands the reply to
 * WorkSearchObserver. Any other status adds WorkListFramgent at once. onDestroy disposes a request
 * that is still running and closes the dialog.
 */
package com.melmetro.uservices.mvp.work.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.melmetro.uservices.R;
import com.melmetro.uservices.api.ApiService;
import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.db.work.model.DBNetReqModel;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.framework.net.RestApiRxJavaMagager;

import io.reactivex.disposables.Disposable;

public class WorkSeacherActivity extends BaseActivity {


    private int status;
    /** The running order request, disposed with the screen. */
    Disposable searchRequest;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_work_seacher;
    }

    @Override
    protected void initToolbar(ToolbarHelper mToolbarHelper) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        status = getIntent().getIntExtra("status", 0);

        if (status == 9999) {
            getData();
        } else {
            initFragment();
        }
    }

    final void initFragment() {
        // goType is 2 only for status 9999 and 1 otherwise. For example, status 3 adds
        // WorkListFramgent.newInstance(3, 1).
        int goType = status == 9999 ? 2 : 1;
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fv, WorkListFramgent.newInstance(status, goType)).commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A request still running is dropped, with the loading dialog its reply would have closed.
        if (searchRequest != null && !searchRequest.isDisposed()) {
            searchRequest.dispose();
            SoftApplication.instance.dismissLoadingDialog();
        }
    }

    public static void goTo(Context mContext, int status) {
        Intent intent = new Intent(mContext, WorkSeacherActivity.class);
        intent.putExtra("status", status);
        mContext.startActivity(intent);
    }

    public static void goTo(Context mContext, int status, int other) {
        Intent intent = new Intent(mContext, WorkSeacherActivity.class);
        intent.putExtra("status",status);
        intent.putExtra("goType", 1);
        mContext.startActivity(intent);
    }

    //调用接口，准备获取数据
    public void getData() {
        ApiService apiService = RestApiRxJavaMagager.getApiService();
        // With no ApiService, neither the dialog nor a request is started.
        if (apiService == null) {
            return;
        }
        SoftApplication.instance.showLoadingDialog(mActivity);
        // The query runs on the io scheduler and its result is delivered on the main thread, where
        // the observer can touch views.
        apiService.queryWorkOrders(new DBNetReqModel().setAction("get_list")).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new WorkSearchObserver(this));
    }

}
