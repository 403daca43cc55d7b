/*
 * Option selection handler for the bottom view's popup: the chosen value goes to clickLs and the
 * value with its uuid goes to clickLsWithUuid, each only if set, and the popup is then dismissed.
 * When both listeners are set, both are called.
 */
package com.melmetro.uservices.viewmodule.view;

import com.melmetro.uservices.popwindow.OptionAdapter;
import com.melmetro.uservices.util.LogUtil;

class PopWindowItemSelectListener implements OptionAdapter.OptionSelectListener {

    final BFMBottomView2 bfmBottomView2;

    PopWindowItemSelectListener(BFMBottomView2 bfmBottomView2) {
        this.bfmBottomView2 = bfmBottomView2;
    }

    @Override
    public void onOptionSelected(String value, String uuid) {

        LogUtil.log("mListPopWindow:" + bfmBottomView2.mPopupWindow);

        if (bfmBottomView2.clickLs != null) {
            bfmBottomView2.clickLs.click(value);
        }

        if (bfmBottomView2.clickLsWithUuid != null) {
            bfmBottomView2.clickLsWithUuid.click(value, uuid);
        }

        if (bfmBottomView2.mPopupWindow != null) {
            bfmBottomView2.mPopupWindow.dismiss();
        }
    }
}
