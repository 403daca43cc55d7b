/*
 * Drives one work order (by uuid) through one of three flows chosen by the assignType extra: plain
 * assignment (1), reassignment with a reason (2), or booking the next visit (3). onCreate shapes
 * the screen for the flow, builds the bottom bar from stored UI config and asks the server for
 * assign_info. Each tappable field opens a picker: the service time and service type lists are
 * fetched from the server on first use, and technicians come back from OrganizationActivity as
 * JSON in onActivityResult. The submit methods check the picks, add them to the shared areoObj
 * payload and post it to work-order/main. Package-private methods stay reachable from the listener
 * and callback objects, which are each built with this activity.
 */
package com.melmetro.uservices.mvp.work.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.melmetro.uservices.R;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.db.work.WorkDbHelper;
import com.melmetro.uservices.db.work.model.DBNetReqModel;
import com.melmetro.uservices.db.work.model.DBUIConfigEntity;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.mvp.work.model.ChangeTimeModel;
import com.melmetro.uservices.mvp.work.model.OrgModel;
import com.melmetro.uservices.mvp.work.model.ServerTypeModel;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.picker.BottomChangeTimeMenuFragment;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.util.ToastUtils;
import com.melmetro.uservices.viewmodule.model.BFMViewModel;
import com.melmetro.uservices.viewmodule.model.BFMViewModelEx;
import com.melmetro.uservices.viewmodule.view.BFMBottomView2;
import com.melmetro.uservices.viewmodule.view.BFMEditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class WorkAssignActivity extends BaseActivity {

    private ToolbarHelper toolbarHelper;

    /**
     * Work order id from the launching intent; when it is null or empty, getData sends nothing.
     */
    String uuid;

    TextView bgm_value_tx, bgm_value_tx2,bgm_value_tx3, bgm_value_type_tx;
    private TextView bgm_title_tx2;
    private LinearLayout bottom_lv;

    private BFMEditText remark_edit;
    private LinearLayout remark_lv;

    /**
     * Request payload shared by both submit paths; submitData refuses to send while it is still
     * empty.
     */
    JSONObject areoObj = new JSONObject();

    ChangeTimeModel changeTimeModel;
    List<OrgModel> orgModels;
    List<String> datas = new ArrayList<>();
    /**
     * Titles shown in the service type dialog, rebuilt on each opening in the same order as
     * serverTypeModels.
     */
    List<String> chooseDatas;
    /**
     * Chosen entry of datas for flow 3: 0 and 1 are the two fixed options, 2 is the original
     * technician entry added by initTecData, and -1 means nothing is chosen yet.
     */
    int chooseIndex = -1;

    int assignType;//2=改派 3=预约下次上门
    int goTo;
    List<ServerTypeModel> serverTypeModels;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_assign_sale;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        this.toolbarHelper = toolbarHelper;
        toolbarHelper.setTitle("指派");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Missing extras read as 0 for goTo and assignType, so with no assignType neither the flow
        // 2 nor the flow 3 layout is applied.
        goTo = getIntent().getIntExtra("goTo", 0);
        uuid = getIntent().getStringExtra("uuid");
        assignType = getIntent().getIntExtra("assignType", 0);

        bgm_value_tx = (TextView) findViewById(R.id.bgm_value_tx);
        bgm_title_tx2 = (TextView) findViewById(R.id.bgm_title_tx2);
        bottom_lv = (LinearLayout) findViewById(R.id.bottom_lv);
        bgm_value_tx2 = (TextView) findViewById(R.id.bgm_value_tx2);
        bgm_value_type_tx = (TextView) findViewById(R.id.bgm_value_type_tx);
        bgm_value_tx3 = (TextView) findViewById(R.id.bgm_value_tx3);
        bgm_value_tx.setOnClickListener(this);
        bgm_value_tx2.setOnClickListener(this);
        bgm_value_tx3.setOnClickListener(this);
        bgm_value_type_tx.setOnClickListener(this);

        // Reassignment adds a reason editor whose value submitData sends under the key reason,
        // with at most 200 characters.
        if (assignType == 2) {
            bgm_title_tx2.setText("改派对象：");
            toolbarHelper.setTitle("改派");
            remark_lv = (LinearLayout) findViewById(R.id.edit_lv);
            remark_lv.setVisibility(View.VISIBLE);
            remark_edit = new BFMEditText(mContext);
            remark_edit.setKeyName("reason");
            remark_edit.setKeyText("原因");
            remark_edit.setOpt(new BFMViewModelEx().setMaxLength(200).setMinLine(3).setTitleTextSize(13));
            remark_lv.addView(remark_edit);
        }
        // The booking flow hides the toolbar's right view, shows the reason row and sets up a
        // technician choice list whose first two entries are fixed.
        if (assignType == 3) {
            toolbarHelper.getRightTitleView().setVisibility(View.GONE);
            findViewById(R.id.yuanyin_rv).setVisibility(View.VISIBLE);
            toolbarHelper.setTitle("预约下次上门");
            remark_lv = (LinearLayout) findViewById(R.id.edit_lv);
            remark_lv.setVisibility(View.VISIBLE);
            remark_edit = new BFMEditText(mContext);
            remark_edit.setKeyName("appoint_reason");
            remark_edit.setKeyText("原因");
            remark_edit.setOpt(new BFMViewModelEx().setMaxLength(200).setMinLine(3).setTitleTextSize(13));
            remark_lv.addView(remark_edit);

            datas.add("暂不指派");
            datas.add("重新指派");

            Drawable drawable = getResources().getDrawable(R.mipmap.vie_order_detail_more);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            bgm_value_type_tx.setCompoundDrawables(null, null, drawable, null);
            // Puts a 10dp gap between the type text and the more-arrow drawable, which appears
            // only in this flow.
            bgm_value_type_tx.setCompoundDrawablePadding(net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(mContext, 10.0));
        }

        initBottomView();
        getData();
    }

    /**
     * Builds the technician text from orgModels and shows it in the second value field. For
     * example, A (op_type 2, is_self 1) and B (op_type 2, is_self 0) give "A(负责) B".
     */
    final void initTecData() {
        if (orgModels == null || orgModels.size() == 0)
            return;
        // In the booking flow, only a technician list (first entry op_type 2) becomes the
        // original-technician option; an organisation list changes nothing.
        if (assignType == 3 && orgModels.get(0).getOp_type() != 2)
            return;

        StringBuffer tecs = new StringBuffer();
        for (OrgModel model : orgModels) {
            tecs.append(model.getName());
            if (model.getOp_type() == 2) {
                if (model.getIs_self() == 1) {
                    tecs.append("(负责)");
                }
            }
            tecs.append(" ");
        }

        if (assignType == 3) {
            String str = "原技师[" + tecs.toString().trim() + "]";
            bgm_value_tx2.setText(str);
            // The original-technician text is appended to datas as the third entry and
            // pre-selected, so submitNextData maps it to service_organization 1.
            chooseIndex = 2;
            datas.add(str);
        } else {
            bgm_value_tx2.setText(tecs.toString().trim());
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bgm_value_tx:
                showServerDialog();
                break;
            case R.id.bgm_value_tx2: {
                // In the booking flow this field picks from datas instead of opening the
                // organisation picker.
                if (assignType == 3){
                    showChooseDialog();
                    return;
                }

                String ext = null;
                // Passes the current selection to the picker as JSON, or null when nothing is
                // chosen yet.
                if (orgModels != null && orgModels.size() > 0) {
                    ext = JSON.toJSONString(orgModels);
                }

                // Permission bits: technician rights add 2 and organisation rights add 1.
                // Assignment uses the work_info_assign_* keys and reassignment the
                // work_info_re_assign_* keys; any other type leaves 0.
                int right = 0;
                switch (assignType) {
                    case 1:
                        if (WorkDbHelper.hasPermission("work_info_assign_tec"))
                            right += 2;
                        if (WorkDbHelper.hasPermission("work_info_assign_org"))
                            right += 1;
                        break;
                    case 2:
                        if (WorkDbHelper.hasPermission("work_info_re_assign_tec"))
                            right += 2;
                        if (WorkDbHelper.hasPermission("work_info_re_assign_org"))
                            right += 1;
                        break;
                }
                // Both rights (2 + 1 = 3) are sent as 0, the same value as no rights; only
                // tech-only (2) or org-only (1) reach the picker unchanged.
                if (right == 3) {
                    right = 0;
                }
                OrganizationActivity.goTo(WorkAssignActivity.this, null, right, ext);
            }
            break;
            case R.id.bgm_value_tx3:
                showYuanyinDialog();
                break;
            case R.id.bgm_value_type_tx:
                if (assignType == 3)
                    showServerTypeDialog("服务类型");
                break;
        }
    }

    /**
     * Starts the screen without a goTo extra, so onCreate reads goTo as 0.
     */
    public static void goTo(Context mContext, String uuid, int assignType) {
        Intent intent = new Intent(mContext, WorkAssignActivity.class);
        intent.putExtra("uuid", uuid);
        intent.putExtra("assignType", assignType);
        mContext.startActivity(intent);
    }

    public static void goTo(Context mContext, String uuid, int assignType, int goTo) {
        Intent intent = new Intent(mContext, WorkAssignActivity.class);
        intent.putExtra("uuid", uuid);
        intent.putExtra("assignType", assignType);
        intent.putExtra("goTo", goTo);
        mContext.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        boolean ok = false;

        if (data != null)
            ok = true;

        // Only results for request code 1001 that carry an intent are handled; a missing or empty
        // data extra keeps the previous selection.
        if (requestCode == 1001 & ok) {
            String orgJson = data.getStringExtra("data");
            if (TextUtils.isEmpty(orgJson))
                return;

            // Replaces the whole selection with the returned list and redraws the technician text.
            orgModels = JSON.parseArray(orgJson, OrgModel.class);
            initTecData();

        }
    }

    /**
     * Submits flow 1 or 2; it stops with a toast when no time or no technician or organisation is
     * chosen.
     */
    final void submitData(){
        if (areoObj.isEmpty()) {
            ToastUtils.showToast(mContext, "请选择服务时间！");
            return;
        }
        if (orgModels == null || orgModels.size() == 0) {
            ToastUtils.showToast(mContext, "请选择上门技师！");
            return;
        }

        // otherData is the same object as areoObj, so every key added below stays in areoObj after
        // the call.
        JSONObject otherData = areoObj;
        // The first entry decides the payload form: technicians are sent as type 2 with an array
        // of id and role (is_self), otherwise type 1 with the first entry's id as org_id.
        if (orgModels.get(0).getOp_type() == 2) {
            otherData.put("type", 2);
            JSONArray jsonArray = new JSONArray();
            for (OrgModel model : orgModels) {
                JSONObject jo = new JSONObject();
                jo.put("id", model.getId());
                jo.put("role", model.getIs_self());
                jsonArray.add(jo);
            }
            otherData.put("technician", jsonArray);
        } else {
            otherData.put("type", 1);
            otherData.put("org_id", orgModels.get(0).getId());
        }

        // The action is "assign" unless assignType is 2; only reassignment adds the reason, and
        // only when the editor has a result.
        String action = "assign";
        if (assignType == 2) {
            action = "re_assign";

            if (remark_edit != null && remark_edit.getResult() != null) {
                otherData.put("reason", remark_edit.getResult().getKeyValue());
            }
        }
        otherData.put("uuid", uuid);
        // The full selected list is sent as well, alongside the type-specific fields above.
        otherData.put("list", orgModels);

        RequestQueue.sendRequestWithCallback(mActivity,
                new DBNetReqModel().setAction(action).setUrlPath("work-order/main")
                , otherData, new WorkAssignSubmitCallback(this));
    }

    /**
     * Submits the booking flow. It checks the shown time text instead of areoObj, then the
     * technician choice, then the reason text.
     */
    final void submitNextData() {
        if (TextUtils.isEmpty(bgm_value_tx.getText().toString())) {
            ToastUtils.showToast(mContext, "请选择服务时间！");
            return;
        }
        if (chooseIndex == -1) {
            ToastUtils.showToast(mContext, "请选择上门技师！");
            return;
        }
        if (TextUtils.isEmpty(bgm_value_tx3.getText().toString())) {
            ToastUtils.showToast(mContext, "请选择上门原因！");
            return;
        }

        JSONObject otherData = areoObj;
        otherData.put("uuid", uuid);
        // Maps the list position to the server code: 0 gives 2, 1 gives 3, and 2 (the original
        // technician) gives 1.
        switch (chooseIndex) {
            case 0:
                otherData.put("service_organization", 2);
                break;
            case 1:
                otherData.put("service_organization", 3);
                break;
            case 2:
                otherData.put("service_organization", 1);
                break;
        }
        // Typed reason text wins; when the editor is empty, the reason label picked in the dialog
        // is sent under appoint_reason instead.
        if (remark_edit != null && remark_edit.getResult() != null && !TextUtils.isEmpty((String) remark_edit.getResult().getKeyValue())) {
            otherData.put("appoint_reason", remark_edit.getResult().getKeyValue());
        } else {
            otherData.put("appoint_reason", bgm_value_tx3.getText().toString());
        }

        String action = "add_appoint_info";
        RequestQueue.sendRequestWithCallback(mActivity,
                new DBNetReqModel().setAction(action).setUrlPath("work-order/main")
                , otherData, new AppointInfoSubmitCallback(this));
    }

    /**
     * Requests assign_info for this order; the reply goes to WorkAssignOrgCallback.
     */
    private void getData() {
        if (TextUtils.isEmpty(uuid)) {
            return;
        }

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uuid", uuid);

        RequestQueue.sendRequestWithCallback(mActivity,
                new DBNetReqModel().setAction("assign_info").setUrlPath("work-order/main")
                , jsonObject, new WorkAssignOrgCallback(this));
    }

    private void getServerTime() {
        RequestQueue.sendRequestWithCallback(mActivity,
                new DBNetReqModel().setUrlPath("technician/get-service-time")
                , null, new ChangeTimeCallback(this));
    }

    /**
     * The first tap with no time model only starts the fetch and opens nothing; a later tap opens
     * the time picker.
     */
    final void showServerDialog() {
        if (changeTimeModel == null) {
            getServerTime();
            return;
        }

        BottomChangeTimeMenuFragment bottomMenuFragment = new BottomChangeTimeMenuFragment();
        bottomMenuFragment.setContext(mActivity);
        bottomMenuFragment.setTimeModel(changeTimeModel);
        bottomMenuFragment.setDateSelectListener(new WorkTimeSelectListener(this));
        bottomMenuFragment.show(mActivity.getFragmentManager(), "BottomMenuFragment");
    }

    /**
     * The labels go to WorkTypeDialogCallback in this same order, so the callback can match them
     * by index.
     */
    private void showYuanyinDialog() {
        String[] str = new String[]{"技师原因", "客户需求", "其他"};
        new MaterialDialog.Builder(mContext)
                .title("上门原因")
                .items(str)
                .itemsCallback(new WorkTypeDialogCallback(this, str)).build().show();
    }

    private void showChooseDialog() {
        new MaterialDialog.Builder(mContext)
                .title("上门技师")
                .items(datas)
                .itemsCallback(new WorkAssignItemSelectListener(this)).build().show();
    }

    /**
     * Without a stored work/config_work_next_server_bottom entry, the screen shows no bottom bar.
     */
    private void initBottomView() {
        String configString = StringUtils.getConfigJson(mContext, "work", "config_work_next_server_bottom");
        if (TextUtils.isEmpty(configString))
            return;

        DBUIConfigEntity config = JSON.parseObject(configString,
                DBUIConfigEntity.class);
        // With config type 1, the real view model is nested under data and is re-serialised before
        // parsing; other types parse the whole string.
        if (config.getConfig_type() == 1)
            configString = JSON.toJSONString(config.getData());

        BFMViewModel viewModel = JSON.parseObject(configString,
                BFMViewModel.class);
        BFMBottomView2 bottomView = new BFMBottomView2(mContext);
        bottomView.setBottom_lv(bottom_lv);
        bottomView.setClickLs(new WorkAssignBottomClickListener(this));
        bottomView.setDatas(viewModel, null);
        bottom_lv.addView(bottomView);
    }

    private void getServerType(final String title) {
        RequestQueue.sendRequestWithCallback(mActivity,
                new DBNetReqModel().setAction("get_service_type").setUrlPath("work-order/main")
                , null, new WorkAssignServerTypeCallback(this, title));
    }

    final void showServerTypeDialog(final String title) {
        // A null list means it was never fetched, so this call only fetches it; an empty fetched
        // list gives a toast and no dialog.
        if (serverTypeModels == null) {
            getServerType(title);
        } else {
            if (serverTypeModels.size() == 0) {
                ToastUtils.showToast(mActivity, "暂无服务类型可选！");
                return;
            }

            chooseDatas = new ArrayList<>();
            for (ServerTypeModel model : serverTypeModels) {
                chooseDatas.add(model.getTitle());
            }

            new MaterialDialog.Builder(mContext)
                    .title(title)
                    .items(chooseDatas)
                    .itemsCallback(new ServerTypeSelectListener(this)).build().show();
        }
    }
}
