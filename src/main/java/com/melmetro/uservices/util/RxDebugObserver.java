/*
 * Observer that only logs each Rx event (subscribe, value, error, completion) and keeps no state;
 * runConcatDemo uses it as its final subscriber.
 */
package com.melmetro.uservices.util;

final class RxDebugObserver implements io.reactivex.Observer {
        @Override
        public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
            LogUtil.d("RX_onSubscribe:" + disposable.toString());
        }

        @Override
        public void onNext(Object value) {
            LogUtil.d("RX_onNext:" + value.toString());
        }

        @Override
        public void onError(Throwable throwable) {
            LogUtil.d("RX_onError：" + throwable.toString());
        }

        @Override
        public void onComplete() {
            LogUtil.d("RX_onComplete");
        }
    }
