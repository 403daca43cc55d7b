/*
 * Shows a list of work-order dynamic entries, binding each entity's description, time, title,
 * remark, position text and photo list into one row and hiding any part whose value is empty. The
 * list given to setModels is read directly on every bind, so a change to it only shows after the
 * caller sends a notify call. Tapping the position text opens navigation through
 * DynamicLocationClickListener, which uses this adapter's context.
 */
package com.melmetro.uservices.ui.work.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmetro.uservices.R;
import com.melmetro.uservices.db.work.model.DBWorkDynamicEntity;
import com.melmetro.uservices.mvp.work.model.MessageModel;
import com.melmetro.uservices.viewmodule.camera.BFMGrideView;
import com.melmetro.uservices.viewmodule.camera.ImageGridAdapter;

import java.util.List;

public class DynamicAdapter extends RecyclerView.Adapter<DynamicAdapter.DynamicViewHolder> {

    private DynamicItemListener itemListener;
    /**
     * Stored as given; while it is null, getItemCount reports zero rows.
     */
    private List<DBWorkDynamicEntity> models;
    /**
     * Package-visible so DynamicLocationClickListener can start navigation with it; also used to
     * inflate rows and to build the photo grid adapters.
     */
    Context context;

    public DynamicAdapter(Context mContext) {
        context = mContext;
    }

    public void setModels(List<DBWorkDynamicEntity> models) {
        this.models = models;
    }

    public void setItemListener(DynamicItemListener messageInterface) {
        this.itemListener = messageInterface;
    }

    @NonNull
    @Override
    public DynamicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_dynamic, parent, false);
        return new DynamicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DynamicViewHolder holder, int position) {
        DBWorkDynamicEntity model = models.get(position);
        // Visibility is set in both branches because holders are recycled; a row without a
        // description would otherwise keep showing the previous row's text.
        if (TextUtils.isEmpty(model.getDesc())) {
            holder.descText.setVisibility(View.GONE);
        } else {
            holder.descText.setVisibility(View.VISIBLE);
            holder.descText.setText(String.valueOf(model.getDesc()));
        }

        holder.timeText.setText(String.valueOf(model.getAdd_time()));
        holder.titleText.setText(String.valueOf(model.getOperate_type_desc()));
        // Only the first row gets the red icon, so the top entry stands out from the gray ones
        // below it.
        if (position == 0) {
            holder.iconView.setImageResource(R.mipmap.icon_dynamic_red);
        } else {
            holder.iconView.setImageResource(R.mipmap.icon_dynamic_gray);
        }
        if (TextUtils.isEmpty(model.getRemark())) {
            holder.remarkText.setVisibility(View.GONE);
        } else {
            holder.remarkText.setText(model.getRemark());
            holder.remarkText.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(model.getPosition())) {
            holder.mapText.setVisibility(View.GONE);
        } else {
            holder.mapText.setText(model.getPosition());
            holder.mapText.setVisibility(View.VISIBLE);
        }
        // The listener is attached even when the position text is hidden; the listener itself
        // ignores entities that have no latitude.
        holder.mapText.setOnClickListener(new DynamicLocationClickListener(this, model));

        // A new grid adapter is built on every bind from the entity's picture list; a null or
        // empty list just hides the grid.
        if (model.getPic() == null || model.getPic().size() == 0) {
            holder.photoGrid.setVisibility(View.GONE);
        } else {
            ImageGridAdapter adpter = new ImageGridAdapter(context);
            adpter.setType(1);
            adpter.setImageSizeType(2);
            adpter.setImagePaths(model.getPic());
            holder.photoGrid.setAdapter(adpter);
            holder.photoGrid.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return models == null ? 0 : models.size();
    }

    /**
     * Looks up the row's views once, when the holder is created, so binding does no further
     * lookups.
     */
    public class DynamicViewHolder extends RecyclerView.ViewHolder {

        BFMGrideView photoGrid;
        TextView titleText;
        TextView timeText;
        TextView descText;
        TextView remarkText;
        ImageView iconView;
        TextView mapText;

        public DynamicViewHolder(View itemView) {
            super(itemView);
            photoGrid = itemView.findViewById(R.id.camera_rv);
            timeText = itemView.findViewById(R.id.dynamic_time_tx);
            titleText = itemView.findViewById(R.id.dynamic_title_tx);
            descText = itemView.findViewById(R.id.dynamic_desc_tx);
            remarkText = itemView.findViewById(R.id.dynamic_remark_tx);
            mapText = itemView.findViewById(R.id.dynamic_map_tx);
            iconView = itemView.findViewById(R.id.dynamic_imgv);
        }
    }

    public interface DynamicItemListener {
        void onMessageAction(MessageModel model, int state);
    }
}
