/*
 * Presenter for the message list. It fetches a page of messages and updates a message's status for
 * the current user, running each request on the io scheduler and delivering results on the Android
 * main thread. The outcome goes to package-local consumers, which read the presenter's view field
 * and call back into MessageListView.
 */
package com.melmetro.uservices.order.presenter;

import android.app.Activity;
import android.content.Context;

import com.melmetro.uservices.api.ApiService;
import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.framework.net.RestApiRxJavaMagager;
import com.melmetro.uservices.mvp.login.model.UserInfo;
import com.melmetro.uservices.order.callback.OrderActionCallback;
import com.melmetro.uservices.message.list.view.MessageListView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MessageListPresenter implements OrderActionCallback {
    /**
     * Package-private so the consumers can reach it. It stays null when the no-argument
     * constructor is used.
     */
    MessageListView view;

    public MessageListPresenter() {
    }

    public MessageListPresenter(MessageListView view) {
        this.view = view;
    }

    @Override
    public void loadMessages(Context context, int last_id, boolean isRefresh) {
        ApiService apiService = RestApiRxJavaMagager.getApiService();
        // Returns silently, with no view callback, when no API service is available.
        if (apiService == null) return;
        UserInfo userInfo = SoftApplication.instance.getUserInfo();
        String id = userInfo.getId();
        apiService.getMessageList(id, last_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                //订阅请求成功时对应的处理
                .subscribe(new MessageListSuccessConsumer(this, isRefresh), //订阅请求失败时对应的处理
                        new MessageListErrorConsumer(this, isRefresh));
    }

    @Override
    public void setMessageStatus(Context context, String id, int status, boolean isDelete, boolean isItemRead, boolean isAllRead) {
        ApiService apiService = RestApiRxJavaMagager.getApiService();
        if (apiService == null) return;
        UserInfo userInfo = SoftApplication.instance.getUserInfo();
        String tec_id = userInfo.getId();
        // The isDelete, isItemRead and isAllRead flags are not sent to the server. They ride along
        // in the success consumer and are echoed back to onMessageChanged.
        apiService.updateMessageStatus(tec_id, id, status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                //订阅请求成功时对应的处理
                .subscribe(new MessageStatusSuccessConsumer(this, isDelete, isItemRead, isAllRead, context), //订阅请求失败时对应的处理
                        new MessageStatusErrorConsumer(this, context));

    }

    @Override
    public void startOrderDetail(Activity context, String order_code) {

    }

    @Override
    public void startOrderAction(Activity context, String orderCode, String workCode, int orderState) {
    }
}
