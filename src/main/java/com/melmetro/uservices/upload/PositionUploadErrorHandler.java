/*
 * Error callback for the position upload. It logs the throwable's message and nothing more, so a
 * failure is neither retried nor shown to the user.
 */
package com.melmetro.uservices.upload;

import com.melmetro.uservices.util.LogUtil;

import io.reactivex.functions.Consumer;

class PositionUploadErrorHandler implements Consumer<Throwable> {
    final UploadPresenter presenter;

    PositionUploadErrorHandler(UploadPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        if (throwable != null) {
            LogUtil.log("uploadposition  throwable:" + throwable.getMessage());
        }
    }
}
