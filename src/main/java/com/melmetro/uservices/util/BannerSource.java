package com.melmetro.uservices.util;

import com.melmetro.uservices.api.ApiService;

final class BannerSource implements e.a.B<e.a.D> {
        final ApiService api;

        BannerSource(ApiService api) {
            this.api = api;
        }

        @Override
        public void a(e.a.A emitter) {
            // Bridges an existing observable into the outer emitter on the e.a.m.a_2.b()
            // scheduler.
            api.getBanners("22").subscribeOn(e.a.m.a_2.b()).subscribe(
                    new BannerSuccessConsumer(this, emitter),
                    new BannerErrorConsumer(this, emitter));
        }
    }
