package com.melmetro.uservices.mvp.work.ui;

import com.melmetro.uservices.viewmodule.view.BFMBottomView;

class OptClickListener implements BFMBottomView.clickListenerWithUuid {
    final WorkInfoActivity activity;

    OptClickListener(WorkInfoActivity this$0) {
        this.activity = this$0;
    }

    @Override
    public void click(String action, String uuid) {
        this.activity.opt(action, uuid);
    }
}
