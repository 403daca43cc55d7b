package com.melmetro.uservices.mvp.regist.presenter;

import e.a.f.g_2;

/**
 * Shows each countdown value with an "s" suffix.
 */
class CountdownConsumer implements g_2<Integer> {
    final RegistPresenterImpl presenter;

    CountdownConsumer(RegistPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Integer time) throws Exception {
        presenter.view.showCountdown(time + "s");
        // Zero is the last value, so the view re-enables sending here.
        if (time == 0) {
            presenter.view.onCountdownFinished();
        }
    }
}
