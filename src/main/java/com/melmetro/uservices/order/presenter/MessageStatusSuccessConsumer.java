/*
 * Handles the message-status update response for MessageListPresenter.setMessageStatus. It carries
 * the isDelete, isItemRead and isAllRead flags from the request so the view learns which kind of
 * change succeeded.
 */
package com.melmetro.uservices.order.presenter;

import android.content.Context;

import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.framework.response.BaseResponse;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.ToastUtils;

import io.reactivex.functions.Consumer;

class MessageStatusSuccessConsumer implements Consumer<BaseResponse> {
    final boolean isDelete;
    final boolean isItemRead;
    final boolean isAllRead;
    final Context context;
    final com.melmetro.uservices.order.presenter.MessageListPresenter outer;

    MessageStatusSuccessConsumer(com.melmetro.uservices.order.presenter.MessageListPresenter presenter, boolean isDelete, boolean isItemRead, boolean isAllRead, Context context) {
        this.outer = presenter;
        this.isDelete = isDelete;
        this.isItemRead = isItemRead;
        this.isAllRead = isAllRead;
        this.context = context;
    }

    @Override
    public void accept(BaseResponse baseResponse) throws Exception {
        LogUtil.log("     onNext     :" + baseResponse.toString());
        int code = baseResponse.getCode();
        String msg = baseResponse.getMessage();
        // Only the success code reaches onMessageChanged, and always with true. Any other code
        // shows the server message in a centered toast, so the view gets no callback for a
        // rejected change.
        if (code == AppConstants.RESULT_CODE_SUCCESS) {
            LogUtil.log("成功");
            outer.view.onMessageChanged(true, isDelete, isItemRead, isAllRead);
        } else {
            ToastUtils.showCenterToast(context, msg);
        }
    }
}
