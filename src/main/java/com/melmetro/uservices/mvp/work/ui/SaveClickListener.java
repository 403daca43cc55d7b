/*
 * Forwards a click to the activity held by the given FinishBottomClickListener, calling
 * save(false) on it.
 */
package com.melmetro.uservices.mvp.work.ui;

import android.view.View;

class SaveClickListener implements View.OnClickListener {

    final FinishBottomClickListener holder;

    SaveClickListener(FinishBottomClickListener finishBottomClickListener) {
        this.holder = finishBottomClickListener;
    }

    @Override
    public void onClick(View v) {
        holder.activity.save(false);
    }
}
