/*
 * The completion callback for the serial-product save transaction that WorkProductSaveCallback
 * starts.
 */
package com.melmetro.uservices.mvp.work.ui;

import io.objectbox.TxCallback;

import javax.annotation.Nullable;

class SaveCompleteCallback implements TxCallback<Void> {

    final WorkProductSaveCallback parent;
    SaveCompleteCallback(WorkProductSaveCallback parent) {
        this.parent = parent;
    }

    @Override
    public void txFinished(@Nullable Void result, @Nullable Throwable error) {
        // 保存结束回调
        if (null == error) {
            // The toast, the result code and finish touch the activity, so they are sent to the UI
            // thread.
            parent.activity.runOnUiThread(new SaveSuccessRunnable(this));
        }
    }

}
