/*
 * Error consumer for the identity-info request. It only logs the message, and neither dismisses a
 * loading dialog nor calls the view.
 */
package com.melmetro.uservices.mvp.partmine.presenter;

import com.melmetro.uservices.util.LogUtil;

import io.reactivex.functions.Consumer;

class IdentifyInfoErrorConsumer implements Consumer<Throwable> {

    final IdentifyInfoCallback presenter;

    IdentifyInfoErrorConsumer(IdentifyInfoCallback presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        if (throwable != null) {
            LogUtil.log("  throwable:" + throwable.getMessage());
        }
    }
}
