/*
 * Handles a group-member response for ScheduleManagerPresenter: dismisses the loading dialog, then
 * on a success code passes the member list to the presenter's view, otherwise toasts the server
 * message and reports failure with null data. The isRefresh flag from construction is passed back
 * unchanged, so the view can match the result to the load it started.
 */
package com.melmetro.uservices.mvp.partmine.presenter;

import android.content.Context;

import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.framework.response.BaseResponseData;
import com.melmetro.uservices.mvp.partmine.model.GroupMemberModel;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.ToastUtils;

import java.util.List;

/**
 * Description：群人员消息回调*/
class GroupMemberConsumer implements io.reactivex.functions.Consumer<BaseResponseData<List<GroupMemberModel>>> {

    final ScheduleManagerPresenter presenter;
    final boolean                  isRefresh;
    final Context                  context;

    GroupMemberConsumer(ScheduleManagerPresenter presenter, boolean isRefresh, Context context) {
        this.presenter = presenter;
        this.isRefresh = isRefresh;
        this.context = context;
    }

    @Override
    public void accept(BaseResponseData<List<GroupMemberModel>> data) throws Exception {
        //关闭loading
        SoftApplication.instance.dismissLoadingDialog();

        int code = data.getCode();
        String message = data.getMessage();
        LogUtil.debug("accept:" + data.toString());
        // Any code other than RESULT_CODE_SUCCESS counts as failure; on success the list is passed
        // without a null check.
        if (code == AppConstants.RESULT_CODE_SUCCESS) {
            List<GroupMemberModel> datas = data.getData();
            presenter.view.showGroupMembers(true, isRefresh, datas);
        } else {
            ToastUtils.showToast(context, message);
            presenter.view.showGroupMembers(false, isRefresh, null);
        }


    }
}
