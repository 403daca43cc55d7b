/*
 * Backs a grid of audio entries stored as ImageModel items. In mode 0, position 0 is an add cell
 * and every other position is an audio tile. Each tile resolves a local file for its entry and
 * passes the adapter, the file and the network path to the long-click, open and delete listeners.
 * Those listeners read this adapter's package-private fields directly. The items list is shared by
 * reference with its owner, so changes from either side show up after notifyDataSetChanged.
 */
package com.melmetro.uservices.viewmodule.audio;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.melmetro.uservices.R;
import com.melmetro.uservices.database.ImageModelManager;
import com.melmetro.uservices.db.model.ImageModel;
import com.melmetro.uservices.viewmodule.camera.CameraAddListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AudioListAdapter extends BaseAdapter {

    Context context;
    /**
     * Set by setItems or rebuilt by setPaths; getCount and getView assume it is non-null.
     */
    List<ImageModel> items;
    CameraAddListener listener;
    /**
     * Mode 1 hides the delete buttons and has no add cell; any value other than 0 also has no add
     * cell.
     */
    int mode;
    private int imageSizeType;

    public AudioListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position ;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = View.inflate(context, R.layout.item_camera_video, null);
        View item_camera_add_lv = view.findViewById(R.id.item_camera_add_lv);
        View item_camera_img_rv = view.findViewById(R.id.item_camera_img_rv);
        View item_camera_del_imgv = view.findViewById(R.id.item_camera_del_imgv);
        ImageView item_camera_imgv = (ImageView) view.findViewById(R.id.item_camera_imgv);
        ImageView item_camera_tips_imgv = (ImageView) view.findViewById(R.id.item_camera_tips_imgv);
        item_camera_imgv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.findViewById(R.id.process_bar);
        view.findViewById(R.id.fail_imgv);
        View loading_lv = view.findViewById(R.id.loading_lv);
        view.findViewById(R.id.loading_text);

        if (position == 0 && mode == 0) {
            item_camera_add_lv.setVisibility(View.VISIBLE);
            item_camera_img_rv.setVisibility(View.GONE);
            item_camera_add_lv.setOnClickListener(new AddClickListener(this));
        } else {
            item_camera_add_lv.setVisibility(View.GONE);
            item_camera_img_rv.setVisibility(View.VISIBLE);
            if (mode == 1) {
                item_camera_del_imgv.setVisibility(View.GONE);
            } else
                item_camera_del_imgv.setVisibility(View.VISIBLE);
            loading_lv.setVisibility(View.GONE);
            item_camera_imgv.setVisibility(View.VISIBLE);
            item_camera_imgv.setImageResource(R.mipmap.icon_audio_top_play);


            String netPath = items.get(position).getNetPath();
            String localNetPath = items.get(position).getLocalPath();
            // 本地地址不存在，查表获取
            if (TextUtils.isEmpty(localNetPath)) {
                // When the model has no local path, the database is asked for one recorded against
                // the network path; the answer may still be empty.
                localNetPath = ImageModelManager.getInstance().findLocalPath(netPath);
            }
            File file = null;
            // file stays null unless a local path is known, and the listeners read null as an
            // entry that exists only as a URL.
            if (!TextUtils.isEmpty(localNetPath)) {
                // 尝试获取本地址
                file = new File(localNetPath);
            }
            item_camera_tips_imgv.setOnLongClickListener(new LinkLongClickListener(this, file, netPath));
            item_camera_tips_imgv.setOnClickListener(new OpenAudioClickListener(this, position, file, netPath));
            item_camera_del_imgv.setOnClickListener(new DeleteClickListener(this, position));
        }
        return view;
    }

    private List<String> getLocalOrNetPaths() {
        List<String> pics = new ArrayList<>();
        for (ImageModel m : items) {
            if (m.getType() == 2) {
                pics.add(m.getLocalPath());
            } else {
                pics.add(m.getNetPath());
            }
        }
        return pics;
    }

    /**
     * Returns an empty list when items is null or has at most one entry. A model without a network
     * path is given one, built from the upload prefix plus buildFileName, and the value is written
     * back into the model. In mode 0 index 0, the add cell, is dropped, so three items yield two
     * URLs.
     */
    public List<String> getUploadPaths() {
        List<String> pics = new ArrayList<>();
        if (items == null || items.size() <= 1)
            return pics;
        for (ImageModel m : items) {
            if (TextUtils.isEmpty(m.getNetPath())) {
                m.setNetPath("http://media-host.example/uploads/work_img/" + ImageModelManager.buildFileName(m));
            }
            pics.add(m.getNetPath());
        }

        if (mode == 0)
            pics.remove(0);
        return pics;
    }

    public void setImageSizeType(int imageSizeType) {
        this.imageSizeType = imageSizeType;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setListener(CameraAddListener listener) {
        this.listener = listener;
    }

    public void setItems(List<ImageModel> items) {
        this.items = items;
    }

    /**
     * Replaces items with a fresh list holding one type 3 model per path, so the list passed
     * earlier to setItems is no longer shared.
     */
    public void setPaths(List<String> paths) {
        List<ImageModel> imageModels = new ArrayList<>();
        for (String path : paths) {
            imageModels.add(new ImageModel().setNetPath(path).setType(3));
        }
        items = imageModels;
    }
}
