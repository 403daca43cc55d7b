/*
 * Luban callback used by ImageUploadPresenter.compressAndUpload. On success it uploads the
 * compressed file through the presenter. On error it logs and reports a failed upload to the
 * presenter's view.
 */
package com.melmetro.uservices.workorder.presenter;

import android.content.Context;

import com.melmetro.uservices.mvp.partworkbench.model.UpLoadImageModel;
import com.melmetro.uservices.util.LogUtil;

import me.shaohui.advancedluban.OnCompressListener;

import java.io.File;

class LubanCompressListener implements OnCompressListener {
    final ImageUploadPresenter presenter;
    /**
     * Holds the uuid passed by compressAndUpload, not a path. It is sent on as the upload's uuid.
     */
    final String filePath;
    final Context context;
    final int fileType;

    LubanCompressListener(ImageUploadPresenter presenter, String filePath, Context context, int fileType) {
        this.presenter = presenter;
        this.filePath = filePath;
        this.context = context;
        this.fileType = fileType;
    }

    @Override
    public void onStart() {
        com.socks.library.KLog.b("LubanonStart");
    }

    @Override
    public void onSuccess(File file) {
        com.socks.library.KLog.b("开始上传吧");
        LogUtil.printWithTag("fileUpload", "开始上传吧-sync->" + filePath);
        // Uploads the compressed file, so local_path in the request is the compressed file's path.
        presenter.uploadMediaFile(context, file, filePath, fileType);
    }

    @Override
    public void onError(Throwable e) {
        // The failure model carries only the pId, with no local path.
        LogUtil.printWithTag("fileUpload", "onError-sync->" + filePath);
        com.socks.library.KLog.b("onError" + e);
        // The view is told the upload failed, so it keeps the image to sync later.
        presenter.view.onImageUploaded(false, new UpLoadImageModel().setpId(filePath));
    }
}
