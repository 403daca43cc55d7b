/*
 * Handles a chosen option in the bottom view's popup list: it logs the popup, passes the option to
 * the owner's click listeners that are set, then closes the popup.
 */
package com.melmetro.uservices.viewmodule.view;

import com.melmetro.uservices.popwindow.OptionAdapter;
import com.melmetro.uservices.util.LogUtil;

class BottomPopupItemListener implements OptionAdapter.OptionSelectListener {

    private final BFMBottomView owner;

    BottomPopupItemListener(BFMBottomView owner) {
        this.owner = owner;
    }

    @Override
    public void onOptionSelected(String id, String uuid) {
        LogUtil.print("mListPopWindow:" + String.valueOf(owner.mPopupWindow));
        // The two listeners are checked independently, so both may fire; the plain one gets only
        // the id.
        if (owner.clickLs != null)
            owner.clickLs.click(id);
        if (owner.clickLsWithUuid != null)
            owner.clickLsWithUuid.click(id, uuid);
        // Closing comes after the callbacks, and only when a popup exists.
        if (owner.mPopupWindow != null)
            owner.mPopupWindow.dismiss();
    }
}
