/*
 * Its generic superclass records BaseResponseData<OrderModeSetModel>, so getType() gives Gson the
 * complete parameterized type that OrderModeSetParser deserializes into.
 */
package com.melmetro.uservices.order.presenter;

import com.google.gson.reflect.TypeToken;
import com.melmetro.uservices.framework.response.BaseResponseData;
import com.melmetro.uservices.mvp.parthome.model.OrderModeSetModel;

class OrderModeSetTypeToken extends TypeToken<BaseResponseData<OrderModeSetModel>> {
    final OrderModeSetParser outer;

    OrderModeSetTypeToken(OrderModeSetParser parser) {
        super();
        this.outer = parser;
    }
}
