/*
 * Lists stored network requests from the local database, one row each with description, formatted
 * time and the whole record as JSON. Tapping a row's sync label starts RequestQueue.runSync for
 * that record. A long press asks for confirmation, deletes the record by _id and posts an EventBus
 * event. setModels only swaps the list reference, so the caller must notify the adapter to redraw.
 */
package com.melmetro.uservices.partmine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melmetro.uservices.R;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.db.work.WorkDbHelper;
import com.melmetro.uservices.db.work.model.DBNetReqModel;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.EventMessage;
import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class NetReqAdapter extends RecyclerView.Adapter<NetReqAdapter.NetReqViewHolder> {


    /**
     * Starts empty so getItemCount returns 0 before setModels. Passing null to setModels would
     * make getItemCount throw a NullPointerException.
     */
    private List<DBNetReqModel> models = new ArrayList<DBNetReqModel>();
    private Context context;

    /**
     * Leaves context null, yet onCreateViewHolder and the delete dialog both use it. Rows can only
     * be shown with the Context constructor.
     */
    public NetReqAdapter() {
    }

    public NetReqAdapter(Context context) {
            this.context = context;
    }

    public void setModels(List<DBNetReqModel> models) {
        // Stores the caller's list itself and does not call notifyDataSetChanged.
        this.models = models;
    }

    @Override
    public NetReqViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_sync_data, parent, false);
        return new NetReqViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final NetReqViewHolder holder, int position) {
        final DBNetReqModel model = models.get(position);

        holder.descText.setText(model.getDesc());
        // Time is taken as epoch milliseconds and rendered by formatTime.
        holder.typeText.setText(formatTime(model.getTime()));
        // Serializes the whole record with fastjson, so every field of the stored request appears
        // in the row.
        holder.workNoText.setText(com.alibaba.fastjson.JSON.toJSONString(model));

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                showDeleteDialog(model);
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });

        holder.syncText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label changes before runSync is called, and this method never resets it.
                holder.syncText.setText("开始同步...");
                RequestQueue.runSync(model);
            }
        });
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    public class NetReqViewHolder  extends RecyclerView.ViewHolder {

        TextView workNoText, typeText, syncText, descText;

        public NetReqViewHolder(View itemView) {
            super(itemView);
            workNoText = (TextView) itemView.findViewById(R.id.sync_work_no_tx);
            typeText = (TextView) itemView.findViewById(R.id.sync_type_tx);
            syncText = (TextView) itemView.findViewById(R.id.sync_txt);
            descText = (TextView) itemView.findViewById(R.id.sync_text);
        }
    }

    /**
     * Builds a new formatter on each call, using the device's default locale and time zone. The
     * same millisecond value can therefore print differently on devices in different zones.
     */
    public static String formatTime(long time) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(time);
    }

    private void showDeleteDialog(final DBNetReqModel model) {
        new MaterialDialog.Builder(context)
                .content((CharSequence) "删除同步数据？")
                .contentColor(Color.BLACK)
                .contentGravity(GravityEnum.CENTER)
                .positiveText("是")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Only the database row is deleted here; the adapter's list is untouched.
                        // Whoever receives the event must reload the data.
                        WorkDbHelper.deleteNetReq(model._id);
                        dialog.dismiss();
                        // notify that the request queue has changed
                        EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_32920));
                    }
                })
                .negativeText("否")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .build()
                .show();
    }
}
