/*
 * Uploads locally stored media records to the server, one request per record. syncAll needs a
 * network connection; it starts the chain for non-image files with syncFirstVideo, then syncs each
 * image record whose type is not 1. The type field holds the upload state: uploadFile sets it to 1
 * before the request, the error paths set it to 2 so a later syncAll picks the record up again,
 * and success deletes the record. Images are compressed with Luban first and reach uploadFile
 * through UploadCompressListener, while other files are sent as they are.
 */
package com.melmetro.uservices.upload;

import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.socks.library.KLog;
import com.melmetro.uservices.api.ApiService;
import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.database.ImageModelManager;
import com.melmetro.uservices.db.model.ImageModel;
import com.melmetro.uservices.framework.net.RestApiUploadMagager;
import com.melmetro.uservices.util.DeviceUtils;
import com.melmetro.uservices.util.FileUtils;
import com.melmetro.uservices.util.LogUtil;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;
import java.util.List;

import me.shaohui.advancedluban.Luban;

/**
 * Describe : 图片上传
 */
public class ImageSyncManager {

    public final static String TAG = "uploadData";

    public static boolean syncEnabled = true;

    /**
     * 同步所有图片数据
     */
    public static void syncAll() {

        if (!DeviceUtils.isNetworkAvailable(SoftApplication.instance)) {
            return;
        }
        //触发第一个视频同步
        syncFirstVideo();
        // File type 0 holds images; records of type 1 are skipped because they are already being
        // uploaded.
        List<ImageModel> models = ImageModelManager.getInstance().listByFileType(0);
        if (models == null || models.size() == 0) {
            return;
        }
        LogUtil.log(TAG, 2, "开始同步数据===========");
        for (ImageModel model : models
                ) {
            if (model.getType() != 1) {
                syncImage(model);
            }

        }
        LogUtil.log(TAG, 2, "同步数据END===========");
    }

    /**
     * 同步第一条视频图片数据
     */
    public static void syncFirstVideo() {

        if (!DeviceUtils.isNetworkAvailable(SoftApplication.instance)) {
            return;
        }

        List<ImageModel> models = ImageModelManager.getInstance().listByOtherFileType(0);
        if (models == null || models.size() == 0) {
            return;
        }
        // Only the first non-image record is sent here; SyncSuccessConsumer calls this method
        // again after each successful non-image upload, so these files go up one at a time.
        if (models.get(0).getType() != 1) {
            LogUtil.log(TAG, 2, "开始同步数据======VIDEO=====");
            syncImage(models.get(0));
        }
    }


    /**
     * 同步图片数据
     */
    public static void syncImage(ImageModel model) {

        if (model == null) {
            LogUtil.log(TAG, 2, "同步数据=======失败===初始化=");
            return;
        }

        if (TextUtils.isEmpty(model.getLocalPath())) {
            LogUtil.log(TAG, 2, "同步数据=======失败===路径为空=" + model.getImageId());
            return;
        }
        File file = new File(model.getLocalPath());

        if (!file.exists()){
            LogUtil.log(TAG, 2, "同步数据=======失败==没有此文件==" + model.getImageId());
            return;
        }
        if (model.getFileType() != 0) {
            uploadFile(model, file);
        }else{
            int imageSize = 520;
            try {
                // The stored preference is an index into imageQualitySizes and defaults to 1 when
                // unset; if the lookup throws, for example for an index past the end of the array,
                // the size stays at 520.
                imageSize = AppConstants.imageQualitySizes[SPUtils.getInstance().getInt("IMAGE_SIZE_KEYNAME",1)];
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Compression runs asynchronously, so this method returns before the upload starts.
            Luban.compress(SoftApplication.instance, file).setMaxSize(imageSize).putGear(Luban.CUSTOM_GEAR).launch(new UploadCompressListener(model, file));
        }
    }


    public static void uploadFile(ImageModel model, File file) {

        ApiService apiService = RestApiUploadMagager.getApiService();
        if (apiService == null || model == null) {
            LogUtil.log(TAG, 2, "同步数据=======失败===初始化=" + (model == null ? null : model.getImageId()));
            return;
        }
        String str = FileUtils.getMimeType(file.getAbsolutePath());
        KLog.e(str);
        // File type 2 always uses audio/mp3, whatever type was detected from the path.
        if (model.getFileType() == 2) {
            str = "audio/mp3";
        }
        // When no type is detected, the file type chooses one: 1 maps to video/mp4, 2 to
        // audio/mp3, and 0 or any other value to image/jpeg.
        if (TextUtils.isEmpty(str)) {
            switch (model.getFileType()) {
                case 0:
                    str = "image/jpeg";
                    break;
                case 1:
                    str = "video/mp4";
                    break;
                case 2:
                    str = "audio/mp3";
                    break;
                default:
                    str = "image/jpeg";

                    break;
            }
        }
        RequestBody fileBody = RequestBody.create(MediaType.parse(str), file);
        MultipartBody.Part fileData = MultipartBody.Part.createFormData("file", file.getName(), fileBody);

        RequestBody multipartBody = new MultipartBody.Builder().setType(MultipartBody.FORM).addPart(fileData).addFormDataPart("local_path", file.getAbsolutePath())
                .addFormDataPart("filename", model.getImageId()).build();

        // Re-reading the record stops a second upload when the record was deleted or is already
        // marked 1, for example when syncAll runs again while a request is still in flight.
        ImageModel data = ImageModelManager.getInstance().findByImageId(model.getImageId());
        if (data == null || data.getType() == 1) {
            return;
        }
        ImageModelManager.getInstance().updateType(model, 1);
        LogUtil.log(TAG, 2, "开始同步数据===========" + model.getImageId());
        // The request runs on an IO thread, and its result is handled on the main thread.
        apiService.uploadImage(multipartBody).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new SyncSuccessConsumer(model), new SyncErrorConsumer(model));


    }


}
