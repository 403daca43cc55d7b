/*
 * Shows the spare-part management menu with four entries: my spare parts, claim records, return
 * records and usage records. Each tap is passed to SpareManagerPresenter, which is given the
 * context and opens the matching screen, so this activity holds no data of its own. The views are
 * looked up before the click listeners are attached, and the presenter is created in the same
 * step, before any tap can reach onClick.
 */
package com.melmetro.uservices.mvp.partmine.view;

import android.os.Bundle;
import android.view.View;

import com.melmetro.uservices.R;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.mvp.partmine.presenter.SpareManagerPresenter;
import com.melmetro.uservices.mvp.partmine.model.MineSpareModel;
import com.melmetro.uservices.mvp.partmine.model.MineSpareUseModel;
import com.melmetro.uservices.mvp.partmine.view.callback.SpareUseView;

import java.util.List;

/**
 * 配件管理
 */

public class SpareManagerActivity extends BaseActivity implements SpareUseView {

    /**
     * 我的配件
     **/
    private View mineSpareLayout;
    /**
     * 配件申领记录
     **/
    private View applyLayout;
    /**
     * 配件退还记录
     **/
    private View returnLayout;
    /**
     * 配件使用记录
     **/
    private View useLayout;
    /**
     * Handles navigation for all four entries; it is created with this activity as its
     * SpareUseView.
     */
    private SpareManagerPresenter sparePresenter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_spare_manager;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle(getString(R.string.main_fragment_spare_manager));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView has to run first, because initData attaches listeners to the views that it
        // looks up.
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * This activity handles the clicks itself, and onClick dispatches on the view id.
     */
    private void initData() {
        mineSpareLayout.setOnClickListener(this);
        applyLayout.setOnClickListener(this);
        returnLayout.setOnClickListener(this);
        useLayout.setOnClickListener(this);

        // The presenter is created after the listeners are set but within onCreate, so it exists
        // before any click can be delivered.
        sparePresenter = new SpareManagerPresenter(this);
    }

    private void initView() {
        mineSpareLayout = findViewById(R.id.mine_spare_layout);
        applyLayout = findViewById(R.id.sapre_apply_layout);
        returnLayout = findViewById(R.id.sapre_return_layout);
        useLayout = findViewById(R.id.sapre_use_layout);
    }

    @Override
    public void onClick(View view) {
        // The base class sees every click first; ids not matched below are ignored here.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.mine_spare_layout:
                sparePresenter.openMySpares(mContext);
                break;
            case R.id.sapre_apply_layout:
                sparePresenter.openApplyRecords(mContext);
                break;
            case R.id.sapre_return_layout:
                sparePresenter.openReturnRecords(mContext);
                break;
            case R.id.sapre_use_layout:
                sparePresenter.openUseRecords(mContext);
                break;
        }
    }

    @Override
    public void showSpares(boolean success, boolean load_init, List<MineSpareModel> mineSpareList) {

    }

    @Override
    public void showSpareUses(boolean success, boolean load_init, List<MineSpareUseModel> useList) {

    }
}
