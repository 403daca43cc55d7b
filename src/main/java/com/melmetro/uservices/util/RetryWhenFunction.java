package com.melmetro.uservices.util;

/**
 * 轮询的重复函数
 */
final class RetryWhenFunction implements e.a.f.o<e.a.z<Object>, e.a.D<?>> {
    @Override
    public e.a.D<?> apply(e.a.z<Object> errors) throws Exception {
        // Each completion of the request is mapped to either a delayed repeat or a stop.
        return errors.flatMap(new RetryDelayFunction(this));//触发 延时重试的动作
    }
}
