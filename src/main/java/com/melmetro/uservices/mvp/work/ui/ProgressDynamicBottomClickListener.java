/*
 * Maps the bottom bar flags of ProgressDynamicActivity to actions: save, a confirm dialog for
 * approval, opening the deny screen, or reopening this screen in edit mode. The flag
 * progress_dynamic_review and any unknown flag do nothing.
 */
package com.melmetro.uservices.mvp.work.ui;

import com.melmetro.uservices.viewmodule.view.BFMBottomView;

/**
 * 底部view点击回调
 */
class ProgressDynamicBottomClickListener implements BFMBottomView.clickListener{

    final ProgressDynamicActivity activity;

    ProgressDynamicBottomClickListener(ProgressDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void click(String funFlag) {
        switch (funFlag) {
            case "progress_dynamic_save":
                activity.save();
                break;
            case "progress_dynamic_review":
                break;
            case "progress_dynamic_end":
                activity.showTipsDialog("是否要审核通过？", 2);
                break;
            case "progress_dynamic_deny":
                // 驳回
                WorkProgressDenyActivity.goTo(activity.mContext, activity.category, activity.entity.getUuid(), activity.category == 1 ? "合同进度" : "工程进度");
                break;
            case "progress_dynamic_edit":
                // 编辑
                ProgressDynamicActivity.goTo(activity.mActivity, activity.category, activity.uuid, null, 1, activity.entity);
                // The current screen finishes after the edit copy is launched, so only the edit
                // instance stays on the back stack.
                activity.finish();
                break;
        }
    }
}
