/*
 * Handles a failed upload request: logs the error and the record as JSON, then marks the record
 * with type 2, which clears the in-progress state of 1 so a later syncAll or syncFirstVideo can
 * send it again.
 */
package com.melmetro.uservices.upload;

import com.melmetro.uservices.database.ImageModelManager;
import com.melmetro.uservices.db.model.ImageModel;
import com.melmetro.uservices.util.LogUtil;

import io.reactivex.functions.Consumer;

final class SyncErrorConsumer implements Consumer<Throwable> {
    final ImageModel model;

    SyncErrorConsumer(ImageModel model) {
        this.model = model;
    }

    @Override
    public void accept(Throwable throwable) {
        if (throwable != null) {
            LogUtil.debug("  throwable:" + throwable.getMessage());
        }
        LogUtil.log(ImageSyncManager.TAG, 2, "同步数据=======失败===异常=" + this.model.getImageId());
        LogUtil.write("fileUpload", "同步数据=======失败===异常=" + com.alibaba.fastjson.JSON.toJSONString(this.model));
        ImageModelManager.getInstance().updateType(model, 2);
    }
}
