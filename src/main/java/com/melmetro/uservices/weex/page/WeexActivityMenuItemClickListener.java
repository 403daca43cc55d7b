/*
 * Handles a choice in WeexActivity's menu. By index it refreshes the page, opens the scanner,
 * copies the activity's current url to the clipboard, or clears the "weex" preferences and the
 * weex folder under the app's files directory, then closes the dialog.
 */
package com.melmetro.uservices.weex.page;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.SPUtils;
import com.melmetro.uservices.weexsupport.WeexHelper;
import com.melmetro.uservices.util.UiUtils;
import com.melmetro.uservices.util.ToastUtils;

import java.io.File;

class WeexActivityMenuItemClickListener implements MaterialDialog.ListCallbackSingleChoice {
    final WeexActivity activity;

    WeexActivityMenuItemClickListener(final WeexActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
        // which follows the item order in WeexActivity.showMenu: 0 refresh, 1 scan, 2 copy path, 3
        // clear data; any other index does nothing.
        switch(which) {
            case 0:
                activity.refreshPage();
                break;
            case 1:
                WeexHelper.openScanner(activity);
                break;
            case 2:
                UiUtils.copyToClipboard(activity.mContext, activity.url);
                break;
            case 3:
                SPUtils.getInstance("weex").clear();
                // Clearing does not render again, so the toast asks the user to reopen the page.
                WeexHelper.deleteDirectory(new File(activity.mContext.getFilesDir() + "/weex/"));
                ToastUtils.showToast(activity.mContext,"数据已清空，请重新打开！");
                break;
            default:
                break;
        }
        dialog.dismiss();
        // Returning false leaves the chosen item unmarked; the dialog is closed explicitly above.
        return false;
    }
}
