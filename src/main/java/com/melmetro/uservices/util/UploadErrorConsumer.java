package com.melmetro.uservices.util;

/**
 * Only logs; a null throwable is ignored.
 */
final class UploadErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {
    @Override
    public void accept(Throwable throwable) throws Exception {
        if (throwable != null) {
            LogUtil.log("UploadPositionUtil uploadposition  throwable:" + throwable.getMessage());
        }
    }
}
