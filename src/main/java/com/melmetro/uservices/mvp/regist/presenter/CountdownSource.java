package com.melmetro.uservices.mvp.regist.presenter;

import com.melmetro.uservices.util.LogUtil;

import e.a.A;
import e.a.B;

/**
 * Sends 60 down to 0 inclusive, one per second: 61 values over about 61 seconds.
 */
class CountdownSource implements B<Integer> {
    final RegistPresenterImpl presenter;

    CountdownSource(RegistPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void a(A<Integer> emitter) throws Exception {
        for (int i = 60; i >= 0; i--) {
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
