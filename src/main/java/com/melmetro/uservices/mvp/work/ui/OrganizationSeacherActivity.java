/*
 * Lets the user search organizations by keyword and shows the matches in a list. goTo starts it
 * for a result with request code 1001, passing a type and a contract-add flag; onCreate reads them
 * back and getData sends them along with the keyword. Search is triggered through the listeners
 * wired in initListern. getData posts the request with a callback that holds this activity.
 * initListView renders whatever list is held in orgModels, building the adapter on first use and
 * only refreshing it after that.
 */
package com.melmetro.uservices.mvp.work.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmetro.uservices.R;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.db.work.model.DBNetReqModel;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.mvp.work.model.OrgModel;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.ui.work.adapter.OrgAdapter;
import com.melmetro.uservices.util.ToastUtils;
import com.melmetro.uservices.viewmodule.LineItemDecoration;
import com.melmetro.uservices.widget.SearchTextWatcher;

import java.util.List;

/**
 * 选择组织界面
 */
public class OrganizationSeacherActivity extends BaseActivity {

    private TextView    seacher_tx;
    private RecyclerView    bfm_rv;
    ImageView seacher_clear_imgv;
    EditText  search_et;

    private OrgAdapter   organAdapter;
    /**
     * Type passed by the caller under the mType extra, 0 when absent, and sent unchanged as the
     * request's type field.
     */
    private int  mType;

    List<OrgModel>  orgModels;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_organization_seacher;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setRightTitle("确认");
    }

    /**
     * Chooses the request category: true sends "1", false sends "0".
     */
    private boolean isFromContractAdd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        bfm_rv = findViewById(R.id.bfm_rv);
        seacher_tx = findViewById(R.id.seacher_tx);

        seacher_clear_imgv = (ImageView) findViewById(R.id.seacher_clear_imgv);
        search_et = (EditText) findViewById(R.id.search_et);
        search_et.setHint("请输入组织名称");

        // These extras must be read before getData runs, because the request body is built from
        // these fields.
        mType = getIntent().getIntExtra("mType",0);
        isFromContractAdd = getIntent().getBooleanExtra("isFromContractAdd",false);

        // Forces the soft keyboard visible on entry so the user can type at once; hiddInput
        // switches it to hidden once a search is sent.
        showInput();
        initListern();
    }
    final void  initListView(){
        // A null or empty list leaves the current rows untouched rather than clearing them, so a
        // search with no matches keeps the previous results on screen.
        if(orgModels == null || orgModels.size() == 0){
            return;
        }
        // Once the adapter exists only its data is swapped. The layout manager, divider and
        // listener are set up a single time, so repeated searches do not stack extra item
        // decorations.
        if(organAdapter != null){
            organAdapter.setOrgs(orgModels);
            organAdapter.notifyDataSetChanged();
            return;
        }
        organAdapter = new OrgAdapter(this);
        organAdapter.setOrgs(orgModels);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        //添加分割线
        bfm_rv.setLayoutManager(linearLayoutManager);
        bfm_rv.addItemDecoration(new LineItemDecoration(mContext, R.dimen.bfm_line_height_1dp));
        bfm_rv.setAdapter(organAdapter);
        // Row selection goes to a listener holding this activity.
        organAdapter.setListener(new OrgSearchSelectListener(this));
    }

    final void  getData(){
        String keyWord = search_et.getText().toString();
        // An empty keyword only shows a prompt toast and sends nothing, and the keyboard stays
        // visible.
        if(TextUtils.isEmpty(keyWord)){
            ToastUtils.showToast(mContext, "请输入组织名称");
            return;
        }
        hiddInput();
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        jsonObject.put("keyword", keyWord);
        // Example: a caller opened with isFromContractAdd true and type 3 sends keyword, category
        // "1" and type 3.
        jsonObject.put("category", isFromContractAdd?"1":"0");
        jsonObject.put("type", mType);

        // Posted to work-order/main with action assign_list, time-stamped at send time.
        DBNetReqModel reqModel = new DBNetReqModel().setDesc("组织列表")
                .setTime(System.currentTimeMillis())
                .setAction("assign_list")
                .setUrlPath("work-order/main");

        RequestQueue.sendRequestWithCallback(mContext, reqModel, jsonObject, new OrgSearchCallback(this));
    }



    private void initListern(){
        // The search text, the keyboard's editor action and the clear icon each get a listener
        // holding this activity; SearchTextWatcher is given the clear icon to act on as the text
        // changes.
        seacher_tx.setOnClickListener(new OrgSearchClickListener(this));
        search_et.setHint("请输入组织名称");
        search_et.setOnEditorActionListener(new SearchEditorActionListener(this));
        seacher_clear_imgv.setOnClickListener(new OrgClearSearchClickListener(this));
        search_et.addTextChangedListener(new SearchTextWatcher(seacher_clear_imgv));
    }

    private void showInput(){
            mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v.getId() == R.id.toolbar_right_title){
        }else if(v.getId() == R.id.seacher_imgv){
        }
    }

    private void hiddInput(){
            mActivity.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * The caller must be an Activity because the screen is started for a result; the caller's
     * onActivityResult receives request code 1001.
     */
    public static void  goTo(Activity  context, int type ,boolean isFromContractAdd){
        Intent intent = new Intent(context, OrganizationSeacherActivity.class);
        intent.putExtra("mType",type);
        intent.putExtra("isFromContractAdd",isFromContractAdd);
        context.startActivityForResult(intent,1001);
    }

}
