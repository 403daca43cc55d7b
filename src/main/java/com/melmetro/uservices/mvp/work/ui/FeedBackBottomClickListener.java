/*
 * Routes bottom-bar clicks on the feedback screen: only the "submitFeedback" key calls the
 * activity's save, and other keys are ignored.
 */
package com.melmetro.uservices.mvp.work.ui;

import com.melmetro.uservices.viewmodule.view.BFMBottomView;

class FeedBackBottomClickListener implements BFMBottomView.clickListener {
    final FeedBackActivity feedBackActivity;

    FeedBackBottomClickListener(FeedBackActivity feedBackActivity) {
        this.feedBackActivity = feedBackActivity;
    }

    @Override
    public void click(String key) {
        if (key.equals("submitFeedback")) {
            feedBackActivity.save();
        }
    }
}
