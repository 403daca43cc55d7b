/*
 * Takes the parsed order-mode response and hands its payload to the view, reaching it through the
 * callback's presenter.
 */
package com.melmetro.uservices.order.presenter;

import com.melmetro.uservices.framework.response.BaseResponseData;
import com.melmetro.uservices.mvp.parthome.model.OrderModeSetModel;

import io.reactivex.functions.Consumer;

class OrderModeSetSuccessConsumer implements Consumer<BaseResponseData<OrderModeSetModel>> {
    /*修改接单模式接口*/
    final OrderModeSetCallback outer;

    OrderModeSetSuccessConsumer(OrderModeSetCallback callback) {
        this.outer = callback;
    }

    @Override
    public void accept(BaseResponseData<OrderModeSetModel> orderSetBaseReponseData) throws Exception {
        // Only the data payload reaches the view. It is passed on exactly as returned, with no
        // check in this method.
        OrderModeSetModel orderModeSetModel = orderSetBaseReponseData.getData();
        outer.presenter.view.onGetOrderModeSetResult(orderModeSetModel);
    }
}
