package com.melmetro.uservices.mvp.partmine.presenter;

import android.view.View;

/**
 * Close button: dismisses the dialog and drops the reference so showDownloadProgress stops updating it.
 */
class DialogDismissListener implements View.OnClickListener {

    final AboutOurPresenter presenter;

    DialogDismissListener(AboutOurPresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public void onClick(View v) {
        presenter.dialog.dismiss();
        presenter.dialog = null;
    }
}
