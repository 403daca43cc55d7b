package com.melmetro.uservices.util;

import android.os.Message;
import com.melmetro.uservices.constants.RequestCodes;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * Reports to the notification, the event bus under key 37008, and the service handler.
 */
class UpdateDownloadListener implements FileDownloader.DownloadCallback {
    final UpdateService service;

    UpdateDownloadListener(UpdateService service){
        this.service = service;
    }

    @Override
    public void onSuccess(File file) {
        // -1001 is the completed marker that updateProgress receives.
        service.updateProgress(service,-1001L);
        Message message=new Message();
        //发送一个空消息到主线程 通知下载完成
        message.what = 1;
        service.handler.sendMessage(message);
    }

    @Override
    public void onProgress(long progress) {
        service.updateProgress(service,progress);
        // The posted text is the progress with a "%" suffix even when it is a byte count.
        EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_37008, progress+"%"));
    }

    @Override
    public void onFailure(Exception e) {
        // -1002 marks failure; subscribers of 37008 receive "ERROR".
        service.updateProgress(service,-1002L);
        EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_37008,"ERROR"));
        Message message=new Message();
        //发送一个空消息到主线程 通知下载失败
        message.what = 0;
        LogUtil.d("DownLoadThread Exception"+e);
        service.handler.sendMessage(message);
    }
}
