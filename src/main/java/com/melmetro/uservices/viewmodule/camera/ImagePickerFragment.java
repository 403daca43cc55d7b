/*
 * Holds the image and video list for one form field, shown in a grid through a CameraMediaAdapter
 * that shares the models list. Files come in through onActivityResult, from a multi-select picker
 * or a camera capture. addImageFile checks that the file exists and is within the byte limit,
 * offering mp4 compression when it is too large, and only then appends a model of type 2 with a
 * precomputed net path. The upload presenter reports to onImageUploaded, which gives the matched
 * model type 3 with its final URL or resets it to type 2. allImagesReady, collectUploadModels,
 * getImagePaths and syncImageData then read that list.
 */
package com.melmetro.uservices.viewmodule.camera;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.socks.library.KLog;
import com.melmetro.uservices.R;
import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.fragment.BaseLazyFragment;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.database.ImageModelManager;
import com.melmetro.uservices.db.model.ImageModel;
import com.melmetro.uservices.db.model.ImageModelEx;
import com.melmetro.uservices.mvp.partworkbench.model.UpLoadImageModel;
import com.melmetro.uservices.mvp.partworkbench.view.callback.ImageUploadCallback;
import com.melmetro.uservices.util.EventReporter;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.PathUtil;
import com.melmetro.uservices.util.ToastUtils;
import com.melmetro.uservices.util.media.MediaFileUtils;
import com.melmetro.uservices.viewmodule.model.BFMViewModelEx;
import com.melmetro.uservices.viewmodule.view.BFMBaseView;
import com.melmetro.uservices.workorder.presenter.ImageUploadPresenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 图片选择器
 */

public class ImagePickerFragment extends BaseLazyFragment implements
        ImageUploadCallback {
    private TextView keyText;
    private BFMGrideView gridView;

    /**
     * Shared with the adapter. allImagesReady counts type 2 entries as not ready, and
     * collectUploadModels skips type 3 entries.
     */
    private List<ImageModel> models = new ArrayList<>();

    private ImageUploadPresenter presenter;

    int pickType;

    private CameraMediaAdapter musicDialog;

    Dialog chooseDialog;
    /**
     * Upload size limit in bytes, 20 MB by default, which is 20,971,520.
     */
    long maxFileBytes = 20 * 1024 * 1024;

    String title;

    Fragment hostFragment;

    public void setTitle(String picTypeName) {
        this.title = picTypeName;
    }


    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {

    }

    public void setPickType(int pickType) {
        this.pickType = pickType;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.item_camera_view;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        gridView = view.findViewById(R.id.camera_rv);
        keyText = view.findViewById(R.id.camera_key_tx);
        hostFragment = this;
        // A type argument other than -1 overrides a value given through setPickType; a missing key
        // leaves it unchanged.
        if (getArguments() != null) {
            int pickType = getArguments().getInt("type", -1);
            if (pickType != -1) {
                this.pickType = pickType;
            }
        }
        initViewData();

    }

    private void initViewData() {
        presenter = new ImageUploadPresenter(this);
        musicDialog = new CameraMediaAdapter(getActivity());
        // Two-item chooser whose selection is handled by VideoChoiceListener.
        chooseDialog = new MaterialDialog.Builder(mContext)
                .items("拍摄视频", "从相册选择")
                .itemsCallback(new VideoChoiceListener(this)).build();
        // Modes 0 and 2 start with one type-3 entry that has no net path, placed ahead of any
        // added file.
        if (pickType == 0 || pickType == 2) {
            models.add(new ImageModel().setType(3));
        }
        // Mode 2 reaches the adapter as mode 0; other values pass through unchanged.
        musicDialog.setMode(pickType == 2 ? 0 : pickType);
        musicDialog.setImageModels(models);
        gridView.setAdapter(musicDialog);
        musicDialog.setListener(new CameraLaunchListener(this));
    }

    public void applyTextFormat(boolean requiredField, BFMViewModelEx item) {
        BFMBaseView.setExConfigFont(item, keyText, null);
        // The prefix is built from the label's current text, so setKeyText must run first for the
        // prefix to apply to the final label.
        BFMBaseView.addTextPreFix(keyText, keyText.getText().toString(), requiredField, item);
    }

    public void setMaxFileSizeMb(long maxFileSizeMb) {
        // Zero keeps the current limit. Otherwise megabytes become bytes with long arithmetic; for
        // example, 5 gives 5,242,880.
        if (maxFileSizeMb == 0) return;
        maxFileBytes = maxFileSizeMb * 1024l * 1024l;
    }

    public void setKeyText(String filed) {
        if (filed == null) return;
        keyText.setText(filed);
    }

    public void hideKeyText() {
        keyText.setVisibility(View.GONE);
    }

    public void addNetImages(List<String> pics) {
        if (pics == null) return;
        for (String s : pics) {
            // Network images are stored as type 3, which allImagesReady treats as ready, and are
            // appended after any existing entries.
            models.add(new ImageModel().setNetPath(s).setType(3));
        }
        musicDialog.notifyDataSetChanged();
    }

    public void replaceNetImages(List<String> pics) {
        // Unlike addNetImages, the list is emptied first, which also removes any leading entry
        // from initViewData.
        models.clear();
        for (String s : pics) {
            models.add(new ImageModel().setNetPath(s).setType(3));
        }
        musicDialog.notifyDataSetChanged();
    }


    /**
     * 获取图片路径，去掉空值
     */
    public List<String> getImagePaths() {
        if (musicDialog == null) return new ArrayList<>();
        List<String> imgs = new ArrayList<>();
        // The adapter's paths are copied into a new list, so removing empty entries below leaves
        // the adapter's own list untouched.
        imgs.addAll(musicDialog.getNetPaths());
        Iterator<String> iter = imgs.iterator();
        while (iter.hasNext()) {
            String item = iter.next();
            if (TextUtils.isEmpty(item)) {
                iter.remove();
            }
        }
        return imgs;
    }


    /**
     * 图片是否全部就绪
     */
    public boolean allImagesReady() {
        // Returns false at the first entry still of type 2, or at the first entry that has no net
        // path and is not type 3. An empty list counts as ready.
        for (int i = 0; i < models.size(); i++) {
            if (models.get(i).getType() == 2) {
                return false;
            }
            if (TextUtils.isEmpty(models.get(i).getNetPath()) && models.get(i).getType() != 3) {
                return false;
            }
        }
        return true;
    }

    /**
     * 收集待上传的图片模型
     */
    public List<ImageModel> collectUploadModels() {
        // This local list shadows the models field, and the loop below still iterates the field.
        List<ImageModel> models = new ArrayList<>();
        for (ImageModel model : this.models) {
            // Side effect: an entry with no net path that is not type 3 is switched to type 2 and
            // given the upload prefix plus its built file name, so it also counts as not ready
            // afterwards.
            if (TextUtils.isEmpty(model.getNetPath()) && model.getType() != 3) {
                model.setType(2);
                model.setNetPath("http://media.example/uploads/work_img/" +
                        ImageModelManager.buildFileName(model));
            }
            if (model.getType() == 3) {
                continue;
            }
            // Only entries with a local path are returned.
            if (!TextUtils.isEmpty(model.getLocalPath())) {
                models.add(model);
            }
        }
        return models;
    }

    /**
     * 将图片写入数据库
     */
    public void syncImageData(ImageModelEx ex) {
        LogUtil.write("uploadData", 2, "添加同步数据START===========");
        List<ImageModel> models = collectUploadModels();
        if (models == null) {
            LogUtil.write("uploadData", 2, "添加同步数据ERROR===========");
            return;
        }
        // When ex is given, each model is stamped with its work number and form type, then
        // inserted unless the manager already has it.
        for (ImageModel model : models) {
            if (ex != null) {
                model.setWork_no(ex.getWork_no());
                model.setFormType(ex.getType());
            }
            ImageModelManager.getInstance().insertIfAbsent(model);
        }
        LogUtil.write("uploadData", 2, "添加同步数据END===========");
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //选择图片 多选
        if (requestCode == 5004) {
            if (Activity.RESULT_OK == resultCode) {
                ArrayList<String> resultPaths = data.getStringArrayListExtra("keyOfEasyPhotosResultPaths");
                KLog.e(resultPaths.toString());
                if (resultPaths == null || resultPaths.size() <= 0) return;
                LogUtil.dump(resultPaths.toString());
                // Multi-select picker result: each returned path goes through addImageFile without
                // an album scan.
                for (int i = 0; i < resultPaths.size(); i++) {
                    addImageFile(resultPaths.get(i), false);
                }
            }
        } else if (requestCode == 9001) {
            if (Activity.RESULT_OK == resultCode) {
                if (Build.VERSION.SDK_INT >= 24) {
                    // Camera capture: on API 24 and later the path is resolved from
                    // MediaFileUtils.cameraFile through PathUtil, otherwise it is read directly
                    // from that file. The capture is then scanned into the album.
                    addImageFile(PathUtil.getFilePath(mContext, MediaFileUtils.cameraFile), true);
                } else {
                    addImageFile(MediaFileUtils.cameraFile.getPath(), true);
                }
            }
        }
    }


    private void showCompressDialog(File image, boolean saveToAlbum) {
        // The limit is shown in whole megabytes by integer division, so 20,971,520 bytes shows as
        // 20. Cancel and compress are handled by the two listeners.
        new MaterialDialog.Builder(mContext)
                .title("提示")
                .content(("文件大小不能超过" + maxFileBytes / 1024 / 1024 + "M,是否进行压缩处理？"))
                .negativeText("取消")
                .onNegative(new DismissDialogListener(this))
                .positiveText("压缩")
                .onPositive(new VideoSendClickListener(this, image, saveToAlbum)).show();

    }

    void addImageFile(String img, boolean saveToAlbum) {
        File image = new File(img);
        if (!image.exists()) {
            KLog.e("文件不存在");
            ToastUtils.showToast(mContext, "文件不存在");
            return;
        }
        // A file above the limit is not added here; the dialog decides whether it goes on to
        // compression.
        long fileSize = image.length();
        KLog.e("fileSize:" + fileSize);
        if (fileSize > maxFileBytes) {
            //超过上限提醒压缩
            showCompressDialog(image, saveToAlbum);
            return;
        }
        if (saveToAlbum) {
            MediaFileUtils.scanFile(SoftApplication.instance, image);
        }
        // onImageUploaded later matches the upload's pId against the id set here.
        String pId = ImageModelManager.generateUniqueSuffix();
        String netPath;
        ImageModel networkImage;
        networkImage = new ImageModel().setImageId(pId)
                .setFileType(1)
                .setType(2)
                .setLocalPath(image.getAbsolutePath());
        netPath = "http://media.example/uploads/work_img/";
        netPath += ImageModelManager.buildFileName(networkImage);
        networkImage.setNetPath(netPath);
        models.add(networkImage);
        musicDialog.notifyDataSetChanged();
    }

    @Override
    public void onImageUploaded(boolean isSuccess, UpLoadImageModel upLoadImageModel) {
        LogUtil.print("isSuccess:" + isSuccess);
        if (upLoadImageModel != null) {
            LogUtil.print("upLoadImageModel:" + new Gson().toJson(upLoadImageModel));
        }
        if (isSuccess) {
            // indexOf compares a probe that carries only the returned id, so the match depends on
            // ImageModel's equals. When nothing matches, the grid is only refreshed.
            int position = models.indexOf(new ImageModel().setImageId(upLoadImageModel.getpId()));
            if (position != -1) {
                models.get(position).setType(3);
                models.get(position).setNetPath(upLoadImageModel.getUrl());
            }
            musicDialog.notifyDataSetChanged();
            EventReporter.uploadOrderPhoto(upLoadImageModel.getUrl(), "upload");
            return;
        }
        // On failure the entry returns to type 2 with its net path rebuilt, so allImagesReady
        // reports not ready until a later upload succeeds.
        int position = models.indexOf(new ImageModel().setImageId(upLoadImageModel.getpId()));
        if (position != -1) {
            models.get(position).setType(2);
            models.get(position).
                    setNetPath(
                            "http://media.example/uploads/work_img/"
                                    + ImageModelManager.buildFileName(models.get(position))
                    );
        }
        musicDialog.notifyDataSetChanged();

    }

    @Override
    public void onImageUploadedWithFlags(boolean isSuccess, UpLoadImageModel upLoadImageModel, boolean isService, boolean islocal, boolean isFinish) {

    }

    void compressVideo(File inputFile, boolean needAdd) {
        // Only names ending in .mp4 or .MP4 pass. A null file, or other casings such as .Mp4, get
        // a toast instead.
        if (inputFile == null || !(inputFile.getAbsolutePath().endsWith(".mp4")
                || inputFile.getAbsolutePath().endsWith(".MP4"))) {
            ToastUtils.showToast(mContext, "只支持mp4视频格式压缩！");
            return;
        }
        // A non-cancelable progress dialog stays up while the task runs on the io scheduler; the
        // observer receives the dialog and needAdd on the main thread.
        Dialog dialog = new MaterialDialog.Builder(mContext).cancelable(false).content("视频压缩中...").canceledOnTouchOutside(false).build();
        dialog.show();
        Observable.create(new VideoCompressTask(this, inputFile, needAdd))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new CompressObserver(this, needAdd, dialog));
    }
}
