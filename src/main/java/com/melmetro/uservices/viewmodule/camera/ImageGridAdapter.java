/*
 * Binds the shared image list to grid cells. In type 0 the first cell is an add button. Every
 * other cell shows an image that Glide loads from a local file or a resized remote URL, or shows a
 * file name when no preview is possible. Cell clicks go to AddClickListener, PreviewClickListener
 * and DeleteClickListener, each of which receives this adapter, and getPicUrls and getPicPaths
 * turn the entries back into strings for the owner.
 */
package com.melmetro.uservices.viewmodule.camera;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.melmetro.uservices.R;
import com.melmetro.uservices.database.ImageModelManager;
import com.melmetro.uservices.db.model.ImageModel;
import com.melmetro.uservices.util.UiUtils;
import com.melmetro.uservices.viewmodule.model.BFMFileModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageGridAdapter extends BaseAdapter {

    Context context;
    List<ImageModel> images;
    /**
     * 0 shows the add cell and delete buttons; 1 hides both for preview.
     */
    int type;
    CameraAddListener listener;
    /**
     * Picks the cell layout: 0 normal, 1 small, 2 medium.
     */
    private int imageSizeType;

    public ImageGridAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call; convertView is not reused.
        View view = null;
        switch (imageSizeType) {
            case 0:
                view = View.inflate(context, R.layout.item_camera_img, null);
                break;
            case 1:
                view = View.inflate(context, R.layout.item_camera_img_small, null);
                break;
            case 2:
                view = View.inflate(context, R.layout.item_camera_img_medium, null);
                break;
        }
        View item_camera_add_lv = view.findViewById(R.id.item_camera_add_lv);
        View item_camera_img_rv = view.findViewById(R.id.item_camera_img_rv);
        View item_camera_del_imgv = view.findViewById(R.id.item_camera_del_imgv);

        ImageView item_camera_imgv = (ImageView) view.findViewById(R.id.item_camera_imgv);
        item_camera_imgv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        View process_bar = view.findViewById(R.id.process_bar);
        View fail_imgv = view.findViewById(R.id.fail_imgv);
        View loading_lv = view.findViewById(R.id.loading_lv);
        TextView loading_text = view.findViewById(R.id.loading_text);
        // Position 0 in type 0 is the add cell; it returns early and never loads an image.
        if (position == 0 && type == 0) {
            item_camera_add_lv.setVisibility(View.VISIBLE);
            item_camera_img_rv.setVisibility(View.GONE);
            item_camera_add_lv.setOnClickListener(new AddClickListener(this));
            return view;
        }
        item_camera_add_lv.setVisibility(View.GONE);
        item_camera_img_rv.setVisibility(View.VISIBLE);
        if (type == 1) {
            item_camera_del_imgv.setVisibility(View.GONE);
        } else {
            item_camera_del_imgv.setVisibility(View.VISIBLE);
        }
        // Each cell starts in the loading state, which the Glide listener or the file-name branch
        // below ends.
        loading_text.setText("加载中...");
        loading_lv.setVisibility(View.VISIBLE);
        item_camera_imgv.setVisibility(View.GONE);
        String url = images.get(position).getNetPath();
        String localPath = images.get(position).getLocalPath();
        // With no local path, ImageModelManager is asked for a local path matching the remote URL.
        if (TextUtils.isEmpty(localPath)) {
            localPath = ImageModelManager.getInstance().findLocalPath(url);
        }
        File localFile = null;
        if (!TextUtils.isEmpty(localPath)) {
            localFile = new File(localPath);
        }
        item_camera_imgv.setOnClickListener(new PreviewClickListener(this, position));
        item_camera_del_imgv.setOnClickListener(new DeleteClickListener(this, position));
        // A local file always loads from disk. Otherwise the URL is loaded only when getFileType
        // returns non-zero, and a zero result falls through to the file-name branch.
        if (localFile != null || BFMFileModel.getFileType(url) != 0) {
            RequestOptions options = new RequestOptions().fallback(R.mipmap.icon_weex_no_data)
                    .error(R.mipmap.icon_weex_no_data);
            RequestManager with = Glide.with(context);
            Object model;
            if (localFile != null) {
                model = localFile;
            } else {
                UiUtils.normalizeUrl(url);
                // Asks the image host for a 300 by 300 fill-cropped thumbnail instead of the full
                // image.
                model = url + "?x-oss-process=image/resize,m_fill,h_300,w_300";
            }
            with
                    .load(model)
                    .apply(options)
                    .listener(new ImageLoadListener(this, loading_lv, item_camera_imgv, item_camera_del_imgv))
                    .into(item_camera_imgv);
        } else {
            // With no preview to show, the progress bar is hidden and the loading label shows the
            // file name instead.
            process_bar.setVisibility(View.GONE);
            loading_text.setText(BFMFileModel.getFileName(url));
            if (type != 1) {
                item_camera_del_imgv.setVisibility(View.VISIBLE);
            }
        }

        return view;
    }

    /**
     * Failed entries (type 2) contribute their local path and all others their remote URL; the
     * placeholder is included.
     */
    final List<String> getPicPaths() {
        List<String> pats = new ArrayList<>();
        for (ImageModel item : this.images) {
            if (item.getType() == 2) {
                pats.add(item.getLocalPath());
            } else {
                pats.add(item.getNetPath());
            }
        }
        return pats;
    }

    /**
     * Nothing is returned unless there is at least one image entry. In type 0 the first is the add
     * placeholder, which is dropped after collection.
     */
    public List<String> getPicUrls() {
        List<String> pats = new ArrayList<>();
        // For example, type 0 with [placeholder, photo] has size 2, which is more than 1, so both
        // URLs are collected and the first is removed, leaving the photo's URL.
        if (images != null && images.size() > (type == 0 ? 1 : 0)) {
            for (ImageModel item : images) {
                //如果netPath为空，就要自己生成了。
                if (TextUtils.isEmpty(item.getNetPath())) {
                    // Writes the built URL onto the shared entry, so later reads see it too.
                    item.setNetPath("http://images.example/uploads/work_img/" + ImageModelManager.buildFileName(item));
                }
                pats.add(item.getNetPath());
            }
            if (type == 0) {
                pats.remove(0);
            }
        }
        return pats;
    }

    public void setImageSizeType(int imageSizeType) {
        this.imageSizeType = imageSizeType;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setListener(CameraAddListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the caller's list by reference, so the caller's changes appear after
     * notifyDataSetChanged.
     */
    public void setImages(List<ImageModel> images) {
        this.images = images;
    }

    /**
     * Replaces the list with a new list of finished entries, which detaches the adapter from any
     * list given to setImages.
     */
    public void setImagePaths(List<String> imagePaths) {
        List<ImageModel> images = new ArrayList<>();
        for (String item : imagePaths) {
            images.add(new ImageModel().setNetPath(item).setType(3));
        }
        this.images = images;
    }
}
