/*
 * Syncs completed work orders into the local database. The user picks a period in the range
 * dialog; TimeRangeSelectListener turns it into times for syncWorkOrders, and SyncRangeCallback
 * passes the returned file URL to downloadData. SyncDownloadCallback then hands the file to
 * downloadAndImport, which parses it on an io thread while SyncProgressObserver reports on the
 * main thread. The helper classes read the package-private activity and progressDialog fields
 * directly.
 */
package com.melmetro.uservices.net.request;

import android.app.Activity;
import android.text.TextUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.socks.library.KLog;
import com.melmetro.uservices.db.work.WorkDbHelper;
import com.melmetro.uservices.db.work.model.DBNetReqModel;
import com.melmetro.uservices.db.work.model.DBWorkEntity;
import com.melmetro.uservices.framework.application.BaseApplication;
import com.melmetro.uservices.util.media.MediaFileUtils;
import com.melmetro.uservices.util.FileDownloader;
import com.melmetro.uservices.util.ToastUtils;

import io.reactivex.Observable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 同步工单的工具类
 */
public class SyncManager {

    /**
     * Built lazily and reused across runs; the download runnables and the import observer write
     * their status text into it.
     */
    MaterialDialog progressDialog;
    private MaterialDialog rangeDialog;//选择时间范围的对话框

    Activity activity;

    public SyncManager(Activity context) {
        activity = context;
    }

    private void buildProgressDialog() {
        // Not cancelable and not auto-dismissed, so it stays open until its button is pressed.
        progressDialog = new MaterialDialog.Builder(activity)
                .title("请稍后...")
                .autoDismiss(false).cancelable(false)
                .negativeText("确认")
                .onNegative(new DismissDialogListener(this))
                .content((CharSequence) "请求中....")
                .build();
    }

    /**
     * 同步权限配置文件
     */
    public static void syncPermissionConfig() {
        KLog.e("获取权限配置文件");
        // Uses the application context and no loading dialog, so it needs no activity.
        RequestQueue.sendRequestFull(BaseApplication.application,
                new DBNetReqModel().setAction("get_permission")
                        .setUrlPath("permission/main"),
                null,false, new RoleConfigCallback());
    }

    /**
     * 把同步文件中的工单分批导入本地数据库
     */
    public boolean importWorkFile(File file) {
        // Streams the JSON array instead of loading it whole, saving works every 1000. For
        // example, 2500 works are written as 1000, 1000 and a final 500, and a count that is an
        // exact multiple ends with an empty final save.
        try {
            com.alibaba.fastjson.JSONReader reader = new com.alibaba.fastjson.JSONReader(new FileReader(file));
            reader.startArray();
            List<DBWorkEntity> objects = new ArrayList<>();
            while (reader.hasNext()) {
                DBWorkEntity vo = reader.readObject(DBWorkEntity.class);
                vo.setSync_type(1);//设置为同步的数据
                objects.add(vo);
                if(objects.size()==1000){
                    WorkDbHelper.saveWorks(objects);
                    objects.clear();
                }
            }
            reader.endArray();
            reader.close();
            WorkDbHelper.saveWorks(objects);
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void downloadAndImport(File file,String url,String timeDesc){
        // Checked before the dialog is shown, so a missing file produces only a toast.
        if (file==null || !file.exists()) {
            ToastUtils.showToast(activity, "文件不存在！");
            return;
        }
        if(progressDialog == null){
            buildProgressDialog();
        }
        if(!progressDialog.isShowing()){
            progressDialog.show();
        }
        Observable.create(new FileImportEmitter(this,file,url,timeDesc))
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(new SyncProgressObserver(this));
    }

    public void downloadData(String timeDesc, String url) {
        if(progressDialog == null){
            buildProgressDialog();
        }
        progressDialog.show();

        // The download target is a new file created through the activity with the SYNC prefix and
        // a .json extension.
        File f = MediaFileUtils.createFile(activity, "SYNC", ".json");
        new FileDownloader().download(url, f, new SyncDownloadCallback(this,url,timeDesc));
    }

    /**
     * 选择时间段得到工单数据的对话框
     */
    public void showRangeDialog(){
        // The dialog is built once and reused, so its item list and callback stay fixed after
        // first use.
        if(rangeDialog !=null){
            rangeDialog.show();
            return;
        }
        rangeDialog=new MaterialDialog.Builder(activity)
                .title("同步已经完成工单数据")
                .content((CharSequence) "查看历史已完成工单请先同步到本地查看")
                .items(new String[]{"最近7天","1个月","3个月","6个月","12个月","全部数据"})
                .itemsCallback(new TimeRangeSelectListener(this))
                .build();
        if(rangeDialog !=null)
            rangeDialog.show();
    }

    /**
     * 同步工单范围
     */
    public void syncWorkOrders(String startTime,String endTime){
        com.alibaba.fastjson.JSONObject postJson=new com.alibaba.fastjson.JSONObject();
        // A null or empty start time sends no range fields at all, which is how the all-data
        // choice is requested. The end time is sent only together with a start time.
        if(!TextUtils.isEmpty(startTime)){
            postJson.put("start_time",startTime);
            postJson.put("end_time",endTime);
        }
        RequestQueue.sendRequestWithCallback(activity, new DBNetReqModel()
                        .setAction("syn_work_order")
                        .setUrlPath("work-order/main"),
                postJson,new SyncRangeCallback(this,startTime,endTime));
    }
}
