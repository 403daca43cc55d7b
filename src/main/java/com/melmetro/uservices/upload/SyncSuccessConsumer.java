/*
 * Handles the server reply to an upload. A success code deletes the local record, posts an
 * EventBus event, reports the returned URL and, for non-image files, starts the next non-image
 * upload; any other code marks the record with type 2 so it can be retried.
 */
package com.melmetro.uservices.upload;

import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.database.ImageModelManager;
import com.melmetro.uservices.db.model.ImageModel;
import com.melmetro.uservices.framework.response.BaseResponseData;
import com.melmetro.uservices.mvp.partworkbench.model.UpLoadImageModel;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.EventReporter;
import com.melmetro.uservices.util.LogUtil;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

final class SyncSuccessConsumer implements Consumer<BaseResponseData<UpLoadImageModel>> {
    final ImageModel model;

    SyncSuccessConsumer(ImageModel model) {
        this.model = model;
    }

    @Override
    public void accept(BaseResponseData<UpLoadImageModel> response) {
        LogUtil.debug("accept:" + response.toString());
        int er = response.getCode();
        response.getMessage();
        // This local variable shadows the field: model is the server data carrying the URL, while
        // this.model is the uploaded record.
        UpLoadImageModel model = response.getData();
        if (er == AppConstants.RESULT_CODE_SUCCESS) {
            // The file type is read here, before the record is deleted, and used at the end to
            // decide whether to chain.
            int fileType = this.model.getFileType();
            //删除本地数据库
            ImageModelManager.getInstance().deleteByImageId(this.model);
            //发送事件
            EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_32921));
            //发送订单图片
            EventReporter.uploadOrderPhoto(model.getUrl(), "sync");
            //上传成功
            LogUtil.log(ImageSyncManager.TAG, 2, "同步数据=======成功====" + this.model.getImageId());
            LogUtil.write("fileUpload", "同步数据=======成功====" + com.alibaba.fastjson.JSON.toJSONString(this.model));
            // Only non-image uploads chain; image uploads are all started together by syncAll.
            if (fileType != 0) {
                //触发下一次同步
                ImageSyncManager.syncFirstVideo();
            }
        } else {
            //同步数据=======失败===接口报错
            LogUtil.log(ImageSyncManager.TAG, 2, "同步数据=======失败===接口报错=" + this.model.getImageId());
            LogUtil.write("fileUpload", "同步数据=======失败===接口报错=" + com.alibaba.fastjson.JSON.toJSONString(this.model));
            ImageModelManager.getInstance().updateType(this.model, 2);
        }
    }
}
