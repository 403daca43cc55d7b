/*
 * Error side of the push-id upload in SoftApplication.upLoadJpushId: logs the failure's message,
 * if any, and neither retries nor changes state.
 */
package com.melmetro.uservices.application;

import com.melmetro.uservices.util.LogUtil;

import io.reactivex.functions.Consumer;

class JpushUploadErrorHandler implements Consumer<Throwable> {
    final SoftApplication outer;

    JpushUploadErrorHandler(SoftApplication outer) {
        this.outer = outer;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        if (throwable != null) {
            LogUtil.debug("自动登陆   upLoadJpushId        throwable:" + throwable.getMessage());
        }
    }
}
