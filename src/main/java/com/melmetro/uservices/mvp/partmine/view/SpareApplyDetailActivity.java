package com.melmetro.uservices.mvp.partmine.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melmetro.uservices.R;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.mvp.partmine.model.BaseSpareApplyDetailModel;
import com.melmetro.uservices.mvp.partmine.model.SpareApplyChildModel;
import com.melmetro.uservices.mvp.partmine.model.SpareApplyDetailModel;
import com.melmetro.uservices.mvp.partmine.model.SpareApplyGroupModel;
import com.melmetro.uservices.mvp.partmine.model.SpareApplyListModel;
import com.melmetro.uservices.mvp.partmine.presenter.SpareApplyRecordPresenter;
import com.melmetro.uservices.mvp.partmine.view.callback.SpareApplyView;

import java.util.List;

/**
 * 备件申请/返还 详情. Opened from a row of the record tabs with "isApply", "id", "apply_num" and
 * the tab's list "type"; the waiting-approval tab (type 1) may cancel the apply here.
 */
public class SpareApplyDetailActivity extends BaseActivity implements SpareApplyView {

    private TextView numberText;
    private TextView statusText;
    private LinearLayout spareList;
    private TextView countText;
    private TextView causeText;
    private TextView cancelButton;
    private MaterialDialog dialog;

    SpareApplyRecordPresenter applyPresenter;
    String applyId;
    private String applyNum;
    /**
     * 1 apply, 2 return.
     */
    int applyType;
    /**
     * The record tab the row came from: 1 shows the cancel button and 4 the audit reason, as on
     * the list rows.
     */
    private int listType;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_spare_apply_detail;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        // Runs from inside super.onCreate, so the intent is read before that.
        toolbarHelper.setTitle(getString(applyType == 2 ? R.string.spare_return : R.string.spare_apply));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initIntent();
        super.onCreate(savedInstanceState);
        initView();
        applyPresenter = new SpareApplyRecordPresenter(this);
        applyPresenter.loadApplyDetail(mContext, applyId, applyNum, applyType);
    }

    private void initIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            applyType = intent.getIntExtra("isApply", -1);
            applyId = intent.getStringExtra("id");
            applyNum = intent.getStringExtra("apply_num");
            listType = intent.getIntExtra("type", -1);
        }
    }

    private void initView() {
        numberText = (TextView) findViewById(R.id.spare_apply_detail_number);
        statusText = (TextView) findViewById(R.id.spare_apply_detail_status);
        spareList = (LinearLayout) findViewById(R.id.spare_apply_detail_list);
        countText = (TextView) findViewById(R.id.spare_apply_detail_count);
        causeText = (TextView) findViewById(R.id.spare_apply_detail_cause);
        cancelButton = (TextView) findViewById(R.id.spare_apply_detail_cancle);
        cancelButton.setVisibility(listType == 1 ? View.VISIBLE : View.GONE);
        causeText.setVisibility(listType == 4 ? View.VISIBLE : View.GONE);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.spare_apply_detail_cancle) {
            if (dialog == null) {
                dialog = new MaterialDialog.Builder(mActivity)
                        .content(getString(R.string.spare_apply_record_cancle_tip))
                        .contentColor(Color.BLACK).contentGravity(GravityEnum.CENTER)
                        .positiveText(R.string.spare_apply_list_confirm)
                        .positiveColor(getResources().getColor(R.color.homefragment_tx_color))
                        .onPositive(new SpareApplyDetailConfirmListener(this))
                        .negativeText(R.string.cancle)
                        .negativeColor(getResources().getColor(R.color.homefragment_tx_color))
                        .build();
            }
            dialog.show();
        }
    }

    @Override
    public void showSpareDetail(boolean isSuccess, SpareApplyDetailModel model) {
        if (!isSuccess || model == null) return;
        numberText.setText(model.getApply_num());
        statusText.setText(model.getApply_status_desc());
        countText.setText("共" + model.getSpare_sum() + "个备件");
        causeText.setText(model.getAudit_suggest());
        spareList.removeAllViews();
        List<BaseSpareApplyDetailModel> spares = model.getSpare_list();
        if (spares != null) {
            for (BaseSpareApplyDetailModel spare : spares) {
                TextView row = new TextView(mContext);
                row.setText(spare.getName() + "  " + spare.getBrand_name() + "  " + spare.getModel_name() + "  " + spare.getProd_num());
                spareList.addView(row);
            }
        }
    }

    @Override
    public void showApplyCancelResult(boolean isSuccess) {
        // A successful cancel closes the screen; the list reloads on resume.
        if (isSuccess) {
            finish();
        }
    }

    @Override
    public void showApplyAddResult(boolean isSuccess) {

    }

    @Override
    public void showSpareChildren(boolean isSuccess, List<SpareApplyChildModel> childModels) {

    }

    @Override
    public void showSpareList(boolean isSuccess, boolean isRefresh, List<SpareApplyListModel> models) {

    }

    @Override
    public void showSpareGroups(boolean isSuccess, List<SpareApplyGroupModel> models) {

    }
}
