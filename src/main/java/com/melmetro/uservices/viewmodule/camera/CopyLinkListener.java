/*
 * Runs when the long-press dialog's only item is chosen: it copies the URL held by
 * LinkLongClickListener to the clipboard, using the adapter's context, and shows a confirmation
 * toast.
 */
package com.melmetro.uservices.viewmodule.camera;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.melmetro.uservices.util.ToastUtils;
import com.melmetro.uservices.util.UiUtils;

class CopyLinkListener implements MaterialDialog.ListCallback {
    final LinkLongClickListener owner;

    CopyLinkListener(LinkLongClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
        UiUtils.copyToClipboard(owner.owner.context, owner.url);
        ToastUtils.showToast(owner.owner.context, "复制成功！");
    }
}
