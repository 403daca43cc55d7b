/*
 * Emits the seconds left from AppConstants.SECONDS_60 down to 0 inclusive, pausing one second
 * after each value, then completes. It blocks its thread while sleeping, so RegistPresenterImpl
 * subscribes it on a new thread.
 */
package com.melmetro.uservices.mvp.regist.presenter;

import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.util.LogUtil;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class CountdownSource implements ObservableOnSubscribe<Integer> {
    final RegistPresenterImpl presenter;

    CountdownSource(RegistPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
        for (int i = AppConstants.SECONDS_60; i >= 0; i--) {
            emitter.onNext(i);
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                LogUtil.log("InterruptedException exception");
            }
        }
        emitter.onComplete();
    }
}
