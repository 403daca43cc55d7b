/*
 * Confirms the finish dialog by calling save(true) on the FinishActivity that owns the outer
 * bottom-bar listener.
 */
package com.melmetro.uservices.mvp.work.ui;

import android.view.View;

class FinishSaveClickListener implements View.OnClickListener {
    final FinishBottomClickListener listener;

    FinishSaveClickListener(FinishBottomClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        this.listener.activity.save(true);
    }
}
