/*
 * Syncs completed work-order history to the device. It hosts SyncWorkFragment, builds a bottom
 * action bar from a stored UI config, and offers a dialog of time ranges whose choice goes to
 * SyncTimeSelectListener. requestSync sends the "syn_work_order" request, with an optional time
 * range, to SyncDownloadCallback. When a main-thread EventBus message arrives with key
 * RequestCodes.CODE_20190717, its string value is used as a file path and passed to
 * SyncManager.downloadAndImport. The activity registers with EventBus in onCreate and unregisters
 * in onDestroy.
 */
package com.melmetro.uservices.mvp.partmine.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.melmetro.uservices.R;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.db.work.model.DBNetReqModel;
import com.melmetro.uservices.db.work.model.DBUIConfigEntity;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.net.request.SyncManager;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.util.ToastUtils;
import com.melmetro.uservices.viewmodule.model.BFMViewModel;
import com.melmetro.uservices.viewmodule.view.BFMBottomView2;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>
 * 同步历史工单数据
 */

public class SyncWorkActivity extends BaseActivity {

    private LinearLayout bottomLayout;
    /**
     * Created in onCreate; the event handler checks it for null before importing.
     */
    SyncManager syncPresenter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_work_sync_data;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle("同步历史工单记录");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration comes first in onCreate so that messages can be received from then on; the
        // isRegistered check avoids registering twice, which EventBus rejects.
        initEventBus();
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_lv);

        syncPresenter = new SyncManager(this);

        // After recreation the FragmentManager restores the fragment itself, so it is added only
        // on a fresh start to avoid a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.sync_fv, new SyncWorkFragment())
                    .commit(); // 将一个fragment添加进来
        }

        initBottomView();
    }

    /**
     * 同步数据
     */
    final void requestSync(String startTime, String endTime) {
        com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();
        // With a null or empty startTime the body is an empty JSON object; endTime is sent only
        // together with a non-empty startTime.
        if (!TextUtils.isEmpty(startTime)) {
            object.put("start_time", startTime);
            object.put("end_time", endTime);
        }
        // Both times are also passed to SyncDownloadCallback along with this activity.
        RequestQueue.sendRequestWithCallback(mContext,
                new DBNetReqModel()
                        .setAction("syn_work_order")
                        .setUrlPath("work-order/main"), object,
                new SyncDownloadCallback(this, startTime, endTime));
    }

    private void initBottomView() {
        String dataJson = StringUtils.getConfigJson(mContext, "work", "config_sync_work_data_bottom");
        DBUIConfigEntity configEntity = com.alibaba.fastjson.JSON.parseObject(dataJson, DBUIConfigEntity.class);
        // When config_type is 1, the usable payload is nested under data, so it is written back to
        // JSON and parsed from there; otherwise the whole config is parsed as BFMViewModel.
        if (configEntity.getConfig_type() == 1) {
            dataJson = com.alibaba.fastjson.JSON.toJSONString(configEntity.getData());
        }
        BFMBottomView2 bottomView = new BFMBottomView2(this);
        bottomView.setBottom_lv(bottomLayout);
        BFMViewModel model = com.alibaba.fastjson.JSON.parseObject(dataJson, BFMViewModel.class);
        bottomView.setDatas(model, null);
        // Bottom-bar taps go to SyncWorkClickListener, which receives this activity.
        bottomView.setClickLs(new SyncWorkClickListener(this));
        bottomLayout.addView(bottomView);
    }


    /**
     * 同步已经完成工单数据
     */
    final void showSyncDialog() {
        // Lists six choices, from the last 7 days to all data; SyncTimeSelectListener receives the
        // selection.
        MaterialDialog dialog = new MaterialDialog.Builder(mContext).
                title("同步已经完成工单数据").
                content((CharSequence) "（查看历史已完成工单请先同步到本地查看）").
                items(new String[]{
                        "最近7天", "1个月", "3个月", "6个月", "12个月", "全部数据"
                }).
                itemsCallback(new SyncTimeSelectListener(this))
                .build();
        if (dialog != null)
            dialog.show();
    }


    public static void start(Context context) {
        Intent intent = new Intent(context, SyncWorkActivity.class);
        context.startActivity(intent);
    }

    private void initEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage msgEvent) {
        int key = msgEvent.getKey();
        String stringValue = msgEvent.getStringValue();
        // Other keys are ignored. The message's string value is treated as a file path and
        // imported, with null given for the other two arguments.
        if (key == RequestCodes.CODE_20190717) {
            if (syncPresenter == null) {
                // If the sync manager is missing, the user is asked to try again and nothing is
                // imported.
                ToastUtils.showToast(mContext, "发生错误，请重试！");
                return;
            }
            syncPresenter.downloadAndImport(new File(stringValue), null, null);
        }
    }
}
