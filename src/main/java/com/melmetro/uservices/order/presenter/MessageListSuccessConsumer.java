/*
 * Receives the message-list response for MessageListPresenter.loadMessages and forwards it to the
 * view's showMessageList, together with the server message and the isRefresh flag captured when
 * the request was made.
 */
package com.melmetro.uservices.order.presenter;

import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.framework.response.BaseResponseData;
import com.melmetro.uservices.mvp.parthome.model.BaseMessageListModel;
import com.melmetro.uservices.util.LogUtil;

import java.util.List;

import io.reactivex.functions.Consumer;

class MessageListSuccessConsumer implements Consumer<BaseResponseData<List<BaseMessageListModel>>> {
    /*消息管理接口*/
    final boolean isRefresh;
    final com.melmetro.uservices.order.presenter.MessageListPresenter outer;

    MessageListSuccessConsumer(com.melmetro.uservices.order.presenter.MessageListPresenter presenter, boolean isRefresh) {
        this.outer = presenter;
        this.isRefresh = isRefresh;
    }

    @Override
    public void accept(BaseResponseData<List<BaseMessageListModel>> baseResponseData) throws Exception {
        int code = baseResponseData.getCode();
        String msg = baseResponseData.getMessage();

        LogUtil.log("accept:" + baseResponseData.toString());
        // On the success code the payload list is passed with true. Any other code passes false
        // and a null list, so the view must accept a null list in that case.
        if (code == AppConstants.RESULT_CODE_SUCCESS) {
            List<BaseMessageListModel> customerMessageItemModels = baseResponseData.getData();
            outer.view.showMessageList(true, msg, customerMessageItemModels, isRefresh);
        } else {
            outer.view.showMessageList(false, msg, null, isRefresh);
        }
    }
}
