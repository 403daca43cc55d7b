/*
 * Error callback for the push ID upload. It logs the throwable's message and nothing more, so a
 * failure is neither retried nor shown to the user.
 */
package com.melmetro.uservices.upload;

import com.melmetro.uservices.util.LogUtil;

import io.reactivex.functions.Consumer;

class JpushUploadErrorHandler implements Consumer<Throwable> {
    final UploadPresenter presenter;

    JpushUploadErrorHandler(UploadPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        if (throwable != null) {
            LogUtil.log("uploadjpush  throwable:" + throwable.getMessage());
        }
    }
}
