/*
 * Multi-image field backed by a CameraFragment. setDatas reads the stored value under the model's
 * key name, turns it into a list of image paths, and creates the fragment. It then posts two
 * delayed tasks: AddCameraFragmentTask after 300 ms, and PhotoListUpdateTask after 600 ms with the
 * key value and the paths. getResult turns the fragment's selected paths back into a JSON array,
 * as file-model objects when isPhoto is 1 and as plain strings otherwise. addSyncData passes the
 * uuid read in setDatas to the fragment's uploadModels.
 */
package com.melmetro.uservices.viewmodule.view;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.melmetro.uservices.R;
import com.melmetro.uservices.db.model.ImageModelEx;
import com.melmetro.uservices.viewmodule.camera.CameraFragment;
import com.melmetro.uservices.viewmodule.model.BFMFileModel;
import com.melmetro.uservices.viewmodule.model.BFMViewModel;
import com.melmetro.uservices.viewmodule.model.BFMViewModelEx;
import com.melmetro.uservices.viewmodule.model.BFMViewResultModel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.List;

public class BFMPhotoEditView extends BFMBaseView {
    private int resId;

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Set only by the two-argument constructor. The value 1 selects the file-model format in both
     * setDatas and getResult; any other value, including the default 0, uses plain path strings.
     */
    private int isPhoto;
    FragmentActivity activity;
    CameraFragment cameraFragment;
    BFMViewModelEx ex;

    /**
     * Read from the "uuid" field of the json in setDatas and used only by addSyncData.
     */
    private String uuid;

    public BFMPhotoEditView(Context context) {
        super(context);
    }

    public BFMPhotoEditView(Context context, int isPhoto) {
        super(context);
        this.isPhoto = isPhoto;
    }

    public BFMPhotoEditView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void initView() {
        View view = View.inflate(getContext(), R.layout.view_bgm_photo_edit_view, null);
        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

    }


    @Override
    public void setViewListener(IBaseViewListener listener) {

    }


    @Override
    public void setOpt(BFMViewModelEx ex) {
        this.ex = ex;
    }


    @Override
    public BFMViewResultModel getResult() {

        if (TextUtils.isEmpty(keyName)) {
            return null;
        }

        if (cameraFragment == null) {
            return null;
        }

        JSONArray array;

        // Example: for "dir/a.jpg?pic1" the url keeps the whole string, the part after '?' gives
        // the name "pic1", and the last '/' segment "a.jpg" gives the extension "jpg". Because a
        // name is already set, "a.jpg" is not used as the name.
        if (isPhoto == 1) {
            List<String> files = cameraFragment.getSelectedImagePaths();
            List<BFMFileModel> fileModels = new ArrayList<>();
            if (files != null) {
                for (String s : files) {
                    BFMFileModel model = new BFMFileModel();
                    model.setFile_url(s);
                    // Default extension, normally overwritten below from the last path segment.
                    model.setFile_extion("png");
                    try {
                        if (s.contains("?")) {
                            String[] sts = s.split("\\?");
                            if (sts != null && sts.length > 1) {
                                s = sts[0];
                                model.setFile_name(sts[1]);
                            }
                        }

                        String[] fileNames = s.split("/");
                        if (fileNames != null && fileNames.length > 0) {
                            String fileName = fileNames[fileNames.length - 1];
                            String[] extions = fileName.split("\\.");
                            model.setFile_extion(extions[extions.length - 1]);

                            if (TextUtils.isEmpty(model.getFile_name())) {
                                model.setFile_name(fileName);
                            }
                        }

                        // Fallback name when neither the query part nor the last segment supplied
                        // one, for example an empty path string.
                        if (TextUtils.isEmpty(model.getFile_name())) {
                            model.setFile_name("test.png");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    fileModels.add(model);
                }
            }

            // Round-trips the bean list through a JSON string to get a JSONArray of JSONObjects
            // for the result.
            array = JSON.parseArray(JSON.toJSONString(fileModels));

        } else { // 返回url
            array = JSON.parseArray(JSON.toJSONString(cameraFragment.getSelectedImagePaths()));
        }

        // When isNotNull() holds, an empty selection is reported as null rather than as an empty
        // array.
        if (isNotNull() && array != null && array.size() == 0) {
            array = null;
        }
        return new BFMViewResultModel().setKeyName(keyName).setTitle(keyTitle).setKeyValue(array);
    }

    @Override
    public void setDatas(BFMViewModel model, String json) {
        super.setDatas(model, json);

        // Only the first call builds the fragment; later calls only run super.setDatas.
        if (cameraFragment != null) {
            return;
        }

        // The value under the model's key name is read as an array; uuid comes from the same json
        // object.
        JSONArray array = JSON.parseObject(json).getJSONArray(model.getKeyName());
        uuid = JSON.parseObject(json).getString("uuid");

        List<String> paths = new ArrayList<>();
        if (array != null) {
            if (isPhoto == 1) {
                List<BFMFileModel> tecModels = JSON.parseArray(array.toJSONString(), BFMFileModel.class);
                if (tecModels != null && tecModels.size() > 0) {
                    for (BFMFileModel m : tecModels) {
                        String path = m.getFile_url();
                        // Any "?..." suffix is stripped from the stored url. Entries of file type
                        // 1 are added as the bare path; the others get "?" plus file_name, the
                        // same form getResult splits apart. Example: url "x/a.png?old" with name
                        // "n" becomes "x/a.png?n".
                        if (m.getFile_url().contains("?")) {
                            String[] sts = m.getFile_url().split("\\?");
                            if (sts != null && sts.length > 0) {
                                path = sts[0];
                            }
                        }

                        if (m.getFileType() == 1) {
                            paths.add(path);
                            continue;
                        }
                        paths.add(path + "?" + m.getFile_name());
                    }
                }
            } else {
                for (int i = 0; i < array.size(); i++) {
                    paths.add(array.getString(i));
                }

            }
        }

        if (cameraFragment != null) {
            if (paths.size() > 0) {
                cameraFragment.replaceImages(paths);
            }
            return;
        }


        cameraFragment = new CameraFragment();
        // The fragment is only constructed here. Both tasks receive this view, and the 600 ms
        // delay orders the path-list task after the 300 ms one. new Handler() binds to the calling
        // thread's looper.
        new Handler().postDelayed(new AddCameraFragmentTask(this), 300);

        final String keyValue = model.getKeyValue();
        new Handler().postDelayed(new PhotoListUpdateTask(this, keyValue, paths), 600);

    }


    @Override
    public void addSyncData() {
        super.addSyncData();
        // Nothing to upload before setDatas has created the fragment.
        if (cameraFragment == null) {
            return;
        }

        // Passes the uuid from setDatas, together with the number 10, to the fragment.
        cameraFragment.uploadModels(new ImageModelEx(uuid, 10));

    }


}
