/*
 * Error half of BannerSource's bridge: it logs the real throwable, then passes the outer emitter a
 * new generic "error" exception, so downstream observers see only that message.
 */
package com.melmetro.uservices.util;

class BannerErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {
        final BannerSource owner;
        final io.reactivex.ObservableEmitter emitter;

        BannerErrorConsumer(BannerSource owner, io.reactivex.ObservableEmitter emitter) {
            this.owner = owner;
            this.emitter = emitter;
        }

        @Override
        public void accept(Throwable throwable) throws Exception {
            LogUtil.d("Rx_Consumer_error" + throwable);
            emitter.onError(new Exception("error"));
        }
    }
