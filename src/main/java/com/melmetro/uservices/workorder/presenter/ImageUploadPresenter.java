/*
 * Uploads a local image, video or audio file as a multipart request. The result is reported back
 * through ImageUploadCallback.onImageUploaded. compressAndUpload checks the network first and may
 * compress images with Luban; LubanCompressListener then passes the compressed file to
 * uploadMediaFile. uploadMediaFile picks a MIME type and builds the form. It subscribes
 * UploadResultConsumer and UploadErrorConsumer, which report the outcome with a model that holds
 * the local path and uuid.
 */
package com.melmetro.uservices.workorder.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.melmetro.uservices.api.ApiService;
import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.framework.net.RestApiUploadMagager;
import com.melmetro.uservices.cache.listener.ImageUploadActions;
import com.melmetro.uservices.mvp.partworkbench.model.UpLoadImageModel;
import com.melmetro.uservices.mvp.partworkbench.view.callback.ImageUploadCallback;
import com.melmetro.uservices.util.DeviceUtils;
import com.melmetro.uservices.util.FileUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import me.shaohui.advancedluban.Luban;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;

/**
 * 上传图片
 */
public class ImageUploadPresenter implements ImageUploadActions {
    /**
     * Read by LubanCompressListener, UploadResultConsumer and UploadErrorConsumer to report
     * results.
     */
    ImageUploadCallback view;

    public ImageUploadPresenter(ImageUploadCallback iUpLoadImageView) {
        this.view = iUpLoadImageView;
    }

    /**
     * type selects the media kind, as in uploadMediaFile. Only type 0 (image) can be compressed.
     */
    public void compressAndUpload(Context context, File file, String uuid, int type) {
        final UpLoadImageModel model = new UpLoadImageModel();
        model.setLocalUrl(file.getAbsolutePath());
        model.setpId(uuid);
        // Offline: failure is reported at once with the local path and uuid, and no request is
        // sent.
        if (!DeviceUtils.isWifiOrMobileDataOn(SoftApplication.instance)) {
            view.onImageUploaded(false, model);
            //网络异常
            return;
        }

        // Non-image files are uploaded unchanged.
        if (type != 0) {
            com.socks.library.KLog.b("开始上传吧");
            uploadMediaFile(context, file, uuid, type);
            return;
        }
        // The saved image-size setting defaults to 1. The value 3 means the original is uploaded
        // without compression.
        int size = SPUtils.getInstance().getInt("IMAGE_SIZE_KEYNAME", 1);

        if (size == 3) {
            com.socks.library.KLog.b("开始上传吧");
            uploadMediaFile(context, file, uuid, type);
            return;
        }

        // 520 is the fallback when the lookup by the setting fails, for example when the saved
        // index is outside imageQualitySizes. The result becomes Luban's maximum size.
        // LubanCompressListener receives uuid as its filePath argument and uploads the compressed
        // file.
        int actualSize = 520;
        try {
            actualSize = AppConstants.imageQualitySizes[SPUtils.getInstance().getInt("IMAGE_SIZE_KEYNAME", 1)];
        } catch (Exception e) {
            e.printStackTrace();
        }
        //先压缩再上传
        Luban.compress(SoftApplication.instance, file)
                .setMaxSize(actualSize)
                .putGear(Luban.CUSTOM_GEAR)
                .launch(new LubanCompressListener(this, uuid, context, type));
    }


    @Override
    public void uploadMediaFile(final Context context, File file, final String uuid, int code) {
        ApiService apiService = RestApiUploadMagager.getApiService();
        final UpLoadImageModel model = new UpLoadImageModel();
        model.setLocalUrl(file.getAbsolutePath());
        model.setpId(uuid);
        // With no API service, failure is reported and nothing is sent.
        if (apiService == null) {
            view.onImageUploaded(false, model);
            return;
        }
        String mineType = FileUtils.getMimeType(file.getAbsolutePath());

        com.socks.library.KLog.e(mineType);

        // Audio is always sent as audio/mp3, overriding any type detected from the path.
        if (code == 2) {
            mineType = "audio/mp3";
        }

        // Fallback when no type is detected. For example, an unknown extension with code 1 becomes
        // video/mp4, and unknown codes fall back to image/jpeg.
        if (TextUtils.isEmpty(mineType)) {
            switch (code) {
                case 0:
                    mineType = "image/jpeg";
                    break;
                case 1:
                    mineType = "video/mp4";
                    break;
                case 2:
                    mineType = "audio/mp3";
                    break;
                default:
                    mineType = "image/jpeg";
                    break;
            }
        }

        RequestBody requestFile = RequestBody.create(MediaType.parse(mineType), file);
        // The file part is named "file". The form also carries local_path and a filename field
        // that holds uuid, not the file's name. The request runs on the io scheduler, and both
        // consumers run on the main thread.
        MultipartBody.Part data_icon = MultipartBody.Part.createFormData("file", file.getName(), requestFile);

        //创建 request_icon body 请求体
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addPart(data_icon)
                .addFormDataPart("local_path", file.getAbsolutePath())
                .addFormDataPart("filename", uuid)
                .build();

        //上传文件
        apiService.uploadImage(body)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new UploadResultConsumer(this, model, context),
                        new UploadErrorConsumer(this, model));
    }

    @Override
    public void uploadImageFile(final Context context, final File file, final String uuid) {
        // Sends as an image (code 0) and skips the network check and the compression that
        // compressAndUpload performs.
        uploadMediaFile(context, file, uuid, 0);
    }
}
