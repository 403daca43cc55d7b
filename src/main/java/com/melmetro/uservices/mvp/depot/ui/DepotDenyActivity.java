package com.melmetro.uservices.mvp.depot.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melmetro.uservices.R;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.db.work.model.DBNetReqModel;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;

/**
 * Reason form for refusing (even types) or voiding (odd types) a depot document: 0/1 depot in,
 * 2/3 depot out, 4/5 transfer; 6 stops a transfer; 7 refuses and 8 finishes an inventory.
 */
public class DepotDenyActivity extends BaseActivity {

    int type;
    private String uuid;
    private String jsonStr;
    private EditText remarkEdit;

    public static void goTo(Context context, int type, String uuid, String jsonStr) {
        Intent intent = new Intent(context, DepotDenyActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("uuid", uuid);
        intent.putExtra("jsonStr", jsonStr);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_depot_deny;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbar) {
        int t = getIntent().getIntExtra("type", 0);
        toolbar.setTitle(t == 8 ? "完成盘点" : t == 6 ? "终止" : (t == 7 || t % 2 == 0) ? "拒绝" : "作废");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getIntExtra("type", 0);
        uuid = getIntent().getStringExtra("uuid");
        jsonStr = getIntent().getStringExtra("jsonStr");
        remarkEdit = findViewById(R.id.deny_remark_et);
        findViewById(R.id.deny_submit_tx).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.deny_submit_tx) {
            submit();
        } else {
            super.onClick(v);
        }
    }

    private void submit() {
        String remark = remarkEdit.getText().toString().trim();
        if (TextUtils.isEmpty(remark) && type != 8) {
            ToastUtils.showToast(mContext, "请填写原因！");
            return;
        }
        JSONObject params = TextUtils.isEmpty(jsonStr) ? new JSONObject() : JSON.parseObject(jsonStr);
        params.put("uuid", uuid);
        params.put("audit_remark", remark);

        String urlPath;
        if (type == 0 || type == 1) {
            urlPath = "depot-in-warehouse/main";
        } else if (type == 2 || type == 3) {
            urlPath = "depot-leave-warehouse/main";
        } else if (type == 4 || type == 5 || type == 6) {
            urlPath = "depot-allocation/main";
        } else {
            urlPath = "inventory/main";
        }
        String action = type == 8 ? "finish" : type == 6 ? "stop" : (type == 7 || type % 2 == 0) ? "refuse" : "invalid";
        DBNetReqModel model = new DBNetReqModel().setDesc("审核").setTime(System.currentTimeMillis())
                .setAction(action).setUrlPath(urlPath);
        RequestQueue.sendRequestWithCallback(mContext, model, params, new DepotDenyCallback(this));
    }
}
