package com.melmetro.uservices.mvp.partmine.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melmetro.uservices.R;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.mvp.partmine.model.CartSpare;
import com.melmetro.uservices.mvp.partmine.model.ShopCart;
import com.melmetro.uservices.mvp.partmine.model.SpareApplyChildModel;
import com.melmetro.uservices.mvp.partmine.model.SpareApplyDetailModel;
import com.melmetro.uservices.mvp.partmine.model.SpareApplyGroupModel;
import com.melmetro.uservices.mvp.partmine.model.SpareApplyListModel;
import com.melmetro.uservices.mvp.partmine.presenter.SpareApplyRecordPresenter;
import com.melmetro.uservices.mvp.partmine.view.callback.SpareApplyView;

import java.util.List;

/**
 * 备件申请/返还 确认提交：shows the cart picked on SpareApplyListActivity, takes a remark and
 * submits the whole cart as one apply through addApply.
 */
public class SpareApplyActivity extends BaseActivity implements SpareApplyView {

    private ToolbarHelper toolbarHelper;
    private LinearLayout spareList;
    private TextView totalText;
    private EditText remarksEdit;
    private TextView confirmButton;

    private SpareApplyRecordPresenter presenter;
    private ShopCart cart;
    /**
     * 1 apply, 2 return; sent as the apply type.
     */
    private int applyType;
    private int returnType = -1;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_spare_apply;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        this.toolbarHelper = toolbarHelper;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initIntent();
        initView();
        initData();
    }

    private void initIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            applyType = intent.getIntExtra("isApply", -1);
            returnType = intent.getIntExtra("return_type", -1);
            cart = (ShopCart) intent.getSerializableExtra("shopCart");
        }
        if (cart == null) {
            cart = new ShopCart();
        }
    }

    private void initView() {
        spareList = (LinearLayout) findViewById(R.id.spare_apply_list);
        totalText = (TextView) findViewById(R.id.spare_apply_total);
        remarksEdit = (EditText) findViewById(R.id.spare_apply_remarks);
        confirmButton = (TextView) findViewById(R.id.spare_apply_confirm);
        confirmButton.setOnClickListener(this);
        presenter = new SpareApplyRecordPresenter(this);
    }

    private void initData() {
        toolbarHelper.setTitle(getString(applyType == 2 ? R.string.spare_return : R.string.spare_apply));
        for (CartSpare cartSpare : cart.getCartSpares()) {
            TextView row = new TextView(mContext);
            row.setText(cartSpare.getModel().getName() + "  x" + cartSpare.getCount());
            spareList.addView(row);
        }
        totalText.setText("共选择" + cart.getShoppingAccount() + "个备件");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.spare_apply_confirm) {
            // Each cart line goes as {spare_id, spare_num}.
            JSONArray apply = new JSONArray();
            for (CartSpare cartSpare : cart.getCartSpares()) {
                JSONObject item = new JSONObject();
                item.put("spare_id", cartSpare.getModel().getId());
                item.put("spare_num", cartSpare.getCount());
                apply.add(item);
            }
            presenter.addApply(mContext, remarksEdit.getText().toString().trim(), apply.toJSONString(), applyType, returnType);
        }
    }

    @Override
    public void showApplyAddResult(boolean isSuccess) {
        // The screen closes only after a successful submit; on failure the input stays for a retry.
        if (isSuccess) {
            finish();
        }
    }

    @Override
    public void showSpareDetail(boolean isSuccess, SpareApplyDetailModel model) {

    }

    @Override
    public void showSpareChildren(boolean isSuccess, List<SpareApplyChildModel> childModels) {

    }

    @Override
    public void showSpareList(boolean isSuccess, boolean isRefresh, List<SpareApplyListModel> models) {

    }

    @Override
    public void showApplyCancelResult(boolean isSuccess) {

    }

    @Override
    public void showSpareGroups(boolean isSuccess, List<SpareApplyGroupModel> models) {

    }
}
