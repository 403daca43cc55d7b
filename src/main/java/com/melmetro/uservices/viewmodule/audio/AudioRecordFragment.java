/*
 * Hosts an audio grid in a lazily loaded fragment and tracks each entry's upload state. initView
 * registers with EventBus, creates a per-instance markId and reads the type argument. initViewData
 * then builds the adapter over the shared images list. The add cell opens the recording dialog
 * through RecordMusicOpener, and a matching EventBus message supplies a file path that
 * compressAndAdd appends and hands to ImageUploadPresenter. onImageUploaded marks the entry as
 * type 3 on success or type 2 on failure, and syncUploadData stores the unfinished entries.
 */
package com.melmetro.uservices.viewmodule.audio;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.socks.library.KLog;
import com.melmetro.uservices.R;
import com.melmetro.uservices.fragment.BaseLazyFragment;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.database.ImageModelManager;
import com.melmetro.uservices.db.model.ImageModel;
import com.melmetro.uservices.db.model.ImageModelEx;
import com.melmetro.uservices.mvp.partworkbench.model.UpLoadImageModel;
import com.melmetro.uservices.mvp.partworkbench.view.callback.ImageUploadCallback;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.EventReporter;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.ToastUtils;
import com.melmetro.uservices.viewmodule.camera.BFMGrideView;
import com.melmetro.uservices.viewmodule.model.BFMViewModelEx;
import com.melmetro.uservices.viewmodule.view.BFMBaseView;
import com.melmetro.uservices.workorder.presenter.ImageUploadPresenter;

import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AudioRecordFragment extends BaseLazyFragment implements ImageUploadCallback {

    private BFMGrideView gridView;
    private AudioListAdapter adapter;
    private ImageUploadPresenter presenter;

    private TextView titleView;
    private Fragment host;


    private String text;

    /**
     * Shared by reference with the adapter, so each change here needs notifyDataSetChanged to
     * reach the grid.
     */
    private List<ImageModel> images = new ArrayList<>();
    /**
     * 0 and 2 both give adapter mode 0 with an add cell; 1 gives mode 1, with no add cell and no
     * delete buttons.
     */
    private int type;
    int maxSize = 10;
    /**
     * Identifies this instance in EventBus messages, so results meant for another fragment are
     * ignored.
     */
    String markId;

    public void setText(String text) {
        this.text = text;
    }

    @Override
    protected void initToolbar(ToolbarHelper mToolbarHelper) {

    }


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
        initEventBus();
        gridView = (BFMGrideView) rootView.findViewById(R.id.camera_rv);
        titleView = (TextView) rootView.findViewById(R.id.camera_key_tx);
        host = this;
        markId = ImageModelManager.generateUniqueSuffix();

        // A missing type argument, or one equal to -1, keeps the current type, so setType only
        // counts when no argument supplies one.
        if (getArguments() != null) {
            int t = getArguments().getInt("type", -1);
            if (t != -1){
                type = t;
            }
        }

        initViewData();
    }

    private void initViewData() {
        presenter = new ImageUploadPresenter(this);
        adapter = new AudioListAdapter(mContext);
        // Only these two types get the type 3 placeholder that the adapter draws as the add cell.
        if (type == 0 || type == 2)
            images.add(new ImageModel().setType(3));
        adapter.setMode(type == 2 ? 0 : type);
        adapter.setItems(images);
        gridView.setAdapter(adapter);
        adapter.setListener(new RecordMusicOpener(this));
    }

    public void applyTextStyle(boolean isStar, BFMViewModelEx ex) {
        BFMBaseView.setExConfigFont(ex, titleView, null);
        BFMBaseView.addTextPreFix(titleView, titleView.getText().toString(), isStar, ex);
    }

    public void setMaxSize(int maxSize) {
        if (maxSize == 0) return;
        this.maxSize = maxSize;
    }

    public void setTitle(String title) {
        if (title == null) return;
        titleView.setText(title);
    }

    public void hideTitle() {
        titleView.setVisibility(View.GONE);
    }

    /**
     * Appends after the existing entries, so a placeholder at position 0 stays in place; a null
     * list is ignored.
     */
    public void addUrls(List<String> images) {
        if (images == null) return;
        for (String image : images) {
            this.images.add(new ImageModel().setNetPath(image).setType(3));
        }
        adapter.notifyDataSetChanged();
    }

    public void setUrls(List<String> images) {
        this.images.clear();
        for (String image : images) {
            this.images.add(new ImageModel().setNetPath(image).setType(3));
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Copies the adapter's upload URLs and drops the empty ones; before initView has created the
     * adapter it returns an empty list. The call also writes generated network paths into models
     * that had none.
     */
    public List<String> getUploadUrls() {
        if (adapter == null)
            return new ArrayList<>();
        List<String> imgs = new ArrayList<>();
        imgs.addAll(adapter.getUploadPaths());
        Iterator<String> iter = imgs.iterator();
        while (iter.hasNext()) {
            String item = iter.next();
            // 删除空项
            if(TextUtils.isEmpty(item)) {
                iter.remove();
            }
        }
        return imgs;
    }

    /**
     * An entry counts as not uploaded when its type is 2, or when it has no network path and is
     * not type 3; an empty list counts as all uploaded.
     */
    public boolean isAllUploaded() {
        for (int i = 0; i < images.size(); i++) {
            if (images.get(i).getType() == 2) return false;
            if (TextUtils.isEmpty(images.get(i).getNetPath()) && images.get(i).getType() != 3)
                return false;
        }
        return true;
    }


    /**
     * Marks each entry that is not type 3 and lacks a network path as type 2, and gives it a
     * generated network path. It then returns the entries that are not type 3 and have a local
     * path, which leaves out the type 3 entries built from URLs.
     */
    public List<ImageModel> getPendingModels() {
        List<ImageModel> models = new ArrayList<>();
        for (ImageModel model : images) {
            if (TextUtils.isEmpty(model.getNetPath()) && model.getType() != 3) {
                model.setType(2);
                model.setNetPath("http://media-host.example/uploads/work_img/" + ImageModelManager.buildFileName(model));
            }
            if (model.getType() != 3 && !TextUtils.isEmpty(model.getLocalPath()))
                models.add(model);
        }
        return models;
    }

    // 添加同步数据
    public void syncUploadData(ImageModelEx ex) {
        LogUtil.log("uploadData", 2, "添加同步数据START===========");
        // Each pending model takes the work number and form type from ex when ex is given, then
        // goes to the database through insertIfAbsent.
        List<ImageModel> models = getPendingModels();
        if (models == null) {
            LogUtil.log("uploadData", 2, "添加同步数据ERROR===========");

            return;
        }
        for (ImageModel model : models) {
            if (ex != null) {
                model.setWork_no(ex.getWork_no());
                model.setFormType(ex.getType());
            }
            ImageModelManager.getInstance().insertIfAbsent(model);
        }
        LogUtil.log("uploadData", 2, "添加同步数据END===========");

    }


    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage message) {

        // Only messages with this request code and a string value equal to markId are handled; the
        // object value is read as the recorded file path.
        if (message.getKey() != RequestCodes.CODE_20190724) {
            return;
        }

        String mark = message.getStringValue();
        if (!markId.equals(mark)) {
            return;
        }
        String path = String.valueOf(message.getObjectValue());
        compressAndAdd(path);
    }


    private void initEventBus() {
        // Checking first avoids the exception EventBus throws when the same subscriber registers
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Rejects a missing file, or one over 20 MB (20 * 1024 * 1024 = 20971520 bytes), with a toast.
     * An accepted file becomes a model with a fresh pId, file type 2 and its absolute path, and it
     * is shown at once. The same pId goes to compressAndUpload so that onImageUploaded can find
     * this entry again.
     */
    private void compressAndAdd(String path) {
        File compressFile = new File(path);
        if (!compressFile.exists()) {
            KLog.e("文件不存在");
            ToastUtils.showToast(mContext, "文件不存在");
            return;
        }
        long fileSize = compressFile.length();
        KLog.e("fileSize:" + fileSize);
        if (fileSize > 20 * 1024 * 1024) {
            ToastUtils.showToast(mContext, "文件大小不能超过20M！");
            return;
        }
        String pId = ImageModelManager.generateUniqueSuffix();
        ImageModel model = new ImageModel().setImageId(pId).setFileType(2).setLocalPath(compressFile.getAbsolutePath());
        images.add(model);
        adapter.notifyDataSetChanged();
        LogUtil.print("compressFile.length():" + compressFile.length());
        presenter.compressAndUpload(mContext, compressFile, pId, 2);
    }


    @Override
    public void onImageUploaded(boolean isSuccess, UpLoadImageModel upLoadImageModel) {
        LogUtil.print("isSuccess:" + isSuccess);
        if (upLoadImageModel != null)
            LogUtil.print("upLoadImageModel:" + new Gson().toJson(upLoadImageModel));
        if (isSuccess) {
            // The entry is looked up with indexOf and a probe model carrying only the returned
            // pId, so it is found only if ImageModel.equals matches that probe; with no match the
            // list is left as it is.
            int i = images.indexOf(new ImageModel().setImageId(upLoadImageModel.getpId()));
            if (i != -1) {
                images.get(i).setType(3);
                images.get(i).setNetPath(upLoadImageModel.getUrl());
            }
            adapter.notifyDataSetChanged();
            EventReporter.uploadOrderPhoto(upLoadImageModel.getUrl(), "upload");
        } else {
            // On failure the entry becomes type 2 with a generated network path, so isAllUploaded
            // returns false and getPendingModels picks the entry up if it has a local path.
            int i = images.indexOf(new ImageModel().setImageId(upLoadImageModel.getpId()));
            if (i != -1) {
                images.get(i).setType(2);
                images.get(i).setNetPath("http://media-host.example/uploads/work_img/" + ImageModelManager.buildFileName(images.get(i)));
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onImageUploadedWithFlags(boolean isSuccess, UpLoadImageModel upLoadImageModel,
                                         boolean isService, boolean islocal, boolean isFinish) {

    }
}
