/*
 * Success half of BannerSource's bridge: it takes the parsed banner response from the inner
 * request and passes it on to the outer emitter.
 */
package com.melmetro.uservices.util;

import com.melmetro.uservices.framework.response.BaseResponseData;
import com.melmetro.uservices.mvp.parthome.model.BannerResponseModel;

import java.util.List;

class BannerSuccessConsumer implements io.reactivex.functions.Consumer<BaseResponseData<List<BannerResponseModel>>> {
        final BannerSource owner;
        final io.reactivex.ObservableEmitter emitter;

        BannerSuccessConsumer(BannerSource owner, io.reactivex.ObservableEmitter emitter) {
            this.owner = owner;
            this.emitter = emitter;
        }

        @Override
        public void accept(BaseResponseData<List<BannerResponseModel>> listBaseResponseData) throws Exception {
            // The next call completes the outer stream after this one value, so under concat the
            // following source starts only after the banner data has arrived.
            emitter.onNext(listBaseResponseData);
            emitter.onComplete();
        }
    }
