/*
 * Error consumer for the background Gson parse of the mine page. It only logs the message, so the
 * view is not told and keeps its current content.
 */
package com.melmetro.uservices.mvp.partmine.presenter;

import com.melmetro.uservices.util.LogUtil;

import io.reactivex.functions.Consumer;

class MinePageDataErrorHandler implements Consumer<Throwable> {
    final MinePageCallback callback;

    MinePageDataErrorHandler(MinePageCallback callback) {

        this.callback = callback;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        if (throwable != null) {
            LogUtil.log("  throwable:" + throwable.getMessage());
        }
    }
}
