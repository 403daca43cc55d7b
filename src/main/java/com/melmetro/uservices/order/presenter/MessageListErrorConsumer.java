/*
 * Reports an RxJava error to the message-list presenter's view as a failed result with no data.
 * The refresh flag chosen when the consumer is built is passed along unchanged on every call.
 */
package com.melmetro.uservices.order.presenter;

import com.melmetro.uservices.util.LogUtil;

import io.reactivex.functions.Consumer;

class MessageListErrorConsumer implements Consumer<Throwable> {
    final boolean isRefresh;
    final com.melmetro.uservices.order.presenter.MessageListPresenter outer;

    MessageListErrorConsumer(com.melmetro.uservices.order.presenter.MessageListPresenter presenter, boolean isRefresh) {
        this.outer = presenter;
        this.isRefresh = isRefresh;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // When a throwable is present, its message is shown (and may itself be null). When it is
        // null, the view gets fixed fallback text instead.
        if (throwable != null) {
            LogUtil.log("*********tttt***:" + throwable.getMessage());
            // False and a null list mark this as a failed load.
            outer.view.showMessageList(false, throwable.getMessage(), null, isRefresh);
        } else {
            outer.view.showMessageList(false, "服务器异常", null, isRefresh);
        }
    }
}
