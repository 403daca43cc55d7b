/*
 * Sends bottom-bar button keys on the purchase return info screen to their actions. Closing asks
 * for confirmation through the activity's dialog under the key "audit_finish". Invalidating and
 * denying open CommonConcludeActivity with request codes 300 and 400. Depot-out opens the depot
 * add screen, filled from the loaded info entity. Review opens the organization picker. Unknown
 * keys are ignored.
 */
package com.melmetro.uservices.mvp.purchase_return.ui;

import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.mvp.charge.ui.CommonConcludeActivity;
import com.melmetro.uservices.mvp.work.ui.OrganizationActivity;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.viewmodule.view.BFMBottomView;

class InfoBottomClickListener implements BFMBottomView.clickListenerWithUuid {
    final PurchaseReturnInfoActivity activity;

    InfoBottomClickListener(PurchaseReturnInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void click(String key, String uuid) {
        switch (key) {
            case "purchase_return_info_closing":
                activity.showConfirmDialog("audit_finish", "\u662f\u5426\u8981\u5c06\u8be5\u9000\u8d27\u5355\u5ba1\u6838\u901a\u8fc7\uff1f");
                break;
            case "purchase_return_info_invalid":
                // The codes 300 here and 400 for deny are what tell the two CommonConcludeActivity
                // launches apart, so they must stay distinct.
                CommonConcludeActivity.start(activity.mActivity, 300, "\u4f5c\u5e9f", "\u4f5c\u5e9f\u9000\u8d27\u5355\u540e\u8be5\u5355\u5c06\u5931\u6548\uff0c\u662f\u5426\u4f5c\u5e9f\uff1f", false);
                break;
            case "purchase_return_info_deny":
                CommonConcludeActivity.start(activity.mActivity, 400, "\u62d2\u7edd", "\u662f\u5426\u8981\u62d2\u7edd\u8be5\u9000\u8d27\u5355\uff1f", false);
                break;
            case "purchase_return_info_depot_out":
                // Requires the info entity to be loaded already and to hold a base_info object;
                // both the theme and the order number are read from it.
                String relationTheme = activity.infoEntity.getJSONObject("base_info").getString("theme");
                String order_nu = activity.infoEntity.getJSONObject("base_info").getString("nu");

                // Fall back to the order number when there is no theme
                if (StringUtils.isEmpty(relationTheme)) {
                    relationTheme = order_nu;
                }

                // The chosen theme fills both theme arguments, and the info activity's uuid is
                // passed on. For example, an empty theme with nu "R001" passes "R001" in both
                // places.
                PurchaseReturnDepotAddActivity.goToWithTheme(
                        activity.mContext,
                        "\u521b\u5efa\u51fa\u5e93\u5355",
                        0,
                        activity.uuid,
                        relationTheme,
                        relationTheme,
                        "",
                        "config_depot_out_add_bottom"
                );
                break;
            case "purchase_return_info_review":
                // Starts from AppConstants.organizationId. The mode argument is 1 when
                // AppConstants.IS_SINGLE_SELECT is true and 2 otherwise.
                OrganizationActivity.goTo(
                        activity.mActivity,
                        AppConstants.organizationId,
                        0, null,
                        AppConstants.IS_SINGLE_SELECT ? 1 : 2
                );
                break;
        }
    }
}
