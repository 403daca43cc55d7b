/*
 * Full-screen picker for product categories shown as a nested tree. On create it builds the list,
 * then restores the category list cached in SPUtils when isFirst is false, or requests it from the
 * server, whose callback stores groupList and calls initData. initData shows the list, builds the
 * bottom bar from a stored UI config and binds groupList to the adapter after a short delay. A
 * toolbar label switches between expand-all and collapse-all, using its own text as the state, and
 * BottomClickListener handles submission.
 */
package com.melmetro.uservices.viewmodule.good;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.SPUtils;
import com.melmetro.uservices.R;
import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.db.work.model.DBNetReqModel;
import com.melmetro.uservices.db.work.model.DBUIConfigEntity;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.mvp.work.model.GoodGroupModel;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.viewmodule.model.BFMViewModel;
import com.melmetro.uservices.viewmodule.view.BFMBottomView2;
import com.alibaba.fastjson.JSON;

import java.util.List;

public class GoodTypeActivity extends BaseActivity {

    /**
     * These fields are package-private so the callbacks and tasks in this package can update the
     * views and data.
     */
    RecyclerView recyclerView;
    GoodTypeAdapter adapter;
    private boolean isFirst;
    private String cachedJson;
    View emptyView;
    /**
     * The adapter receives this same list object, so the check and expand flags set in the tree
     * are what gets cached on submit.
     */
    List<GoodGroupModel> groupList;
    /**
     * The caller's index, sent back with the selection event; it is -1 when the extra is missing.
     */
    int index;
    private LinearLayout bottomLayout;
    private ToolbarHelper toolbarHelper;

    @Override
    protected int getContentViewId() {
        return R.layout.dialog_good_type_list;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle("产品类目");
        this.toolbarHelper = toolbarHelper;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // isFirst defaults to false, so an intent without it takes the cache path.
        isFirst = getIntent().getBooleanExtra("isFirst", false);
        index = getIntent().getIntExtra("index", -1);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        emptyView = findViewById(R.id.empty_view);
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_lv);
        adapter = new GoodTypeAdapter(this);
        recyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // This must run after the adapter is set, because the cache path calls initData at once
        // and the delayed refresh uses the adapter.
        loadGroups();
    }

    /**
     * Called both by the cache path and by the network callback once groupList is set. It reveals
     * the list, hides the empty view and adds the bottom bar.
     */
    final void initData(){
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        initBottomView();
        toolbarHelper.setRightTitle("全部展开");
        // The adapter is filled 50 ms later by RefreshAdapterTask, posted through a Handler on the
        // current thread's looper.
        new Handler().postDelayed(new RefreshAdapterTask(this), 50);
    }

    public static void start(Context context, int index, boolean isFirst) {
        Intent intent = new Intent(context, GoodTypeActivity.class);
        intent.putExtra("isFirst", isFirst);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    private void initBottomView(){
        String dataJson = StringUtils.getConfigJson(mContext, "inventory",
                "config_inventory_good_type_bottom");
        // Without a stored config the bottom bar, and with it the submit action, is not added.
        if(TextUtils.isEmpty(dataJson)){
            return;
        }
        DBUIConfigEntity configEntity = JSON.parseObject(dataJson,DBUIConfigEntity.class);
        // Config type 1 wraps the view model in a data field, so that field is turned back into
        // JSON before it is parsed as BFMViewModel. Other types are parsed as they are.
        if(configEntity.getConfig_type()==1){
            dataJson = JSON.toJSONString(configEntity.getData());
        }
        BFMViewModel model = JSON.parseObject(dataJson,BFMViewModel.class);
        BFMBottomView2 bfmBaseView = new BFMBottomView2(mContext);
        bfmBaseView.setBottom_lv(bottomLayout);
        bfmBaseView.setClickLs(new BottomClickListener(this));
        bfmBaseView.setDatas(model, null);
        bottomLayout.addView(bfmBaseView);
    }

    // Uses the cached selection unless this is the first load, which fetches from the server.
    private void loadGroups(){
        if(!isFirst){
            cachedJson = SPUtils.getInstance().getString(AppConstants.goodTypeModelsKey);
            // With nothing cached, no request is made and no data is shown; the empty view keeps
            // the visibility the layout gives it.
            if(TextUtils.isEmpty(cachedJson)){
                return;
            }else{
                groupList = JSON.parseArray(cachedJson,GoodGroupModel.class);
                initData();
                return;
            }
        }

        String path = "inventory/main";
        String action = "get_class";
        DBNetReqModel model = new DBNetReqModel()
                .setAction(action)
                .setUrlPath(path);

        // The response arrives in ActivityLoadCallback, which fills groupList and calls initData.
        RequestQueue.sendRequestWithCallback(mContext,model,null,
                new ActivityLoadCallback(this));
    }

    /**
     * Shows the loading dialog, expands or collapses the tree after 10 ms and closes the dialog
     * after 100 ms. The dialog is closed on a fixed delay, not when the adapter finishes.
     */
    private void setAllExpanded(boolean isShow){
        SoftApplication.instance.showLoadingDialog(mContext);
        new Handler().postDelayed(new ExpandAllTask(this,isShow), 10);
        new Handler().postDelayed(new AppStateTask(this), 100);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v.getId()==R.id.toolbar_right_title){
            // The label text is the toggle state: the expand-all label expands everything and
            // switches to the collapse-all label, and the reverse. Any other text does nothing.
            String status = toolbarHelper.getRightTitleView().getText().toString();
            switch (status){
                case "全部展开":
                    setAllExpanded(true);
                    toolbarHelper.setRightTitle("全部收起");
                    break;
                case "全部收起":
                    setAllExpanded(false);
                    toolbarHelper.setRightTitle("全部展开");
                    break;
            }
        }
    }

}
