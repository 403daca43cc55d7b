/*
 * Decides, for each completion or error signal from the polled request, whether to poll again. It
 * reads PayStatusPoller.polling and returns either an error that ends the sequence or a single
 * item emitted after the configured delay, which triggers resubscription.
 */
package com.melmetro.uservices.util;

import com.melmetro.uservices.constants.AppConstants;
import java.util.concurrent.TimeUnit;

/**
 * 触发 延时重试的动作
 */
class RetryDelayFunction implements io.reactivex.functions.Function<Object, io.reactivex.ObservableSource<?>> {
    final RetryWhenFunction owner;

    RetryDelayFunction(RetryWhenFunction parent) {
        this.owner = parent;
    }

    @Override
    public io.reactivex.ObservableSource<?> apply(Object throwableObjectFlowable) throws Exception {
        if (PayStatusPoller.polling) { //轮询结束
            return io.reactivex.Observable.error(new Throwable("轮询结束"));
        }
        return io.reactivex.Observable.just(1).delay(AppConstants.DELAY_2000_MS, TimeUnit.MILLISECONDS);     //2秒后 重试
    }
}
