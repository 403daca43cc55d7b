/*
 * Backs a list of BFMFileModel rows. getView builds a photo row for fileType 1 and a named row
 * with an icon chosen by file extension for any other type. A photo row loads through Glide, using
 * a locally cached file when ImageModelManager knows one and otherwise a resized network image.
 * setFiles only swaps the list reference and does not notify the list view, so the owner must
 * trigger a refresh.
 */
package com.melmetro.uservices.viewmodule.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melmetro.uservices.R;
import com.melmetro.uservices.database.ImageModelManager;
import com.melmetro.uservices.util.UiUtils;
import com.melmetro.uservices.viewmodule.model.BFMFileModel;

import java.io.File;
import java.util.List;

public class FileListAdapter extends BaseAdapter {
    private Context context;
    private List<BFMFileModel> files;

    public void setFiles(List<BFMFileModel> modes) {
        this.files = modes;
    }


    public FileListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A list that was never set counts as empty, so the view shows no rows.
        return files == null ? 0 : files.size();
    }

    @Override
    public Object getItem(int position) {
        return files.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        // The passed-in contentView is always replaced by a freshly inflated layout, so rows are
        // never reused.
        BFMFileModel model = files.get(position);
        if(model.getFileType() ==1){

            contentView = View.inflate(context, R.layout.view_bgm_item_file_photo, null);
            ImageView item_camera_imgv = contentView.findViewById(R.id.item_camera_imgv);
            String netPath = model.getFile_url();
            // With a null URL no load is started, and the image view keeps its layout default.
            if (netPath != null) {
                String localNetPath = ImageModelManager.getInstance().findLocalPath(netPath);
                File file = null;
                if (!TextUtils.isEmpty(localNetPath)) {
                    file = new File(localNetPath);
                }
                RequestOptions options = new RequestOptions()
                        .placeholder(R.mipmap.icon_weex_no_data)//图片加载出来前，显示的图片
                        .fallback(R.mipmap.icon_weex_no_data)//url为空的时候,显示的图片
                        .error(R.mipmap.icon_weex_no_data);//图片加载失败后，显示的图片
                Object source;
                // A local copy is preferred, so an image that is already cached is shown without a
                // network request.
                if (file != null) {
                    source = file;
                } else {
                    UiUtils.normalizeUrl(netPath);
                    // The appended query asks the server for a 300x300 fill-resized image rather
                    // than the full-size file.
                    source = netPath + "?x-oss-process=image/resize,m_fill,h_300,w_300";
                }
                Glide.with(context).load(source).apply(options).into(item_camera_imgv);
            }

        }else{

            contentView = View.inflate(context, R.layout.view_bgm_item_file, null);
            ImageView item_tec_imgv = contentView.findViewById(R.id.item_tec_imgv);
            TextView item_tec_name_tv = contentView.findViewById(R.id.item_tec_name_tv);
            String title = model.getFile_name();
            // Both an empty name and the literal text "null" are shown as the placeholder name.
            if (TextUtils.isEmpty(title) || title.equals("null")) {
                title = "无名称";
            }
            item_tec_name_tv.setText(title);
            String file_extion = model.getFile_extion();
            // A switch on a null String throws NullPointerException, so null is replaced by ""
            // before the switch.
            if (file_extion == null) file_extion = "";

            // The extension is matched exactly and case-sensitively, so "PDF" gets the default
            // icon; a null extension also gets the default icon.
            switch (file_extion){
                case "pdf":
                    item_tec_imgv.setImageResource(R.mipmap.icon_file_pdf);
                    break;
                case "doc":
                case "docx":
                    item_tec_imgv.setImageResource(R.mipmap.icon_file_word);
                    break;
                case "xlsx":
                case "xls":
                    item_tec_imgv.setImageResource(R.mipmap.icon_file_excel);
                    break;
                case "txt":
                    item_tec_imgv.setImageResource(R.mipmap.icon_file_txt);
                    break;
                default:
                    item_tec_imgv.setImageResource(R.mipmap.icon_file_default);
            }
        }

        return contentView;
    }
}
