/*
 * Shows records of past work-data syncs: count with success or failure, description, local and
 * remote file paths, and sync time. A long press opens a two-item menu. The first item deletes the
 * local file and the database record, then posts an EventBus event. The second posts a re-import
 * event with the local path, but only if that file still exists. Both actions require a non-empty
 * local path first. setItems swaps the list reference without notifying, so the caller must
 * trigger a redraw.
 */
package com.melmetro.uservices.partmine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.melmetro.uservices.R;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.db.work.WorkDbHelper;
import com.melmetro.uservices.db.work.model.DBWorkSyncEntity;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.ToastUtils;
import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class WorkSyncAdapter extends RecyclerView.Adapter<WorkSyncAdapter.WorkSyncViewHolder> {


    /**
     * Starts empty so the adapter reports no rows until setItems is called.
     */
    private List<DBWorkSyncEntity> items = new ArrayList<>();
    Context context;

    public WorkSyncAdapter() {
    }

    public WorkSyncAdapter(Context context) {
            // Needed for both row inflation and the long-press menu; the no-argument constructor
            // leaves it null.
            this.context = context;
    }

    public void setItems(List<DBWorkSyncEntity> models) {
        // Keeps the caller's list itself and does not notify the adapter.
        this.items = models;
    }

    @Override
    public WorkSyncViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_sync_work_data, parent, false);
        return new WorkSyncViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final WorkSyncViewHolder holder, int position) {
        final DBWorkSyncEntity model = items.get(position);

        // Status 1 is shown as success; every other value, including 0, is shown as failure.
        holder.countText.setText("同步条数：" + model.getCount() + "条 " + (model.getStatus() == 1 ? "成功" : "失败"));
        holder.descText.setText("数据内容：" + model.getSync_desc());
        holder.localPathText.setText("本地路径：" + model.getLocal_file_path());
        holder.netPathText.setText("网络路径：" + model.getNet_file_path());
        holder.timeText.setText("同步时间：" + formatTime(model.getCreate_time()));

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                showSyncMenu(model);

                return false;
            }
        });

    }

    /**
     * The callback's position follows the order of the items array: 0 is delete, 1 is re-import.
     */
    private void showSyncMenu(DBWorkSyncEntity model) {

        new MaterialDialog.Builder(context)
                .items(new String[]{"删除记录及本地文件", "重新导入"})
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        try {
                            // Checked before either action, so a record with no local path can be
                            // neither deleted nor re-imported from this menu.
                            if (TextUtils.isEmpty(model.getLocal_file_path())) {
                                ToastUtils.showToast(context, "文件路径为空！");
                                return;
                            }

                            File newFile = new File(model.getLocal_file_path());

                            if (position == 0) {
                                if (newFile.exists()) {
                                    // The boolean result of delete is ignored. The database record
                                    // is removed even if the file was already gone or could not be
                                    // deleted.
                                    newFile.delete();
                                }

                                // Runs before the event is posted, so a receiver reloading the
                                // records no longer sees this one. The adapter's own list is not
                                // changed here.
                                WorkDbHelper.deleteWorkSync(model);

                                // notify that the sync record was deleted
                                EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_20190716));
                            } else if (position == 1) {

                                // Re-import needs the file on disk. The event carries its path so
                                // the receiver knows which file to read.
                                if (!newFile.exists()) {
                                    ToastUtils.showToast(context, "文件已经删除，无法同步！");
                                    return;
                                }
                                // request a re-import of the local file
                                EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_20190717, model.getLocal_file_path()));
                            }
                            
                            
                        } catch (Exception e) {
                            // Any exception in either action is printed and swallowed, so the menu
                            // callback never propagates an error.
                            e.printStackTrace();
                        }
                    }
                }).build().show();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class WorkSyncViewHolder  extends RecyclerView.ViewHolder {

        TextView countText, descText, localPathText, netPathText, timeText;

        public WorkSyncViewHolder(View itemView) {
            super(itemView);
            countText = (TextView) itemView.findViewById(R.id.sync_work_tx_0);
            descText = (TextView) itemView.findViewById(R.id.sync_work_tx_1);
            localPathText = (TextView) itemView.findViewById(R.id.sync_work_tx_2);
            netPathText = (TextView) itemView.findViewById(R.id.sync_work_tx_3);
            timeText = (TextView) itemView.findViewById(R.id.sync_work_tx_4);
        }
    }

    public static String formatTime(long time) {
        // Same format as NetReqAdapter.formatTime: epoch milliseconds, shown in the device's
        // default locale and time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(time);
    }
}
