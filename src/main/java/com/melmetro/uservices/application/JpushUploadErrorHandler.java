package com.melmetro.uservices.application;

import com.melmetro.uservices.util.LogUtil;

import e.a.f.g_2;

class JpushUploadErrorHandler implements g_2<Throwable> {
    final SoftApplication outer;

    JpushUploadErrorHandler(SoftApplication outer) {
        this.outer = outer;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // Upload errors are only logged; nothing retries the upload and the login state is left as
        // it is.
        if (throwable != null) {
            LogUtil.debug("自动登陆   upLoadJpushId        throwable:" + throwable.getMessage());
        }
    }
}
