/*
 * Error handler for payment-status polling that only logs a fixed debug line and ignores the
 * throwable it receives.
 */
package com.melmetro.uservices.util;

/**
 * 消费者
 */
final class ErrorLogConsumer implements io.reactivex.functions.Consumer<Throwable> {
    @Override
    public void accept(Throwable throwable) throws Exception {
        LogUtil.debug("---throwable--");
    }
}
