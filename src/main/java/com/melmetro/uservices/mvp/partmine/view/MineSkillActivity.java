/*
 * Shows the technician's skill groups in a list and lets them pick skill classes from a bottom
 * menu. onCreate finds the views, then initData creates the presenter, starts loadAll and wires
 * the adapter. showBaseSkills hands the grouped list to the adapter. showSkills turns the loaded
 * classes into menu items carrying their checked state and opens the menu, whose choice goes to
 * SkillClassMenuCallback. A successful save reported to showSkillSaveResult reloads everything,
 * and closing the page always sets result code 101.
 */
package com.melmetro.uservices.mvp.partmine.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.melmetro.uservices.R;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.partmine.adapter.SkillGroupAdapter;
import com.melmetro.uservices.mvp.partmine.presenter.MineSkillPresenter;
import com.melmetro.uservices.mvp.partmine.model.BaseMineSkillModel;
import com.melmetro.uservices.mvp.partmine.model.MineSkillModel;
import com.melmetro.uservices.mvp.partmine.view.callback.SkillView;
import com.melmetro.uservices.picker.BottomMenuFragment;
import com.melmetro.uservices.picker.MenuItem;
import com.melmetro.uservices.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 *    Tech's Skill set,display the tech can do  projects
 *
 */
public class MineSkillActivity extends BaseActivity implements SkillView {

    private TextView tipText;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private SkillGroupAdapter skillAdapter;

    List<BaseMineSkillModel> skillList;

    MineSkillPresenter presenter;
    private BottomMenuFragment skillMenuDialog;
    private List<MenuItem> menuItems;
    String selectedSkillId;

    String skillKey ;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_mine_skill;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle(getString(R.string.main_fragment_mine_skill));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must come first, because initData uses tipText and recyclerView.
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
     *          Init the view's data by loading data
     */
    private void initViewData() {
        // Replaces the adapter's data with the latest skillList.
        skillAdapter.setSkills(skillList);
    }


    /**
     *          load the data and set up the skill list
     *
     */
    private void initData() {

        presenter = new MineSkillPresenter(this);

        presenter.loadAll(mContext);

        // Colors the characters at indices 4 to 8 (the end index 9 is exclusive). The tip text
        // needs at least 9 characters, or setSpan throws.
        Spannable spannable = new SpannableString(tipText.getText());
        spannable.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.item_workbench_list_state)),
                4,
                9,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tipText.setText(spannable);

        // The list does not take focus and does not run its own nested scrolling.
        recyclerView.setFocusable(false);
        recyclerView.setNestedScrollingEnabled(false);
        layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        skillAdapter = new SkillGroupAdapter(mContext);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(skillAdapter);

        //set the item click listener 
        skillAdapter.setItemClickListener(new SkillGroupClickListener(this));

    }


    /**
     *        Init the view
     */
    private void initView() {
        tipText = (TextView)findViewById(R.id.mine_skill_tip);
        recyclerView = (RecyclerView)findViewById(R.id.mine_skill_recyclerview);
    }


    /**
     *    Refresh the projects list by loading data
     * @param isSuccess  load result： success/fail
     * @param skillModels skill data
     */
    @Override
    public void showBaseSkills(boolean isSuccess, List<BaseMineSkillModel> skillModels) {
        // A failed load keeps the list already shown.
        if (isSuccess){
            skillList = skillModels;
            initViewData();
        }
    }


    /**
     *        Build the menu items from the skills and show the skill dialog
     * @param isSuccess  load result: success/fail
     * @param messages  skill data
     */
    @Override
    public void showSkills(boolean isSuccess, List<MineSkillModel> messages) {

        // Rebuilt on every call: ids and names come from class_id and class_name, and each item
        // starts checked as the model reports.
        menuItems = new ArrayList<>();

        for (int i = 0; i < messages.size(); i++) {
            MenuItem item = new MenuItem();
            item.setId(messages.get(i).getClass_id());
            item.setName(messages.get(i).getClass_name());
             item.setStatus(messages.get(i).isChecked());
            menuItems.add(item);
        }
        showSkillMenu();
    }


    /**
     *      reload the skill list when setting the skill succeeded
     * @param isSuccess set skill:success/fail
     */
    @Override
    public void showSkillSaveResult(boolean isSuccess) {
        if (isSuccess){
            presenter.loadAll(mContext);
        }
    }

    /**
     *           show the skill dialog on the page
     */
    private void showSkillMenu() {

        // A new menu each time, with selectedSkillId preselected. It is reset and shown only when
        // isSkillSelected returns false.
        skillMenuDialog = new BottomMenuFragment();
        skillMenuDialog.setSelectedId(selectedSkillId);
        skillMenuDialog.setMenuItems(menuItems);
        skillMenuDialog.setMenuSelectListener(new SkillClassMenuCallback(this));


        boolean clickFlag = skillMenuDialog.isSkillSelected();
        LogUtil.debug("=====clickFlag:"+clickFlag);

        if (!clickFlag){
            skillMenuDialog.resetState();
            skillMenuDialog.show(getFragmentManager(), "BottomMenuFragment");
        }
    }

    @Override
    public void finish() {

        // Set before super.finish, so every close that goes through finish reports 101 to the
        // starting activity.
        setResult(101);

        super.finish();
    }
}
