package com.melmetro.uservices.util;

/**
 * The original throwable is only logged; downstream receives a generic "error" exception.
 */
class BannerErrorConsumer implements e.a.f.g_2<Throwable> {
        final BannerSource owner;
        final e.a.A emitter;

        BannerErrorConsumer(BannerSource owner, e.a.A emitter) {
            this.owner = owner;
            this.emitter = emitter;
        }

        @Override
        public void accept(Throwable throwable) throws Exception {
            LogUtil.d("Rx_Consumer_error" + throwable);
            emitter.onError(new Exception("error"));
        }
    }
