/*
 * Emits the object returned by getBanners("22") and then completes, or fails with a generic
 * "error" exception when that call returns null.
 */
package com.melmetro.uservices.util;

import com.melmetro.uservices.api.ApiService;

final class ApiSingleEmitter implements io.reactivex.ObservableOnSubscribe<io.reactivex.ObservableSource> {
        final ApiService api;

        ApiSingleEmitter(ApiService api) {
            this.api = api;
        }

        @Override
        public void subscribe(io.reactivex.ObservableEmitter emitter) {
            Object object = api.getBanners("22");
            // The emitted value is the request's observable, not its response data, since nothing
            // here subscribes to it.
            if (object != null) {
                emitter.onNext(object);
                emitter.onComplete();
            } else {
                emitter.onError(new Exception("error"));
            }
        }
    }
