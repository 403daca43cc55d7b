/*
 * Lists spare-part orders in one of two modes, claiming or returning, chosen by the boolean
 * "isApply" extra read from the launching Intent. The mode sets the toolbar title and right-hand
 * action, the label of the second tab and an int code (1 when claiming, 2 when returning) handed
 * to every status fragment and to SpareApplyListActivity. Only the awaiting-approval fragment is
 * added at start, and tab changes go to SpareTabSelectedListener. In return mode the right-hand
 * action opens a small popup offering two choices, and each choice opens the list screen with its
 * own return_type.
 */
package com.melmetro.uservices.mvp.partmine.view;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melmetro.uservices.R;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.flip.PageChangeListener;
import com.melmetro.uservices.mvp.partmine.model.SpareApplyChildModel;
import com.melmetro.uservices.mvp.partmine.model.SpareApplyDetailModel;
import com.melmetro.uservices.mvp.partmine.model.SpareApplyGroupModel;
import com.melmetro.uservices.mvp.partmine.model.SpareApplyListModel;
import com.melmetro.uservices.mvp.partmine.view.callback.SpareApplyView;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.UiUtils;

import java.util.List;

/**
 * 配件申领/退还 订单列表
 */

public class SpareApplyRecordActivity extends BaseActivity implements SpareApplyView, PageChangeListener {

    private TabLayout tabLayout;
    /**
     * These status fragments are package-visible so that other classes in this package can reach
     * them; all five are created in initData.
     */
    SpareWaitApprovalFragment waitApprovalFragment;
    SpareWaitStorageFragment waitStorageFragment;
    ApplyFinishFragment finishFragment;
    SpareApplyUnPassFragment unPassFragment;
    ApplyCancelledFragment cancelledFragment;
    /**
     * Read only from the incoming Intent as a boolean, but passed on as an int code, 1 for
     * claiming and 2 for returning, so both forms must stay in step.
     */
    private boolean isApply;    // 是申领还是退还
    private ToolbarHelper toolbarHelper;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_spare_apply_record;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        // Kept so that popUpMyOverflow can read the toolbar height and anchor the popup to the
        // right-hand title view.
        this.toolbarHelper = toolbarHelper;
        if (isApply) {
            toolbarHelper.setTitle(getString(R.string.main_fragment_spare_apply));
            toolbarHelper.setRightTitle(getString(R.string.spare_apply_approval));
        } else {
            toolbarHelper.setTitle(getString(R.string.main_fragment_spare_return));
            toolbarHelper.setRightTitle(getString(R.string.spare_apply_return));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The flag is read before super.onCreate, so any toolbar setup the base class runs there
        // already sees the right mode; initView and initData, which also branch on it, run
        // afterwards.
        initIntent();
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initData() {
        waitApprovalFragment = SpareWaitApprovalFragment.newInstance(isApply ? 1 : 2);
        waitStorageFragment = SpareWaitStorageFragment.newInstance(isApply ? 1 : 2);
        finishFragment = ApplyFinishFragment.newInstance(isApply ? 1 : 2);
        unPassFragment = SpareApplyUnPassFragment.newInstance(isApply ? 1 : 2);
        cancelledFragment = ApplyCancelledFragment.newInstance(isApply ? 1 : 2);
        // Only the first fragment is shown at start; the other four exist only as fields until the
        // tab listener, which receives this activity, acts on a selection.
        addFragment(R.id.all_order_list_container, waitApprovalFragment, waitApprovalFragment.getFragmentTag());
        tabLayout.addOnTabSelectedListener(new SpareTabSelectedListener(this));
    }

    @Override
    public void onPageSelected(int index) {

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // Popup choice "良品": it closes the popup and opens the list with return_type 1; the
            // other choice sends 2, and both pass the mode code.
            case R.id.item_workbench_p_sequence:
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                Intent goodIntent = new Intent(mContext, SpareApplyListActivity.class);
                goodIntent.putExtra("return_type", 1);
                goodIntent.putExtra("isApply", isApply ? 1 : 2);
                startActivity(goodIntent);
                break;
            case R.id.item_workbench_r_sequence:
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                Intent badIntent = new Intent(mContext, SpareApplyListActivity.class);
                badIntent.putExtra("return_type", 2);
                badIntent.putExtra("isApply", isApply ? 1 : 2);
                startActivity(badIntent);
                break;
            // When claiming, the right-hand title opens the list with no return_type; when
            // returning, it opens the two-choice popup instead.
            case R.id.toolbar_right_title:
                LogUtil.log("SpareApplyRecordActivity isApply:" + isApply);
                if (isApply) {
                    Intent intent = new Intent(mContext, SpareApplyListActivity.class);
                    intent.putExtra("isApply", isApply ? 1 : 2);
                    startActivity(intent);
                } else {
                    popUpMyOverflow();
                }
                break;
        }

    }

    private void initView() {
        tabLayout = (TabLayout) findViewById(R.id.all_order_tablayout);
        if (isApply) {
            // The layout must declare at least two tabs, because index 1 is relabelled for the
            // outgoing (claim) or incoming (return) storage state.
            tabLayout.getTabAt(1).setText(getString(R.string.spare_apply_wait_out_storage));
        } else {
            tabLayout.getTabAt(1).setText(getString(R.string.spare_apply_wait_in_storage));
        }
    }

    private void initIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            isApply = intent.getBooleanExtra("isApply", false);
        }
    }

    @Override
    public void showSpareList(boolean isLoadMore, boolean hasNext, List<SpareApplyListModel> orders) {

    }

    @Override
    public void showSpareDetail(boolean isSuccess, SpareApplyDetailModel model) {

    }

    @Override
    public void showApplyCancelResult(boolean isSuccess) {

    }

    @Override
    public void showSpareChildren(boolean isEmpty, List<SpareApplyChildModel> models) {

    }

    @Override
    public void showSpareGroups(boolean isEmpty, List<SpareApplyGroupModel> models) {

    }

    @Override
    public void showApplyAddResult(boolean isSuccess) {

    }

    @Override
    public void popUpMyOverflow() {
        LogUtil.log("************popUpMyOverflow*************");
        // The y offset is measured from the toolbar's current height, so the popup sits 60 px
        // below it and 30 px in from the right edge.
        int h = toolbarHelper.getToolbar().getHeight();
        // The popup is built once and reused; later calls only show it again, so its texts and
        // click listeners are set just once.
        if (mPopupWindow == null) {
            View popView = getLayoutInflater().inflate(R.layout.action_worker_popwindow, null);
            mPopupWindow = new PopupWindow(popView, UiUtils.dpToPx(mContext, 100), UiUtils.dpToPx(mContext, 105), true);
            // A background together with setOutsideTouchable lets a touch outside the popup
            // dismiss it.
            mPopupWindow.setBackgroundDrawable(new ColorDrawable());
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
            mPopupWindow.showAtLocation(toolbarHelper.getRightTitleView(), Gravity.TOP | Gravity.RIGHT, 30, h + 60);

            ((TextView) popView.findViewById(R.id.item_workbench_p_sequence)).setText("良品");
            ((TextView) popView.findViewById(R.id.item_workbench_r_sequence)).setText("非良品");

            // Both choices route back to this activity's onClick, which dismisses the popup before
            // starting the list screen.
            popView.findViewById(R.id.item_workbench_p_sequence).setOnClickListener(this);
            popView.findViewById(R.id.item_workbench_r_sequence).setOnClickListener(this);
        } else {
            mPopupWindow.showAtLocation(toolbarHelper.getRightTitleView(), Gravity.TOP | Gravity.RIGHT, 30, h + 60);
        }
    }
}
