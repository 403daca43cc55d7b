/*
 * Runnable that GoodTypeActivity posts with a delay to close the application-wide loading dialog
 * it opened before an expand-all or collapse-all pass.
 */
package com.melmetro.uservices.viewmodule.good;

import com.melmetro.uservices.application.SoftApplication;

class AppStateTask implements Runnable {
    final GoodTypeActivity owner;

    AppStateTask(GoodTypeActivity goodTypeActivity) {
        owner = goodTypeActivity;
    }

    @Override
    public void run() {
        SoftApplication.instance.dismissLoadingDialog();
    }
}
