/*
 * Handles the one-item copy dialog: whichever row is chosen, the owner's network path is copied to
 * the clipboard through the adapter's context, and a success toast follows.
 */
package com.melmetro.uservices.viewmodule.audio;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.melmetro.uservices.util.ToastUtils;
import com.melmetro.uservices.util.UiUtils;

/**
 * 复制点击
 */
class CopyLinkItemListener implements MaterialDialog.ListCallback {

    final LinkLongClickListener owner;

    CopyLinkItemListener(LinkLongClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
        UiUtils.copyToClipboard(owner.adapter.context, owner.path);
        ToastUtils.showToast(owner.adapter.context, "复制成功！");
    }

}
