/*
 * Repeat and retry handler for payment polling: it maps each incoming signal through a new
 * RetryDelayFunction, whose output decides whether the request is resubscribed.
 */
package com.melmetro.uservices.util;

/**
 * 轮询的重复函数
 */
final class RetryWhenFunction implements io.reactivex.functions.Function<io.reactivex.Observable<Object>, io.reactivex.ObservableSource<?>> {
    @Override
    public io.reactivex.ObservableSource<?> apply(io.reactivex.Observable<Object> errors) throws Exception {
        return errors.flatMap(new RetryDelayFunction(this));//触发 延时重试的动作
    }
}
