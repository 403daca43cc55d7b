/*
 * Receives the file from one compression pass and checks it against the owner's maxFileBytes
 * limit. A larger file goes back to compressVideo for another pass, and a file within the limit is
 * passed by absolute path to addImageFile.
 */
package com.melmetro.uservices.viewmodule.camera;

import android.app.Dialog;

import com.socks.library.KLog;

import io.reactivex.Observer;

import java.io.File;

class CompressObserver implements Observer<File> {
    private final ImagePickerFragment owner;
    private final boolean compress;
    private final Dialog progressDialog;

    CompressObserver(ImagePickerFragment owner, boolean compress, Dialog progressDialog) {
        this.owner = owner;
        this.compress = compress;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable d) {
    }

    @Override
    public void onNext(File file) {
        KLog.b("压缩完成_onNext");
        long fileSize = file.length();
        KLog.e("fileSize:" + fileSize);
        // For example, with a 10,000,000-byte limit, a 12,000,000-byte result is compressed again,
        // repeating until a pass fits; a size exactly equal to the limit is accepted.
        if(fileSize>owner.maxFileBytes) {
            owner.compressVideo(file, compress);
            return;
        }
        owner.addImageFile(file.getAbsolutePath(), true);
    }

    @Override
    public void onError(Throwable e) {
        KLog.b("onError出错了：" + e.toString());
        progressDialog.dismiss();
    }

    @Override
    public void onComplete() {
        KLog.b("onComplete压缩完成");
        // The progress dialog closes on completion and on error.
        progressDialog.dismiss();
    }
}
