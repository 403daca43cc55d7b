/*
 * Subscribes to the getBanners("22") request and forwards its result or failure into an outer
 * Observable's emitter, through BannerSuccessConsumer and BannerErrorConsumer, which both hold
 * this same emitter.
 */
package com.melmetro.uservices.util;

import com.melmetro.uservices.api.ApiService;

final class BannerSource implements io.reactivex.ObservableOnSubscribe<io.reactivex.ObservableSource> {
        final ApiService api;

        BannerSource(ApiService api) {
            this.api = api;
        }

        @Override
        public void subscribe(io.reactivex.ObservableEmitter emitter) {
            // Bridges an existing observable into the outer emitter on the Schedulers.io()
            // scheduler.
            api.getBanners("22").subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(
                    new BannerSuccessConsumer(this, emitter),
                    new BannerErrorConsumer(this, emitter));
        }
    }
