/*
 * Receives the result of Luban compression for an image record and passes a file on to
 * ImageSyncManager.uploadFile: the compressed file on success and the original file on failure, so
 * a compression error still leads to an upload attempt.
 */
package com.melmetro.uservices.upload;

import com.socks.library.KLog;
import com.melmetro.uservices.db.model.ImageModel;
import com.melmetro.uservices.util.LogUtil;

import java.io.File;

import me.shaohui.advancedluban.OnCompressListener;

final class UploadCompressListener implements OnCompressListener {
    final ImageModel model;
    final File file;

    UploadCompressListener(ImageModel model, File file) {
        this.model = model;
        this.file = file;
    }

    @Override
    public void onStart() {
        KLog.b("LubanonStart");
    }

    @Override
    public void onSuccess(File f) {

        KLog.b("开始上传吧");

        LogUtil.write("fileUpload", "开始上传吧-->" + com.alibaba.fastjson.JSON.toJSONString(this.model));
        // f is the compressed output, not the original file kept in this.file.
        ImageSyncManager.uploadFile(this.model, f);
    }

    @Override
    public void onError(Throwable e) {

        KLog.b("onError" + e);
        LogUtil.write("fileUpload", "onError-->" + com.alibaba.fastjson.JSON.toJSONString(this.model));
        ImageSyncManager.uploadFile(this.model, file);

    }
}
