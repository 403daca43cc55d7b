/*
 * Parses a raw JSON string into a BaseResponseData holding an OrderModeSetModel. It is the step
 * that feeds OrderModeSetSuccessConsumer.
 */
package com.melmetro.uservices.order.presenter;

import com.google.gson.Gson;
import com.melmetro.uservices.framework.response.BaseResponseData;
import com.melmetro.uservices.mvp.parthome.model.OrderModeSetModel;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

class OrderModeSetParser implements Function<String, BaseResponseData<OrderModeSetModel>> {
    final OrderModeSetCallback outer;

    OrderModeSetParser(OrderModeSetCallback callback) {
        this.outer = callback;
    }

    @Override
    public BaseResponseData<OrderModeSetModel> apply(@NonNull String s) throws Exception {
        // The TypeToken subclass keeps the full generic type. Without it, type erasure would leave
        // Gson no way to know data is an OrderModeSetModel.
        return new Gson().fromJson(s, new OrderModeSetTypeToken(this).getType());
    }
}
