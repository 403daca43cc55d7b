/*
 * Shows a titled, read-only grid of files parsed from the form data, or a placeholder label when
 * there are none. setDatas reads the JSON array stored under the model's key name into tecModels.
 * Only a non-empty list fills the grid and installs the item click listener. showDialog, reached
 * through that listener, opens a type-1 file in LookPhotoActivity together with the other type-1
 * files. For any other file type it shows a dialog instead.
 */
package com.melmetro.uservices.viewmodule.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.melmetro.uservices.R;
import com.melmetro.uservices.mvp.partworkbench.view.LookPhotoActivity;
import com.melmetro.uservices.viewmodule.adapter.FileListAdapter;
import com.melmetro.uservices.viewmodule.camera.BFMGrideView;
import com.melmetro.uservices.viewmodule.model.BFMFileModel;
import com.melmetro.uservices.viewmodule.model.BFMViewModel;
import com.melmetro.uservices.viewmodule.model.BFMViewModelEx;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

public class BFMFileListView extends BFMBaseView {
    private BFMGrideView camera_rv;
    private TextView wu_tx;

    private TextView bgm_title_tx;

    public BFMFileListView(Context context) {
        super(context);
    }

    public BFMFileListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        View view = View.inflate(getContext(), R.layout.view_bgm_photo_view, null);
        bgm_title_tx = (TextView) view.findViewById(R.id.bgm_title_tx);
        camera_rv = (BFMGrideView) view.findViewById(R.id.camera_rv);
        wu_tx = (TextView) view.findViewById(R.id.wu_tx);
        // The grid lays files out four per row.
        camera_rv.setNumColumns(4);

        addView(view);
    }


    @Override
    public void setViewListener(IBaseViewListener listener) {

    }

    @Override
    public void setOpt(BFMViewModelEx modelEx) {
        if (modelEx == null) return;
        setExConfigFont(modelEx, bgm_title_tx, new TextView[]{wu_tx});
    }

    @Override
    public void setDatas(BFMViewModel bfmViewModel, String values) {
        super.setDatas(bfmViewModel, values);
        bgm_title_tx.setText(bfmViewModel.getKeyValue());
        // The placeholder is shown and the grid hidden first, so each early return below leaves
        // the empty state.
        wu_tx.setVisibility(VISIBLE);
        camera_rv.setVisibility(GONE);
        // Both an empty string and the literal text "null" count as no data.
        if (TextUtils.isEmpty(values) || values.equals("null")) return;
        // values must be a JSON object, and the files are the array under the model's key name,
        // e.g. {"attach":[...]} with key "attach".
        JSONArray dataArr = JSON.parseObject(values).getJSONArray(bfmViewModel.getKeyName());
        if (dataArr == null) return;
        // tecModels is replaced only when that array exists, so getImgsLocal and showDialog see
        // the last list parsed.
        tecModels = JSON.parseArray(dataArr.toJSONString(), BFMFileModel.class);
        if (tecModels.size() > 0) {
            wu_tx.setVisibility(GONE);
            camera_rv.setVisibility(VISIBLE);
            bgm_title_tx.setText(bfmViewModel.getKeyValue());
            FileListAdapter adpter = new FileListAdapter(getContext());
            adpter.setFiles(tecModels);
            camera_rv.setAdapter(adpter);
            camera_rv.setOnItemClickListener(new FileListItemClickListener(this));
        }
    }

    /**
     * Files from the last parsed array; the click listener that leads to showDialog is installed
     * only after this list is set and non-empty.
     */
    List<BFMFileModel> tecModels;


    /**
     * Collects the URLs of the type-1 files in list order.
     */
    private List<String> getImgsLocal() {
        List<String> imgs = new ArrayList<>();
        for (BFMFileModel m : tecModels) {
            if (m.getFileType() == 1) {
                imgs.add(m.getFile_url());
            }
        }
        return imgs;
    }

    final void showDialog(final BFMFileModel model) {
        if (model.getFileType() == 1) {
            List<String> imgs = getImgsLocal();
            // The position passed is the file's index among type-1 files only. For files A (type
            // 1), B (type 2) and C (type 1), clicking C gives ["A","C"] and index 1. A URL that is
            // not found falls back to 0.
            int index = imgs.indexOf(model.getFile_url());
            // The URL list is passed as a JSON string built with Gson.
            LookPhotoActivity.start(getContext(), new com.google.gson.Gson().toJson(imgs), index != -1 ? index : 0);
        } else {
            // Other file types get a dialog showing the file name. The positive button's listener
            // receives the clicked model, and the negative one receives only this view.
            new MaterialDialog.Builder(getContext())
                    .title("查看文件")
                    .content(model.getFile_name())
                    .negativeText("取消")
                    .positiveText("打开")
                    .onNegative(new FileDialogCancelListener(this))
                    .onPositive(new FileOpenDialogConfirmListener(this,model))
                    .build().show();
        }
    }
}
