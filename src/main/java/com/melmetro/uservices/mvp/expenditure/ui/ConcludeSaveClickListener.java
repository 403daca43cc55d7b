/*
 * Passes a click straight to the owning conclude activity's save method, so the view itself holds
 * no save logic.
 */
package com.melmetro.uservices.mvp.expenditure.ui;

import android.view.View;

/**
 * 保存业务的点击监听器。
 */
class ConcludeSaveClickListener implements View.OnClickListener {
    final ExpenditureConcludeActivity activity;

    ConcludeSaveClickListener(ExpenditureConcludeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.save();
    }
}
