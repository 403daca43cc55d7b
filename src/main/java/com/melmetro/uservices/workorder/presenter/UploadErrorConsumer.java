/*
 * Error handler for a file upload. It logs the throwable when present and reports failure to the
 * presenter's view with the model built before the request.
 */
package com.melmetro.uservices.workorder.presenter;

import com.melmetro.uservices.mvp.partworkbench.model.UpLoadImageModel;
import com.melmetro.uservices.util.LogUtil;

import io.reactivex.functions.Consumer;

class UploadErrorConsumer implements Consumer<Throwable> {
    final ImageUploadPresenter presenter;
    final UpLoadImageModel model;

    UploadErrorConsumer(ImageUploadPresenter presenter, UpLoadImageModel model) {
        this.presenter = presenter;
        this.model = model;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        //传输失败
        if (throwable != null) {
            // Written to both the general log and the fileUpload tag.
            LogUtil.print("  throwable:" + throwable.getMessage());
            LogUtil.printWithTag("fileUpload", "  throwable sync:" + throwable.getMessage());
        }
        // The model still holds the local path and uuid, so the view can tell which file failed.
        presenter.view.onImageUploaded(false, model);
    }
}
