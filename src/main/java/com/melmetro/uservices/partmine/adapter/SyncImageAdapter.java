/*
 * RecyclerView adapter that lists locally stored images with their sync details. Each bind fills
 * one row from an ImageModel: a text block with local path, network path and creation time, a
 * status label, a Glide thumbnail, and work-order and type labels when the form type is not 0.
 * Listener objects created at bind time capture the row's model. Tapping the thumbnail previews
 * the image, tapping the label starts a sync, and a long press opens the delete dialog, whose
 * confirm listener deletes the record and posts an event.
 */
package com.melmetro.uservices.partmine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.melmetro.uservices.R;
import com.melmetro.uservices.db.model.ImageModel;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class SyncImageAdapter extends RecyclerView.Adapter<SyncImageAdapter.SyncViewHolder> {

    /**
     * Set only by the one-argument constructor. Inflation, the Glide loads and the delete dialog
     * all use it, and the listener classes read it directly.
     */
    Context                 context;

    private List<ImageModel>    imageModels = new ArrayList<>();

    public SyncImageAdapter() {

    }

    public SyncImageAdapter(Context context) {
        this.context = context;
    }

    /**
     * This keeps the caller's list by reference and does not notify observers, so rows change only
     * after a notify call on the adapter.
     */
    public void setImageModels(List<ImageModel> imageModels) {
        this.imageModels = imageModels;
    }

    @Override
    public SyncViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_sync_image, parent, false);
        return new SyncViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SyncViewHolder holder, int position) {

        ImageModel  model = imageModels.get(position);
        StringBuffer buffer = new StringBuffer();
        buffer.append("本地路径：");
        buffer.append("\n");
        buffer.append(model.getLocalPath());
        buffer.append("\n");
        buffer.append("\n");
        buffer.append("网络路径：");
        buffer.append("\n");
        buffer.append(model.getNetPath());
        buffer.append("\n");
        buffer.append("\n");
        buffer.append("创建时间：");
        buffer.append("\n");
        // The creation time is treated as epoch milliseconds and rendered by formatTime.
        buffer.append(formatTime(model.getCreateTime()));

        holder.contentText.setText(buffer.toString());
        // Type 1 gets the uploading label and any other type the sync label; the invalid-path
        // branch below overrides both.
        if (model.getType() != 1) {
            holder.statusText.setText("同步");
        } else {
            holder.statusText.setText("上传中");
        }

        if (!TextUtils.isEmpty(model.getLocalPath()) && new File(model.getLocalPath()).exists()) {
            Glide.with(context).load(new File(model.getLocalPath())).into(holder.thumbnailView);
        } else {
            // Loading a null file, instead of skipping the load, keeps a recycled row from showing
            // the previous item's thumbnail.
            Glide.with(context).load((File) null).into(holder.thumbnailView);
            holder.statusText.setText("本地路径无效 请长按删除！");
            holder.statusText.setVisibility(View.VISIBLE);
        }

        holder.thumbnailView.setOnClickListener(new PreviewClickListener(this, model));

        // Both labels are hidden first because holders are reused; otherwise a row with form type
        // 0 could keep labels from an earlier item.
        holder.workNoText.setVisibility(View.GONE);
        holder.typeText.setVisibility(View.GONE);
        if (model.getFormType() != 0) {
            holder.workNoText.setVisibility(View.VISIBLE);
            holder.typeText.setVisibility(View.VISIBLE);

            holder.workNoText.setText("工单号：" + (model.getWork_no() == null ? "无" : model.getWork_no()) );

            String  typeName = "类型：";
            // Form types 1 to 5 each append a fixed name, and any other nonzero value leaves only
            // the prefix. For form type 3 the label reads 类型：完成服务 服务工单.
            switch (model.getFormType()) {
                case 1 :
                    typeName += "打卡功能 凭证";
                    break;
                case 2 :
                    typeName += "产品编辑 凭证";
                    break;
                case 3 :
                    typeName += "完成服务 服务工单";
                    break;
                case 4 :
                    typeName += "完成服务 现场拍照";
                    break;
                case 5 :
                    typeName += "收费项目 凭证";
                    break;
            }
            holder.typeText.setText(typeName);
        }

        holder.itemView.setOnLongClickListener(new DeleteLongClickListener(this, model));

        holder.statusText.setOnClickListener(new SyncButtonClickListener(this, model, holder));
    }

    @Override
    public int getItemCount() {
        return imageModels.size();
    }


    /**
     * A new SimpleDateFormat is built on every call and uses the device's default time zone. For
     * example, millis 0 in a UTC+8 zone gives 1970-01-01 08:00:00.
     */
    public static String formatTime(long millis) {
        SimpleDateFormat    formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(millis);
    }


    /**
     * Shows a yes/no dialog: yes deletes through DeleteConfirmListener, and no only dismisses the
     * dialog.
     */
    void confirmDelete(ImageModel model) {

        new MaterialDialog.Builder(context)
                .content((CharSequence) "删除同步照片？")
                .contentColor(Color.BLACK)
                .contentGravity(GravityEnum.CENTER)
                .positiveText("是")
                .onPositive(new DeleteConfirmListener(this, model))
                .negativeText("否")
                .onNegative(new DeleteCancelListener(this))
                .build()
                .show();

    }

    public class SyncViewHolder extends RecyclerView.ViewHolder {

        TextView  workNoText;
        TextView  typeText;
        TextView  statusText;
        ImageView thumbnailView;
        TextView contentText;

        public SyncViewHolder(View itemView) {
            super(itemView);

            workNoText = (TextView) itemView.findViewById(R.id.sync_work_no_tx);
            typeText = (TextView) itemView.findViewById(R.id.sync_type_tx);
            statusText = (TextView) itemView.findViewById(R.id.sync_txt);
            thumbnailView = (ImageView) itemView.findViewById(R.id.sync_imgv);
            contentText = (TextView) itemView.findViewById(R.id.sync_text);
        }
    }

}
