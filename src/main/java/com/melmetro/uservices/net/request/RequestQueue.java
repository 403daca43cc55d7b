/*
 * Sends requests to the API service in two ways. sendRequestFull makes a one-off call whose result
 * reaches a DataCallback through ApiCallObserver, and it can show a loading dialog. The
 * pending-sync path reads stored requests from the database and sends them one at a time.
 * resumePendingSync starts that chain unless the static running flag is set, runSync sets the
 * flag, and PendingSyncObserver either sends the next record or clears the flag.
 */
package com.melmetro.uservices.net.request;

import android.content.Context;

import com.socks.library.KLog;
import com.melmetro.uservices.api.ApiService;
import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.db.work.WorkDbHelper;
import com.melmetro.uservices.db.work.model.DBNetReqModel;
import com.melmetro.uservices.framework.net.RestApiRxJavaMagager;

/**
 * 这是一个队列类，防止误操作导致同步出现多个通道
 */
public class RequestQueue {

    /**
     * 请求网络需要实现的接口
     */
    public interface DataCallback{
        /**
         * ok is true with the response data on success, and false with a message string on
         * failure.
         */
        void onResult(boolean ok ,Object object);
    }

    public static void sendRequest(Context mContext, DBNetReqModel requestModel, com.alibaba.fastjson.JSONObject postJson) {
        sendRequestFull(mContext, requestModel, postJson, true, null);
    }

    public static void sendRequestWithCallback(Context mContext, DBNetReqModel requestModel, com.alibaba.fastjson.JSONObject postJson,DataCallback dataInterface) {
        sendRequestFull(mContext, requestModel, postJson, true,dataInterface);
    }

    public static void sendRequestFull(Context mContext, DBNetReqModel requestModel, com.alibaba.fastjson.JSONObject postJson, boolean showDialog, final DataCallback dataInterface){
        ApiService apiService = RestApiRxJavaMagager.getApiService();
        // With no API service, the callback gets a no-network message and no dialog is shown.
        if (apiService == null) {
            if(dataInterface!=null) dataInterface.onResult(false,"没有网络！");
            return;
        }
        if(showDialog){
            SoftApplication.instance.showLoadingDialog(mContext);
        }
        // A null postJson leaves any JSON already set on the model unchanged.
        if (postJson!=null) {
            requestModel.setNetJsonReq(com.alibaba.fastjson.JSON.toJSONString(postJson));
        }
        apiService.request(requestModel)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiCallObserver(dataInterface,showDialog));
    }

    /**
     * Only read in a log line here; nothing here updates it.
     */
    public static long lastSyncTime=0;
    public static boolean running=false;

    /**
     * 同步异常后重新恢复
     */
    public static void resumePendingSync(){
        // Returns early while a chain is sending. The flag is cleared only by PendingSyncObserver,
        // or by runSync when it finds no API service.
        if (running) {
            KLog.b("正在运行...");
            return;
        }
        DBNetReqModel model = WorkDbHelper.getNextNetReq();
        if (model == null) {
            running = false;
            KLog.b("重置运行false...");
            return;
        }
        runSync(model);
    }

    /**
     * Does not check running itself, so calling it directly while a chain runs starts a second
     * chain.
     */
    public static void runSync(DBNetReqModel model) {
        ApiService apiService = RestApiRxJavaMagager.getApiService();
        if (apiService == null) {
            running=false;
            return;
        }
        running=true;
        KLog.b("运行ing...");
        apiService.request(model)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new PendingSyncObserver(model));
    }

}
