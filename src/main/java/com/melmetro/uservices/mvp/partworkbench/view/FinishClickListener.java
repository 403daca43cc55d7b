/*
 * Click handler for the photo pager's views that closes the activity owning the ImagePagerAdapter
 * it was built with.
 */
package com.melmetro.uservices.mvp.partworkbench.view;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final LookPhotoActivity.ImagePagerAdapter outer;
    FinishClickListener(LookPhotoActivity.ImagePagerAdapter outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        this.outer.activity.finish();
    }
}
