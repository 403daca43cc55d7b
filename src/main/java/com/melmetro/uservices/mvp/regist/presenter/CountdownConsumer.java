/*
 * Receives each countdown value on the main thread and shows it with an "s" suffix, e.g. 5 becomes
 * "5s". When 0 arrives, it also tells the view the countdown has ended.
 */
package com.melmetro.uservices.mvp.regist.presenter;

import io.reactivex.functions.Consumer;

class CountdownConsumer implements Consumer<Integer> {
    final RegistPresenterImpl presenter;

    CountdownConsumer(RegistPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Integer time) throws Exception {
        presenter.view.showCountdown(time + "s");
        if (time == 0) {
            presenter.view.onCountdownFinished();
        }
    }
}
