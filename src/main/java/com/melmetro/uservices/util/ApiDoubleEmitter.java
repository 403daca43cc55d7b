/*
 * Emits twice what api.getBanners("22") returns, which is the request's observable itself and not
 * its data, to each subscriber; it signals neither completion nor error.
 */
package com.melmetro.uservices.util;

import com.melmetro.uservices.api.ApiService;

final class ApiDoubleEmitter implements io.reactivex.ObservableOnSubscribe<io.reactivex.ObservableSource> {
        final ApiService api;

        //网络请求接口
        ApiDoubleEmitter(ApiService api) {
            this.api = api;
        }

        @Override
        public void subscribe(io.reactivex.ObservableEmitter emitter) {
            LogUtil.d("emitter:___" + emitter.toString());
            //调用两次就代表emitter.onNext被调用了两次
            emitter.onNext(api.getBanners("22"));
            emitter.onNext(api.getBanners("22"));
        }
    }
