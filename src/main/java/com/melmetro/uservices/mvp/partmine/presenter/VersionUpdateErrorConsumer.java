/*
 * Ends a failed version check. It closes the loading dialog and, if a view is attached, reports
 * failure with the error's message, or with a fixed server-error text when no throwable is given.
 */
package com.melmetro.uservices.mvp.partmine.presenter;

import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.util.LogUtil;

import io.reactivex.functions.Consumer;

class VersionUpdateErrorConsumer implements Consumer<Throwable> {

    final AboutOurPresenter presenter;

    VersionUpdateErrorConsumer(AboutOurPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        SoftApplication.instance.dismissLoadingDialog();
        if (throwable != null) {
            LogUtil.log("*********tttt***:" + throwable.getMessage());
            // view is null when the presenter was built with the no-arg constructor, so the
            // callback is skipped.
            if (presenter.view != null) {
                presenter.view.showVersionUpdate(false, throwable.getMessage(), null);
            }
        } else {
            if (presenter.view != null) {
                presenter.view.showVersionUpdate(false, "服务器异常", null);
            }
        }
    }
}
