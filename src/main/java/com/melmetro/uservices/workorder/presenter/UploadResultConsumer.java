/*
 * Result handler for a file upload. When the response code matches success, it copies the server
 * URL into the prepared model and reports success. Otherwise it toasts the message and reports
 * failure with that same model.
 */
package com.melmetro.uservices.workorder.presenter;

import android.content.Context;

import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.framework.response.BaseResponseData;
import com.melmetro.uservices.mvp.partworkbench.model.UpLoadImageModel;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.ToastUtils;

import io.reactivex.functions.Consumer;

class UploadResultConsumer implements Consumer<BaseResponseData<UpLoadImageModel>> {
    final ImageUploadPresenter presenter;
    /**
     * Built by uploadMediaFile with the local path and uuid. Only the URL is added here.
     */
    final UpLoadImageModel model;
    final Context context;

    UploadResultConsumer(ImageUploadPresenter presenter, UpLoadImageModel model, Context context) {
        this.presenter = presenter;
        this.model = model;
        this.context = context;
    }

    @Override
    public void accept(BaseResponseData<UpLoadImageModel> baseResponseData) throws Exception {
        // Logged before the code is checked, on both outcomes.
        LogUtil.print("accept:" + baseResponseData.toString());
        int code = baseResponseData.getCode();
        String message = baseResponseData.getMessage();
        // On the success code the data must be non-null, because its URL is read without a check.
        UpLoadImageModel upLoadImageModel = baseResponseData.getData();
        if (code == AppConstants.RESULT_CODE_SUCCESS) {
            //上传成功标志
            model.setUrl(upLoadImageModel.getUrl());
            presenter.view.onImageUploaded(true, model);
        } else {
            //上传失败
            ToastUtils.showToast(context, message);
            // The model reported on failure keeps the local path and has no URL.
            presenter.view.onImageUploaded(false, model);
        }
    }
}
