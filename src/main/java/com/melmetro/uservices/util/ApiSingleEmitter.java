package com.melmetro.uservices.util;

import com.melmetro.uservices.api.ApiService;

final class ApiSingleEmitter implements e.a.B<e.a.D> {
        final ApiService api;

        ApiSingleEmitter(ApiService api) {
            this.api = api;
        }

        /**
         * Emits one result then completes, or emits an error if the API returned null.
         */
        @Override
        public void a(e.a.A emitter) {
            Object object = api.getBanners("22");
            if (object != null) {
                emitter.onNext(object);
                emitter.onComplete();
            } else {
                emitter.onError(new Exception("error"));
            }
        }
    }
