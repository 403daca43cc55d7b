/*
 * Handles a choice in WeexFragment's menu. By index it refreshes the page, opens the scanner from
 * the hosting activity, copies the fragment's current url to the clipboard, or clears the "weex"
 * preferences and the weex folder under the app's files directory, then closes the dialog.
 */
package com.melmetro.uservices.weex.page;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.SPUtils;
import com.melmetro.uservices.weexsupport.WeexHelper;
import com.melmetro.uservices.util.UiUtils;
import com.melmetro.uservices.util.ToastUtils;

import java.io.File;

class WeexFragmentMenuItemClickListener implements MaterialDialog.ListCallbackSingleChoice {
    final WeexFragment fragment;

    WeexFragmentMenuItemClickListener(final WeexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
        // which follows the item order in WeexFragment.showMenu: 0 refresh, 1 scan, 2 copy path, 3
        // clear data; any other index does nothing.
        switch(which) {
            case 0:
                fragment.refreshPage();
                break;
            case 1:
                WeexHelper.openScanner(fragment.mActivity);
                break;
            case 2:
                UiUtils.copyToClipboard(fragment.mContext, fragment.url);
                break;
            case 3:
                SPUtils.getInstance("weex").clear();
                // Clearing does not render the page again, so the toast asks the user to reopen
                // it.
                WeexHelper.deleteDirectory(new File(fragment.mContext.getFilesDir() + "/weex/"));
                ToastUtils.showToast(fragment.mContext, "数据已清空，请重新打开！");
                break;
            default:
                break;
        }
        dialog.dismiss();
        // Returning false leaves the chosen item unmarked, and the dialog is already closed by the
        // call above.
        return false;
    }
}
