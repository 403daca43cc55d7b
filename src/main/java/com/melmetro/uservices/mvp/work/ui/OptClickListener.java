/*
 * Passes each bottom-bar action and its uuid unchanged to WorkInfoActivity.opt.
 */
package com.melmetro.uservices.mvp.work.ui;

import com.melmetro.uservices.viewmodule.view.BFMBottomView;

class OptClickListener implements BFMBottomView.clickListenerWithUuid {
    final WorkInfoActivity activity;

    OptClickListener(WorkInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void click(String action, String uuid) {
        this.activity.opt(action, uuid);
    }
}
