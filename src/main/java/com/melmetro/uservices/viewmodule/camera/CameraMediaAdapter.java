/*
 * Feeds a grid of media thumbnails from a list of ImageModel entries. In mode 0, position 0 shows
 * an add cell instead of its model, so list entry 0 is a placeholder; mode 1 shows every entry and
 * hides the delete buttons. Each thumbnail loads through Glide from a local file when one is
 * known, and otherwise from a still frame of the remote video. Its tap, long-tap and delete
 * listeners get the adapter along with the position, file or path they act on. getNetPaths turns
 * the list back into remote paths.
 */
package com.melmetro.uservices.viewmodule.camera;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.melmetro.uservices.R;
import com.melmetro.uservices.database.ImageModelManager;
import com.melmetro.uservices.db.model.ImageModel;
import com.melmetro.uservices.util.ToastUtils;
import com.melmetro.uservices.util.UiUtils;
import com.melmetro.uservices.util.media.MediaFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CameraMediaAdapter extends BaseAdapter {

    CameraAddListener listener;
    /**
     * Must be set by setImageModels or setImagePaths before the adapter is used, because getCount
     * reads its size directly.
     */
    List<ImageModel> imageModels;

    Context context;
    int mode;
    private int imageSizeType;

    public CameraMediaAdapter(Context context){
        this.context = context;
    }


    @Override
    public int getCount() {
        return imageModels.size();
    }

    @Override
    public Object getItem(int i) {
        return imageModels.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift when entries are removed.
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup parent) {
        // A fresh view is inflated on every call and convertView is ignored, so each bind rebuilds
        // the listeners and restarts the Glide load.
        View view = View.inflate(context, R.layout.item_camera_video, null);
        View item_camera_add_lv = view.findViewById(R.id.item_camera_add_lv);
        View item_camera_img_rv = view.findViewById(R.id.item_camera_img_rv);
        View item_camera_del_imgv = view.findViewById(R.id.item_camera_del_imgv);
        ImageView item_camera_imgv = (ImageView)view.findViewById(R.id.item_camera_imgv);
        ImageView item_camera_tips_imgv = (ImageView)view.findViewById(R.id.item_camera_tips_imgv);
        item_camera_imgv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        View process_bar = view.findViewById(R.id.process_bar);
        View fail_imgv = view.findViewById(R.id.fail_imgv);
        View loading_lv = view.findViewById(R.id.loading_lv);
        TextView loading_text = (TextView)view.findViewById(R.id.loading_text);
        // Mode 0 reserves position 0 for the add cell, whatever model sits in that slot.
        if(i==0&&mode==0){
            item_camera_add_lv.setVisibility(View.VISIBLE);
            item_camera_img_rv.setVisibility(View.GONE);
            item_camera_add_lv.setOnClickListener(new ActionClickListener(this));
        }else{
            item_camera_add_lv.setVisibility(View.GONE);
            item_camera_img_rv.setVisibility(View.VISIBLE);
            if(mode==1) {
                item_camera_del_imgv.setVisibility(View.GONE);
            }else {
                item_camera_del_imgv.setVisibility(View.VISIBLE);
            }
            // Each media cell starts in its loading state with the image hidden;
            // MediaImageLoadListener is handed the overlay, the image and the delete button.
            loading_text.setText("加载中...");
            loading_lv.setVisibility(View.VISIBLE);
            item_camera_imgv.setVisibility(View.GONE);

            String netPath = imageModels.get(i).getNetPath();
            String localNetPath = imageModels.get(i).getLocalPath();
            // Without a stored local path, the database is asked for one by net path; an empty
            // answer leaves fileForClick null, and the network path is used instead.
            if(TextUtils.isEmpty(localNetPath)){
                localNetPath = ImageModelManager.getInstance().findLocalPath(netPath);
            }
            File fileForClick=null;
            if(!TextUtils.isEmpty(localNetPath)){
                fileForClick = new File(localNetPath);
            }

            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .fallback(R.mipmap.icon_weex_no_data)
                    .error(R.mipmap.icon_weex_no_data);
            Object source;
            // A local file wins over the network; for remote items, the x-oss-process query asks
            // the storage service for a video snapshot frame at t_1 instead of the whole video.
            if (fileForClick != null) {
                source = fileForClick;
            } else {
                UiUtils.normalizeUrl(netPath);
                source = netPath + "?x-oss-process=video/snapshot,t_1,m_fast";
            }
            Glide.with(context)
                    .load(source)
                    .apply(options)
                    .listener(new MediaImageLoadListener(this, loading_lv, item_camera_imgv, item_camera_del_imgv))
                    .into(item_camera_imgv);

            // The listeners capture the bind-time position, file and path; the delete listener
            // gets only the position.
            item_camera_tips_imgv.setOnLongClickListener(new LinkLongClickListener( this, fileForClick, netPath));
            item_camera_tips_imgv.setOnClickListener(new ItemClickListener( this, i, fileForClick, netPath));
            item_camera_del_imgv.setOnClickListener(new MediaDeleteClickListener(this, i));
        }

        return view;
    }

    /**
     * The MIME type comes from the URL's extension; with no known extension it is null, and the
     * system has only the URI to pick a viewer.
     */
    void openMediaUrl(String url) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Intent mediaIntent = new Intent(Intent.ACTION_VIEW);
        mediaIntent.setDataAndType(Uri.parse(url), mimeType);
        context.startActivity(mediaIntent);
    }

    /**
     * Hands a local video to an external player. From Android 7.0 a file URI can't leave the app,
     * hence the content URI with a read grant. FLAG_ACTIVITY_NEW_TASK allows starting from a
     * non-activity context. Any failure, such as no matching player, ends in a toast instead of a
     * crash.
     */
    void playLocalVideo(File file){
        try {
            // 调用系统播放器播放视频
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // 如果在Android7.0以上,使用FileProvider获取Uri
                uri = FileProvider.getUriForFile(context, MediaFileUtils.FILE_AUTHORITY, file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(file);
            }
            intent.setDataAndType(uri, "video/*");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
            ToastUtils.showToast(context, "没有找到本地播放器！");
        }
    }

    private List<String> getPicPaths() {
        List<String> pics = new ArrayList<>();
        for (ImageModel m : imageModels) {
            if (m.getType() == 2) {
                pics.add(m.getLocalPath());
            } else {
                pics.add(m.getNetPath());
            }
        }
        return pics;
    }

    /**
     * Builds the list of remote paths and writes a predicted upload URL into any model still
     * missing one, so later reads see the same URL.
     */
    public List<String> getNetPaths(){
        List<String> pics = new ArrayList<>();
        // In mode 0, returns an empty list when only the add cell is present; mode 1 has no add
        // cell.
        if(imageModels!=null&&imageModels.size()>(mode==0?1:0)){
            for(ImageModel model : imageModels){
                if(TextUtils.isEmpty(model.getNetPath())) {
                    model.setNetPath("http://media-host.example/uploads/work_img/" + ImageModelManager.buildFileName(model));
                }
                pics.add(model.getNetPath());
            }
            // Drops the add-cell entry: for example, four entries in mode 0 yield three paths.
            if(mode==0)pics.remove(0);
        }
        return pics;
    }

    public void setImageSizeType(int imageSizeType) {
        this.imageSizeType = imageSizeType;
    }

    /**
     * Mode 0 adds a leading add cell and delete buttons; mode 1 is display-only.
     */
    public void setMode(int mode){
        this.mode = mode;
    }

    public void setListener(CameraAddListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the caller's list itself, not a copy, so changes to it show on the next
     * notifyDataSetChanged.
     */
    public void setImageModels(List<ImageModel> imgsDatas) {
        this.imageModels = imgsDatas;
    }

    /**
     * Wraps each path as a type 3 model with only a net path; getView then finds local files
     * through the database lookup.
     */
    public void setImagePaths(List<String> datas) {
        List<ImageModel> imageModels = new ArrayList<>();
        for (String s: datas) {
            imageModels.add(new ImageModel().setNetPath(s).setType(3));
        }
        this.imageModels = imageModels;
    }
}
