/*
 * Shows one labeled image slot that the user fills by taking or picking a photo. Tapping the image
 * opens the source dialog. A result under request code 5002 or 5005 returns through
 * onActivityResult, goes through a 1:1 crop capped at 300 by 300, is shown as a circle, and is
 * passed to the upload presenter to compress and upload. url backs getUrl and moves from the local
 * path to a predicted upload URL, then to the URL set by the upload callback. syncImageData stores
 * the current model afterwards unless the upload succeeded.
 */
package com.melmetro.uservices.viewmodule.camera;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.socks.library.KLog;
import com.yalantis.ucrop.UCrop;
import com.melmetro.uservices.R;
import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.fragment.BaseLazyFragment;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.database.ImageModelManager;
import com.melmetro.uservices.db.model.ImageModel;
import com.melmetro.uservices.db.model.ImageModelEx;
import com.melmetro.uservices.workorder.presenter.ImageUploadPresenter;
import com.melmetro.uservices.mvp.partworkbench.model.UpLoadImageModel;
import com.melmetro.uservices.mvp.partworkbench.view.callback.ImageUploadCallback;
import com.melmetro.uservices.util.EventReporter;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.UiUtils;
import com.melmetro.uservices.util.media.MediaFileUtils;
import com.melmetro.uservices.viewmodule.model.BFMViewModelEx;
import com.melmetro.uservices.viewmodule.view.BFMBaseView;

import java.io.File;
import java.util.ArrayList;

/**
 * description: 相机
 */
public class SingleCameraFragment extends BaseLazyFragment implements ImageUploadCallback {

    private TextView keyText;
    private ImageView rightImage;

    private ImageUploadPresenter uploader;
    private String content;
    /**
     * Set to this in initView; the dialog callbacks start capture and album picking from it.
     */
    Fragment fragment;

    /**
     * Model for the latest photo; handleImage replaces it and onImageUploaded updates it, and it
     * stays null until a photo is handled.
     */
    private ImageModel imageModel;
    Dialog sourceDialog;
    /**
     * Crop destination, created when a picked photo arrives and read once the crop result returns.
     */
    private File cropFile;

    public void setContent(String content){
        this.content=content;
    }

    @Override
    protected void initToolbar(ToolbarHelper helper) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.item_single_camera_view;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        rightImage = (ImageView)rootView.findViewById(R.id.camera_right_imgv);
        keyText = (TextView)rootView.findViewById(R.id.camera_key_tx);
        fragment = this;
        initViewData();
    }

    private String url;

    public void loadImage(String newUrl){
        this.url = newUrl;
        // The URL is stored before the empty check, so an empty value clears getUrl while leaving
        // the image as it was.
        if(TextUtils.isEmpty(newUrl)) return;

        RequestOptions options = new RequestOptions()
                .circleCrop()
                .placeholder(R.mipmap.mine_fragment_head)
                .error(R.mipmap.mine_fragment_head);

        // Remote URLs get a resize query for a 300 by 300 fill; local paths load unchanged.
        if (newUrl.startsWith("http") || newUrl.startsWith("HTTP")) {
            RequestManager requestManager = Glide.with(this);
            UiUtils.normalizeUrl(newUrl);
            requestManager.load(newUrl + "?x-oss-process=image/resize,m_fill,h_300,w_300")
                    .apply(options)
                    .into(rightImage);
        } else {
            Glide.with(this)
                    .load(newUrl)
                    .apply(options)
                    .into(rightImage);
        }
    }

    public String getUrl(){
        return url;
    }

    /**
     * Runs from initView once the views are bound; the item order here fixes the positions
     * ImageChoiceListener switches on.
     */
    private void initViewData(){
        uploader = new ImageUploadPresenter(this);

        sourceDialog  = new MaterialDialog.Builder(mContext)
                .items(new String[]{ "拍摄", "从相册选择"})
                .itemsCallback(new ImageChoiceListener(this))
                .build();

        rightImage.setOnClickListener(new OpenDialogListener(this));
    }

    public void applyExConfig(BFMViewModelEx bfmViewModelEx) {
        BFMBaseView.setExConfigFont(bfmViewModelEx, keyText, null);
    }

    public void setKeyText(String key){
        // A null key leaves the current label in place.
        if(key==null) return;
        keyText.setText(key);
    }

    public void hideKeyText(){
        keyText.setVisibility(View.GONE);
    }

    public void syncImageData(ImageModelEx imageModelEx){
        LogUtil.log("uploadData", 2, "添加同步数据START===========");
        // Nothing is stored when no photo has been handled or when the model is type 3, which
        // onImageUploaded sets on success.
        if(imageModel==null||imageModel.getType()==3){
            LogUtil.log("uploadData", 2, "添加同步数据ERROR===========");
            return;
        }
        if(imageModelEx!=null) {
            imageModel.setWork_no(imageModelEx.getWork_no());
            imageModel.setFormType(imageModelEx.getType());
        }
        // Before the upload callback the model has no net path, so the predicted URL that
        // handleImage put in url is stored.
        if(TextUtils.isEmpty(imageModel.getNetPath())){
            imageModel.setNetPath(url);
        }
        ImageModelManager.getInstance().insertIfAbsent(imageModel);
        LogUtil.log("uploadData", 2, "添加同步数据END===========");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Results for request codes 5002 and 5005 carry paths under the keyOfEasyPhotosResultPaths
        // extra; only the first path is cropped, and a cancelled result does nothing.
        if ((requestCode == 5002 || requestCode == 5005)) {
            if (Activity.RESULT_OK == resultCode) {
                ArrayList<String> list = data.getStringArrayListExtra("keyOfEasyPhotosResultPaths");
                if (list != null && list.size() > 0) {
                    LogUtil.debug(list.toString());
                    // A new crop file is made for each photo; UCrop writes into it and answers
                    // under UCrop.REQUEST_CROP.
                    cropFile = MediaFileUtils.createCropFile(mContext);
                    UCrop uCrop = UCrop.of(Uri.fromFile(new File(list.get(0))), Uri.fromFile(cropFile))
                            .withAspectRatio(1, 1)
                            .withMaxResultSize(300, 300);
                    UCrop.Options options = new UCrop.Options();
                    options.setHideBottomControls(true);
                    uCrop.withOptions(options);
                    uCrop.start(mContext, this);
                }
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {//裁剪照片
            // With no crop file on record, the path is taken from UCrop's output URI in the
            // result.
            if (cropFile == null) {
                final Uri resultUri = UCrop.getOutput(data);
                KLog.e(resultUri);
                handleImage(resultUri.getPath(), true);
                return;
            }
            handleImage(cropFile.getAbsolutePath(), true);
        }
    }

    /**
     * tz requests a media scan of the file. The new unique id goes into both the model and the
     * upload call, and the presenter answers through onImageUploaded.
     */
    private void handleImage(String imagePath, boolean tz) {
        File  compressFile = new File(imagePath);
        if (tz) MediaFileUtils.scanFile(SoftApplication.instance, compressFile);
        String pId = ImageModelManager.generateUniqueSuffix();
        imageModel = new ImageModel().setImageId(pId).setLocalPath(compressFile.getAbsolutePath());
        loadImage(compressFile.getAbsolutePath());
        // Predicts the upload URL up front, so getUrl has a value before the upload finishes; set
        // after loadImage, which would store the local path.
        url = "http://media-host.example/uploads/work_img/" + ImageModelManager.buildFileName(imageModel);
        LogUtil.info("compressFile.length():" + compressFile.length());
        uploader.compressAndUpload(mContext, compressFile, pId, 0);
    }

    @Override
    public void onImageUploaded(boolean isSuccess, UpLoadImageModel upLoadImageModel) {
        LogUtil.info("isSuccess:" + isSuccess);
        if(upLoadImageModel!=null) LogUtil.info("upLoadImageModel:" + new com.google.gson.Gson().toJson(upLoadImageModel));
        if(isSuccess){
            imageModel.setType(3);
            imageModel.setNetPath(upLoadImageModel.getUrl());
        }else{
            imageModel.setType(2);
            imageModel.setNetPath("http://media-host.example/uploads/work_img/" + ImageModelManager.buildFileName(imageModel));
        }
        url = imageModel.getNetPath();
        if (isSuccess) EventReporter.uploadOrderPhoto(upLoadImageModel.getUrl(), "upload"); // 图片上传成功事件
    }

    @Override
    public void onImageUploadedWithFlags(boolean isSuccess, UpLoadImageModel upLoadImageModel, boolean isService, boolean islocal, boolean isFinish) {

    }
}
