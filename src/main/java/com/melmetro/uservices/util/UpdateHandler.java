package com.melmetro.uservices.util;

import android.os.Handler;
import android.os.Message;

class UpdateHandler extends Handler {
    final UpdateService service;

    UpdateHandler(UpdateService service) {

        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 0 means the download failed; 1 means it finished, so the final state is shown before
            // the service stops.
            case 0:
                service.stopSelf();
                break;
            case 1:
                service.updateProgress(service,-1001L);
                UpdateService.installApk(service);
                service.stopSelf();
                break;
        }
    }
}
