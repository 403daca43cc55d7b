/*
 * Hosts a grid of work photos. It keeps the image list, lets the user add images by camera or
 * album, compresses and uploads each new image through ImageUploadPresenter, and records each
 * upload result on its list entry. The list is shared by reference with ImageGridAdapter, so each
 * change here is followed by notifyDataSetChanged. An entry's type marks its state: 3 for the
 * placeholder or an image with a remote URL, and 2 for a failed upload that was given a built URL.
 * Callers read results back through getSelectedImagePaths and isAllImagesReady, and uploadModels
 * queues entries that still need syncing in ImageModelManager.
 */
package com.melmetro.uservices.viewmodule.camera;

import android.app.Dialog;
import android.content.Intent;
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
import com.melmetro.uservices.database.ImageModelManager;
import com.melmetro.uservices.db.model.ImageModel;
import com.melmetro.uservices.db.model.ImageModelEx;
import com.melmetro.uservices.fragment.BaseLazyFragment;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.mvp.partworkbench.model.UpLoadImageModel;
import com.melmetro.uservices.mvp.partworkbench.view.callback.ImageUploadCallback;
import com.melmetro.uservices.util.media.MediaFileUtils;
import com.melmetro.uservices.util.EventReporter;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.viewmodule.model.BFMViewModelEx;
import com.melmetro.uservices.viewmodule.view.BFMBaseView;
import com.melmetro.uservices.workorder.presenter.ImageUploadPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CameraFragment extends BaseLazyFragment implements ImageUploadCallback {
    private BFMGrideView recyclerView;
    private ImageGridAdapter adapter;

    /**
     * Path passed to CameraActivity.a in mode 2; while it is empty, the add cell does nothing in
     * that mode.
     */
    String cameraPath;
    /**
     * The grid's entries; the adapter holds this same list, so changes made here show after a
     * notify. In modes 0 and 2, index 0 is a placeholder entry of type 3 with no paths.
     */
    private List<ImageModel> images = new ArrayList<>();

    private ImageUploadPresenter presenter;

    Dialog chooseDialog;
    /**
     * Set to this fragment in initView and passed to the picker and camera calls.
     */
    Fragment hostFragment;
    private TextView keyTextView;

    public void setCameraPath(String cameraPath) {
        this.cameraPath = cameraPath;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {

    }

    //0- 正常显示；1- 不显示加号和删除按钮，用于预览；2- 使用相机页面拍摄
    int type;

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.item_camera_view;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        recyclerView = rootView.findViewById(R.id.camera_rv);
        keyTextView = rootView.findViewById(R.id.camera_key_tx);
        hostFragment = this;
        if (getArguments() != null) {
            // A missing "type" argument, or a value of -1, keeps whatever setType stored.
            int type = getArguments().getInt("type", -1);
            if (type != -1)
                this.type = type;
        }
        initViewData();
    }

    private void initViewData() {
        presenter = new ImageUploadPresenter(this);
        adapter = new ImageGridAdapter(getActivity());
        // The item order, shoot first and then album, must match the indexes that
        // PickerOptionListener switches on.
        chooseDialog = new MaterialDialog.Builder(mContext)
                .items(new String[]{"拍摄", "从相册选择"})
                .itemsCallback(new PickerOptionListener(this))
                .build();
        // Modes 0 and 2 reserve index 0 for the add cell.
        if (type == 0 || type == 2) {
            images.add(new ImageModel().setType(3));
        }
        // The adapter shows the add cell only for type 0, so mode 2 is passed to it as 0; the
        // fragment keeps 2 so PickCallback can branch on it.
        adapter.setType(type == 2 ? 0 : type);
        // Hands over the list itself rather than a copy.
        adapter.setImages(images);
        recyclerView.setAdapter(adapter);
        adapter.setListener(new PickCallback(this));
    }

    /**
     * 修改 keyText的UI
     */
    public void updateKeyText(boolean isCheck, BFMViewModelEx exConfig) {
        BFMBaseView.setExConfigFont(exConfig, keyTextView, null);
        // Builds from the label's current text, so a later setKeyText replaces the prefixed
        // result.
        BFMBaseView.addTextPreFix(keyTextView, keyTextView.getText().toString(), isCheck, exConfig);
    }

    public void setKeyText(String keyText) {
        if (keyText == null)
            return;
        keyTextView.setText(keyText);
    }

    public void hideKeyText() {
        keyTextView.setVisibility(View.GONE);
    }

    /**
     * Appends remote URLs as finished entries after whatever is already in the list, placeholder
     * included; null is ignored.
     */
    public void appendImages(List<String> picUrls) {
        if (picUrls == null)
            return;
        for (String picUrl : picUrls) {
            images.add(new ImageModel().setNetPath(picUrl).setType(3));
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Clears the list in place because the adapter holds the same list, then restores the
     * placeholder for modes 0 and 2 before adding the URLs.
     */
    public void replaceImages(List<String> picUrls) {
        images.clear();
        if (type == 0 || type == 2) {
            images.add(new ImageModel().setType(3));
        }
        for (String picUrl : picUrls) {
            images.add(new ImageModel().setNetPath(picUrl).setType(3));
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns an empty list before initView has built the adapter. Otherwise it copies the
     * adapter's URLs, which fills in built URLs for entries that lack one, and drops the empty
     * strings.
     */
    public List<String> getSelectedImagePaths() {
        if (adapter == null) {
            return new ArrayList<>();
        }
        List<String> imgs = new ArrayList<>();
        imgs.addAll(adapter.getPicUrls());

        for (Iterator<String> iterator = imgs.iterator(); iterator.hasNext(); ) {
            String item = iterator.next();
            if (TextUtils.isEmpty(item)) {
                iterator.remove();
            }
        }
        return imgs;
    }

    /**
     * An entry is ready when it is not type 2 and either has a remote URL or is type 3. A photo
     * added by addImage keeps its initial type until the upload callback, so while its URL is
     * empty and that type is not 3, this returns false. The placeholder passes because it is type
     * 3.
     */
    public boolean isAllImagesReady() {
        for (int i = 0; i < images.size(); i++) {
            if (images.get(i).getType() == 2) {
                return false;
            }
            if (!TextUtils.isEmpty(images.get(i).getNetPath())) {
                continue;
            }
            if (images.get(i).getType() != 3) {
                return false;
            }
        }
        return true;
    }

    /**
     * Marks each entry that has no URL and a type other than 3 as failed (type 2) with a built
     * URL, changing the shared list. It then returns the entries that are not type 3 and have a
     * local path, which covers both failed and still-pending uploads.
     */
    public List<ImageModel> getUploadableModels() {
        List<ImageModel> imgs = new ArrayList<>();
        for (ImageModel imageModel : images) {
            if (TextUtils.isEmpty(imageModel.getNetPath()) && (imageModel.getType() != 3)) {
                imageModel.setType(2);
                imageModel.setNetPath("http://images.example/uploads/work_img/" + ImageModelManager.buildFileName(imageModel));
            }
            if (imageModel.getType() != 3 && !TextUtils.isEmpty(imageModel.getLocalPath())) {
                imgs.add(imageModel);
            }
        }
        return imgs;
    }

    /**
     * Stamps each uploadable entry with the work number and form type from model, when model is
     * given, and stores it through insertIfAbsent.
     */
    public void uploadModels(ImageModelEx model) {
        LogUtil.log("uploadData", 2, "添加同步数据START===========");
        List<ImageModel> models = getUploadableModels();
        if (models == null) {
            LogUtil.log("uploadData", 2, "添加同步数据ERROR===========");
            return;
        }
        for (ImageModel imageModel : models) {
            if (model != null) {
                imageModel.setWork_no(model.getWork_no());
                imageModel.setFormType(model.getType());
            }
            ImageModelManager.getInstance().insertIfAbsent(imageModel);
        }
        LogUtil.log("uploadData", 2, "添加同步数据END===========");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 5002 carries album picks, and every returned path is added without a media scan;
        // -1 is Activity.RESULT_OK.
        if (requestCode == 5002) {
            if (-1 == resultCode) {
                ArrayList<String> resultPaths = data.getStringArrayListExtra("keyOfEasyPhotosResultPaths");
                if (resultPaths != null && resultPaths.size() > 0) {
                    LogUtil.d(resultPaths.toString());
                    for (int i = 0; i < resultPaths.size(); i++) {
                        addImage(resultPaths.get(i), false);
                    }
                }
            }
            return;
        } else if (requestCode == 5005) {
            if (-1 == resultCode) {
                ArrayList<String> resultPaths = data.getStringArrayListExtra("keyOfEasyPhotosResultPaths");
                if (resultPaths == null || resultPaths.size() == 0) {
                    return;
                }
                KLog.e(resultPaths.toString());
                addImage(resultPaths.get(0), true);
            }
        }
        // A result code of 1001 with a non-empty "path" extra is handled whatever the request
        // code.
        if (resultCode == 1001 && data != null && !TextUtils.isEmpty(data.getStringExtra("path"))) {
            addImage(data.getStringExtra("path"), true);
            return;
        }
    }

    /**
     * When isTz is true, the file is passed to MediaFileUtils.scanFile before it is added.
     */
    private void addImage(String filePath, boolean isTz) {
        File compressFile = new File(filePath);
        if (isTz) {
            MediaFileUtils.scanFile(SoftApplication.instance, compressFile);
        }

        //生成一个唯一id
        String pId = ImageModelManager.generateUniqueSuffix();
        ImageModel imageModel = new ImageModel().setImageId(pId).setLocalPath(compressFile.getAbsolutePath());
        //先加入列表，再压缩上传
        images.add(imageModel);
        adapter.notifyDataSetChanged();
        LogUtil.print("compressFile.length():" + compressFile.length());
        // pId ties the upload result back to this entry in onImageUploaded, so the entry must be
        // in the list before the upload starts.
        presenter.compressAndUpload(mContext, compressFile, pId, 0);
    }

    @Override
    public void onImageUploaded(boolean isSuccess, UpLoadImageModel upLoadImageModel) {
        LogUtil.print("isSuccess:" + isSuccess);
        if (upLoadImageModel != null)
            LogUtil.print("upLoadImageModel:" + new Gson().toJson(upLoadImageModel));
        if (isSuccess) {
            // The probe carries only the id, so this lookup depends on ImageModel equality
            // matching on the image id; when no entry matches, the list is unchanged but the grid
            // is still refreshed.
            int k = images.indexOf(new ImageModel().setImageId(upLoadImageModel.getpId()));
            if (k != -1) {
                images.get(k).setType(3);
                images.get(k).setNetPath(upLoadImageModel.getUrl());
            }
            adapter.notifyDataSetChanged();
            EventReporter.uploadOrderPhoto(upLoadImageModel.getUrl(), "upload");
        } else {
            int k = images.indexOf(new ImageModel().setImageId(upLoadImageModel.getpId()));
            if (k != -1) {
                // A failed entry becomes type 2 with a built URL, so isAllImagesReady reports
                // false and getUploadableModels collects it for syncing.
                images.get(k).setType(2);
                images.get(k).setNetPath("http://images.example/uploads/work_img/" + ImageModelManager.buildFileName(images.get(k)));
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onImageUploadedWithFlags(boolean isSuccess, UpLoadImageModel upLoadImageModel, boolean isService, boolean islocal, boolean isFinish) {

    }
}
