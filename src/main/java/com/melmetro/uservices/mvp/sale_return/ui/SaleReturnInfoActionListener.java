/*
 * Maps action keys from the detail screen's bottom bar to the next step on SaleReturnInfoActivity.
 * The steps are picking a department, a confirm dialog for approval, a conclusion screen for deny
 * or void, or a stock-in form prefilled from the loaded record. Unknown keys do nothing.
 */
package com.melmetro.uservices.mvp.sale_return.ui;

import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.mvp.charge.ui.CommonConcludeActivity;
import com.melmetro.uservices.mvp.work.ui.OrganizationActivity;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.viewmodule.view.BFMBottomView;

class SaleReturnInfoActionListener implements BFMBottomView.clickListenerWithUuid {

    final SaleReturnInfoActivity activity;

    SaleReturnInfoActionListener(SaleReturnInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void click(String actionName, String uuid) {
        switch (actionName) {
            case "sell_return_info_review":
                //选择处理部门
                OrganizationActivity.goTo(activity.mActivity, AppConstants.organizationId, 0, null, AppConstants.IS_SINGLE_SELECT ? 1 : 2);
                break;
            //审核通过
            case "sell_return_info_closing":
                //确认框
                activity.showConfirmDialog("audit_finish", "是否要将该退货单审核通过？");
                break;
            //拒绝
            case "sell_return_info_deny":
                // Deny and void open the same conclusion screen and differ only in the code passed
                // (400 here, 300 for void) and in the texts.
                CommonConcludeActivity.start(activity.mActivity, 400, "拒绝", "是否要拒绝该退货单？", false);
                break;
            //创建入库单
            case "sell_return_info_depot_in":
                // Reads infoEntity, so this needs a completed detail load. An empty theme falls
                // back to nu: with theme "" and nu "R01" the value is "R01", and it fills both
                // relation arguments.
                String relation_theme = activity.infoEntity.getString("theme");
                String nu = activity.infoEntity.getString("nu");
                if (StringUtils.isEmpty(relation_theme)) {
                    relation_theme = nu;
                }
                SaleReturnDepotAddActivity.start(activity.mContext
                        , "创建入库单"
                        , 0
                        , activity.uuid
                        , relation_theme
                        , relation_theme
                        , ""
                        , "config_depot_out_add_bottom");
                break;
            //作废
            case "sell_return_info_invalid":
                //弹出框
                CommonConcludeActivity.start(activity.mActivity, 300, "作废", "作废退货单后该单将失效，是否作废？", false);
                break;
        }
    }

}
