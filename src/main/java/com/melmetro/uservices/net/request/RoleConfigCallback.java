/*
 * Handles the permission-config response. A failure shows the message as a toast. A success
 * converts the data into role-config models, saves them and posts an event so listeners can
 * reload.
 */
package com.melmetro.uservices.net.request;

import com.socks.library.KLog;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.db.work.WorkDbHelper;
import com.melmetro.uservices.db.work.model.DBRoleConfigModel;
import com.melmetro.uservices.framework.application.BaseApplication;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 下载权限配置文件的回调
 */
final class RoleConfigCallback implements RequestQueue.DataCallback{
    @Override
    public void onResult(boolean ok, Object object) {
        if(!ok){
            ToastUtils.showToast(BaseApplication.application,String.valueOf(object));
            return;
        }
        // The generic response data is serialized back to JSON and parsed again to get typed
        // DBRoleConfigModel objects.
        List<DBRoleConfigModel> list= com.alibaba.fastjson.JSON.parseArray(com.alibaba.fastjson.JSON.toJSONString(object),DBRoleConfigModel.class);
        // An empty or missing list saves nothing and posts no event.
        if (list == null || list.size() == 0) {
            return;
        }
        KLog.e("权限文件OK");
        //OK就保存
        WorkDbHelper.saveRoleConfigs(list);
        EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_20190523));
    }
}
