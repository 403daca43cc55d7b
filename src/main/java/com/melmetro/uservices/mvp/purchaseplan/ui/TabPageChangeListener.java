package com.melmetro.uservices.mvp.purchaseplan.ui;

import android.support.v4.view.ViewPager;

/**
 * Keeps currentTab in step with the pager, so the bottom bar and the selection events apply to the
 * tab on screen.
 */
class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final PurchasePlanTabFragment fragment;

    TabPageChangeListener(PurchasePlanTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        fragment.currentTab = position;
        fragment.updateBottomVisibility();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
