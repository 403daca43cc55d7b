/*
 * When clicked, copies the label's current value text to the clipboard and confirms with a 复制成功
 * (copied) toast.
 */
package com.melmetro.uservices.viewmodule.view;

import android.view.View;

import com.melmetro.uservices.util.ToastUtils;
import com.melmetro.uservices.util.UiUtils;

class CopyClickListener implements View.OnClickListener {
    final BFMCopyTextViewLable label;

    CopyClickListener(BFMCopyTextViewLable label) {
        this.label = label;
    }

    @Override
    public void onClick(View v) {
        UiUtils.copyToClipboard(label.getContext(), label.bgm_value_tx.getText().toString());
        ToastUtils.showToast(label.getContext(), "复制成功！");
    }
}
