/*
 * Click handler that calls CommonConcludeActivity.save() when the view it is attached to is
 * clicked.
 */
package com.melmetro.uservices.mvp.charge.ui;

import android.view.View;

/**
 * 点击后保存。
 */
class CommonConcludeSaveClickListener implements View.OnClickListener {
    final CommonConcludeActivity owner;
    CommonConcludeSaveClickListener(CommonConcludeActivity owner) { this.owner = owner; }
    @Override
    public void onClick(View view) {
        owner.save();
    }
}
