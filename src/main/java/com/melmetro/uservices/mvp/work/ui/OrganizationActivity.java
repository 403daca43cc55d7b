/*
 * Lets the user pick organizations or technicians, shows the picks as removable labels, and hands
 * the selection back in one of several ways. getOrgModels holds the selection, and initLableData
 * rebuilds the parallel labels and labelsId lists from it after every change, while addLable
 * decides whether a new pick is appended or replaces the rest. onCreate reads the Intent extras,
 * adds a remark editor when mode is 2 and an attachment picker when showAttachment is set, and
 * requests the history list. It then either loads existing authorization data (authType nonzero,
 * jsonStr is a uuid) or parses jsonStr as a preselected list. The toolbar confirm button chooses
 * among posting an EventBus message, submitting authorization, returning a result, or asking for a
 * lead.
 */
package com.melmetro.uservices.mvp.work.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.melmetro.uservices.R;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.db.work.model.DBNetReqModel;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.mvp.work.model.OrgModel;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.ui.work.adapter.OrgAdapter;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.ToastUtils;
import com.melmetro.uservices.viewmodule.LineItemDecoration;
import com.melmetro.uservices.viewmodule.model.BFMViewModel;
import com.melmetro.uservices.viewmodule.model.BFMViewModelEx;
import com.melmetro.uservices.viewmodule.view.BFMEditText;
import com.melmetro.uservices.viewmodule.view.BFMPhotoEditView;
import com.melmetro.uservices.widget.stackLable.StackLabel;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrganizationActivity extends BaseActivity {
    private ImageView seacher_imgv;
    protected StackLabel stack_label;
    private RecyclerView bfm_rv;
    private OrgAdapter organAdapter;
    /**
     * In mode 1 every pick replaces the selection; mode 2 adds a remark field and confirm returns
     * the result directly; other values allow technician multi-select followed by the lead dialog.
     */
    private int mode;
    /**
     * A nonzero authType switches to authorization: jsonStr is sent as a uuid, and confirm submits
     * labelsId instead of returning a result.
     */
    private int authType;
    private String jsonStr;
    private boolean isGoBack;
    private boolean isFromContractAdd;
    private boolean showAttachment;
    private ToolbarHelper toolbarHelper;
    private LinearLayout remark_lv, attachment_lv;
    private BFMEditText remark_edit;
    private BFMPhotoEditView bfmPhotoEditView;
    private int mType;
    /**
     * Candidates shown in the list by initListView, kept apart from getOrgModels, which is the
     * current selection.
     */
    List<OrgModel> orgModels;
    List<OrgModel> getOrgModels = new ArrayList<>();
    /**
     * labels and labelsId are rebuilt together from getOrgModels, so index i in each refers to
     * getOrgModels.get(i).
     */
    private List<String> labels = new ArrayList<>();
    private List<String> labelsId = new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_organization;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        this.toolbarHelper = toolbarHelper;
        toolbarHelper.setRightTitle("确认");
        toolbarHelper.setTitle("选择组织");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEventBus();
        seacher_imgv = findViewById(R.id.seacher_imgv);
        stack_label = findViewById(R.id.stack_label);
        bfm_rv = findViewById(R.id.bfm_rv);
        seacher_imgv.setOnClickListener(this);
        mode = getIntent().getIntExtra("mode", 0);
        authType = getIntent().getIntExtra("authType", 0);
        jsonStr = getIntent().getStringExtra("jsonStr");
        mType = getIntent().getIntExtra("mType", 0);
        isGoBack = getIntent().getBooleanExtra("isGoBack", false);
        isFromContractAdd = getIntent().getBooleanExtra("isFromContractAdd", false);
        showAttachment = getIntent().getBooleanExtra("showAttachment", false);
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            // Uses the toolbarHelper saved by initToolbar, so that callback has to have run before
            // this line.
            toolbarHelper.setTitle(title);
        }
        if (mode == 2) {
            remark_lv = findViewById(R.id.remark_lv);
            remark_lv.setVisibility(View.VISIBLE);
            remark_edit = new BFMEditText(mContext);
            remark_edit.setKeyName("remark");
            remark_edit.setKeyText("备注");
            remark_edit.setOpt(new BFMViewModelEx().setMaxLength(200).setMinLine(4).setTitleTextSize(13));
            remark_lv.addView(remark_edit);
        }
        if (showAttachment) {
            attachment_lv = findViewById(R.id.attachment_lv);
            attachment_lv.setVisibility(View.VISIBLE);
            bfmPhotoEditView = new BFMPhotoEditView(mContext, 1);
            bfmPhotoEditView.setActivity(this);
            BFMViewModel viewModel = new BFMViewModel();
            viewModel.setKeyName("audit_attachment");
            viewModel.setKeyValue("附件");
            viewModel.setShow(true);
            bfmPhotoEditView.setDatas(viewModel, "{}");
            bfmPhotoEditView.setKeyName("audit_attachment");
            attachment_lv.addView(bfmPhotoEditView);
        }
        initLable();
        // The history list is requested in every mode, before the early return below.
        getData();
        if (authType != 0) {
            getAuthData();
        } else {
            // With no preselection the selection starts empty and initLableData is not called, so
            // the label row keeps its layout visibility.
            if (TextUtils.isEmpty(jsonStr)) return;
            // In this branch jsonStr must be a JSON array of OrgModel; each entry becomes one
            // label.
            getOrgModels = JSON.parseArray(jsonStr, OrgModel.class);
            initLableData();
        }
    }

    /**
     * Fills the RecyclerView from orgModels and does nothing for a null or empty list. The first
     * call creates and wires the adapter; later calls only swap the data and refresh, so the
     * decoration and listener are added once.
     */
    final void initListView() {
        if(orgModels == null || orgModels.size() == 0){
            return;
        }
        if (null != organAdapter) {
            organAdapter.setOrgs(orgModels);
            organAdapter.notifyDataSetChanged();
            return;
        }
        organAdapter = new OrgAdapter(this);
        organAdapter.setOrgs(orgModels);
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        bfm_rv.setLayoutManager(manager);
        bfm_rv.addItemDecoration(new LineItemDecoration(mContext, R.dimen.bfm_line_height_1dp));
        bfm_rv.setAdapter(organAdapter);
        bfm_rv.setNestedScrollingEnabled(false);
        organAdapter.setListener(new OrgSelectListener(this));
    }

    private void initLable() {
        stack_label.setViewResType(1);
        stack_label.setLabelCallback(new LabelRemoveListener(this));
    }

    /**
     * Requests the assignment history for mType; OrgListCallback receives the reply.
     */
    private void getData() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", mType);
        DBNetReqModel netReqModel = new DBNetReqModel()
                .setDesc("指派历史记录")
                .setTime(System.currentTimeMillis())
                .setAction("assign_history")
                .setUrlPath("work-order/main");
        RequestQueue.sendRequestWithCallback(mContext, netReqModel, jsonObject, new OrgListCallback(this));
    }

    /**
     * Loads the existing authorization for the uuid held in jsonStr; OrgLabelCallback receives the
     * reply.
     */
    private void getAuthData() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uuid", jsonStr);
        DBNetReqModel netReqModel = new DBNetReqModel()
                .setDesc("授权记录")
                .setTime(System.currentTimeMillis())
                .setAction("auth_data_view")
                .setUrlPath("work-order/main");
        RequestQueue.sendRequestWithCallback(mContext, netReqModel, jsonObject, new OrgLabelCallback(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.toolbar_right_title) {
            // Confirm is refused until at least one entry is selected.
            if (getOrgModels == null || getOrgModels.size() == 0) {
                ToastUtils.showToast(mActivity, "请选择技师或组织！");
                return;
            }
            // Branch priority: isGoBack first, then authorization, then the mode 2 direct return,
            // otherwise the lead dialog.
            if (isGoBack) {
                // Only the first selected entry is sent, as a name/id JSON string posted under
                // CODE_2020010401.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("name", getOrgModels.get(0).getName());
                jsonObject.put("id", getOrgModels.get(0).getId());
                EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2020010401, jsonObject.toJSONString()));
                finish();
            } else if (authType != 0) {
                submitAuthData();
            } else {
                if (mode == 2) {
                    goBack();
                } else {
                    showAssignDialog();
                }
            }
        } else if (v.getId() == R.id.seacher_imgv) {
            OrganizationSeacherActivity.goTo(mActivity, mType, isFromContractAdd);
        }
    }

    /**
     * Every launcher starts this screen for a result: request code 1001 for the titled variants,
     * 1002 for the two without title or type; goBack answers with result code 1002.
     */
    public static void goTo(Activity context, String title, int type, String jsonStr) {
        Intent intent = new Intent(context, OrganizationActivity.class);
        intent.putExtra("jsonStr", jsonStr);
        intent.putExtra("title", title);
        intent.putExtra("mType", type);
        context.startActivityForResult(intent, 1001);
    }

    public static void goTo(Activity context, String title, int type, String jsonStr, int mode) {
        Intent intent = new Intent(context, OrganizationActivity.class);
        intent.putExtra("jsonStr", jsonStr);
        intent.putExtra("title", title);
        intent.putExtra("mType", type);
        intent.putExtra("mode", mode);
        context.startActivityForResult(intent, 1001);
    }

    public static void goToFromContractAdd(Activity context, String title, int type, String jsonStr, int mode) {
        Intent intent = new Intent(context, OrganizationActivity.class);
        intent.putExtra("jsonStr", jsonStr);
        intent.putExtra("title", title);
        intent.putExtra("mType", type);
        intent.putExtra("isFromContractAdd", true);
        intent.putExtra("mode", mode);
        context.startActivityForResult(intent, 1001);
    }

    public static void goToShowAttachment(Activity context, String title, int type, String jsonStr, int mode) {
        Intent intent = new Intent(context, OrganizationActivity.class);
        intent.putExtra("jsonStr", jsonStr);
        intent.putExtra("title", title);
        intent.putExtra("mType", type);
        intent.putExtra("mode", mode);
        intent.putExtra("showAttachment", true);
        context.startActivityForResult(intent, 1001);
    }

    public static void goTo(Fragment context, String title, int type, String jsonStr, int mode) {
        Intent intent = new Intent(context.getContext(), OrganizationActivity.class);
        intent.putExtra("jsonStr", jsonStr);
        intent.putExtra("title", title);
        intent.putExtra("mType", type);
        intent.putExtra("mode", mode);
        context.startActivityForResult(intent, 1001);
    }

    public static void goTo(Activity context, String jsonStr, int mode) {
        Intent intent = new Intent(context, OrganizationActivity.class);
        intent.putExtra("jsonStr", jsonStr);
        intent.putExtra("mode", mode);
        context.startActivityForResult(intent, 1002);
    }

    public static void goToAndGoBack(Activity context, String jsonStr, int mode) {
        Intent intent = new Intent(context, OrganizationActivity.class);
        intent.putExtra("jsonStr", jsonStr);
        intent.putExtra("mode", mode);
        intent.putExtra("isGoBack", true);
        context.startActivityForResult(intent, 1002);
    }

    /**
     * Authorization variant: here jsonStr is the uuid sent to the server, not a JSON list.
     */
    public static void goTo(Activity context, String title, int type, int authType, String jsonStr) {
        Intent intent = new Intent(context, OrganizationActivity.class);
        intent.putExtra("jsonStr", jsonStr);
        intent.putExtra("title", title);
        intent.putExtra("authType", authType);
        intent.putExtra("mType", type);
        context.startActivityForResult(intent, 1001);
    }

    final void goBack() {
        // Returns the whole selection as a JSON array under data, plus attachment and remark when
        // those views exist; String.valueOf turns a null key value into the text "null".
        String jsonStr = JSON.toJSONString(getOrgModels);
        Intent intent = new Intent();
        intent.putExtra("data", jsonStr);
        if (bfmPhotoEditView != null && bfmPhotoEditView.getResult() != null) {
            intent.putExtra("audit_attachment", String.valueOf(bfmPhotoEditView.getResult().getKeyValue()));
        }
        if (remark_edit != null && remark_edit.getResult() != null) {
            intent.putExtra("remark", String.valueOf(remark_edit.getResult().getKeyValue()));
        }
        setResult(1002, intent);
        finish();
    }

    private void showAssignDialog() {
        // A single pick is its own lead: it is marked is_self 1 and returned without a dialog.
        // With several picks the dialog lists labels, whose order matches getOrgModels.
        if (getOrgModels.size() == 1) {
            getOrgModels.get(0).setIs_self(1);
            goBack();
            return;
        }
        new MaterialDialog.Builder(mContext)
                .title("选择负责人")
                .items(labels)
                .itemsCallback(new OrgLeadSelectListener(this))
                .build()
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picks that return with request code 1001 carry one OrgModel as JSON under data; an empty
        // payload is ignored.
        if (requestCode == 1001 && data != null) {
            String jsonData = data.getStringExtra("data");
            if (TextUtils.isEmpty(jsonData)) return;
            OrgModel labelEntity = JSON.parseObject(jsonData, OrgModel.class);
            addLable(labelEntity);
        }
    }

    /**
     * Resets is_self on every entry, so a lead marked earlier is dropped whenever the labels are
     * rebuilt. Technicians (op_type 2) get a technician suffix on their label, and the label row
     * is hidden when the selection is empty.
     */
    final void initLableData() {
        labels.clear();
        labelsId.clear();
        for (int i = 0; i < getOrgModels.size(); i++) {
            getOrgModels.get(i).setIs_self(0);
            OrgModel org = getOrgModels.get(i);
            labelsId.add(String.valueOf(org.getId()));
            if (org.getOp_type() == 2) {
                labels.add(org.getName() + "(技师)");
            } else {
                labels.add(org.getName());
            }
        }
        stack_label.setLabels(labels);
        stack_label.setVisibility(View.VISIBLE);
        if (labels.size() == 0) {
            stack_label.setVisibility(View.GONE);
        }
    }

    /**
     * Replacement rules apply only when authType is 0 and mode is not 2. A technician pick
     * (op_type 2, mode not 1) keeps the existing picks only if the first one is also a technician
     * with the same parent_id; any other pick replaces the selection. Example: [tech A, parent 5]
     * plus tech B, parent 5 gives [A, B]; then tech C, parent 7 gives [C]; then organization D
     * gives [D]. Otherwise picks are appended, and an id already present is never added twice.
     */
    final void addLable(OrgModel entity) {
        if (getOrgModels == null || getOrgModels.size() == 0) {
            getOrgModels.add(entity);
            initLableData();
            return;
        }
        if (authType == 0 && mode != 2) {
            if (entity.getOp_type() == 2 && mode != 1) {
                if (entity.getOp_type() != getOrgModels.get(0).getOp_type()) {
                    getOrgModels.clear();
                }
                // size() guards the case where the type check above has already emptied the list.
                if (getOrgModels.size() > 0 && entity.getParent_id() != getOrgModels.get(0).getParent_id()) {
                    getOrgModels.clear();
                }
            } else {
                getOrgModels.clear();
                getOrgModels.add(entity);
                initLableData();
                return;
            }
        }
        if (!isContact(entity.getId())) {
            getOrgModels.add(entity);
        }
        initLableData();
    }

    /**
     * Linear scan comparing ids; an empty selection contains nothing.
     */
    private boolean isContact(int id) {
        if (getOrgModels == null || getOrgModels.size() == 0) {
            return false;
        }
        for (int i = 0; i < getOrgModels.size(); i++) {
            if (id == getOrgModels.get(i).getId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sends the uuid together with the ids of all selected entries in label order;
     * OrgSubmitCallback handles the reply.
     */
    private void submitAuthData() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uuid", jsonStr);
        jsonObject.put("identity_ids", labelsId);
        DBNetReqModel netReqModel = new DBNetReqModel()
                .setDesc("授权")
                .setTime(System.currentTimeMillis())
                .setAction("auth_data")
                .setUrlPath("work-order/main");
        RequestQueue.sendRequestWithCallback(mContext, netReqModel, jsonObject, new OrgSubmitCallback(this));
    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage msg) {
    }

    /**
     * Guarded so a repeated call does not register twice, which EventBus rejects.
     */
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
}
