package com.melmetro.uservices.mvp.partworkbench.view;

import android.support.v4.view.ViewPager;

/**
 * Keeps the one-based "current/total" title in step with the page on screen.
 */
class PhotoPageChangeListener implements ViewPager.OnPageChangeListener {
    final LookPhotoActivity activity;

    PhotoPageChangeListener(LookPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // position is zero-based, so the first page shows as "1/imageCount". imageCount is read on
        // every page change, so it follows later changes on the activity.
        activity.toolbarHelper.setTitle((position + 1) + "/" + activity.imageCount);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
