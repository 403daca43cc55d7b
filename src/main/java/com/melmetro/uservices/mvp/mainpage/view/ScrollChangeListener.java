/*
 * Shows or hides the home toolbar bottom view as the page scrolls: it is hidden at the top and
 * shown once the page has scrolled down.
 */
package com.melmetro.uservices.mvp.mainpage.view;

import android.support.v4.widget.NestedScrollView;
import android.view.View;

class ScrollChangeListener implements NestedScrollView.OnScrollChangeListener{
    final NewHomeFragment banner;

    ScrollChangeListener(NewHomeFragment newHomeFragment) {
        this.banner = newHomeFragment;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (scrollY <= 0) {   //未滑动时隐藏
            banner.toolbarBottomView.setVisibility(View.GONE);
        } else if (scrollY > 0 && scrollY <= banner.tabIndex) { //滑动距离未超过banner图的高度
            float scale = (float) scrollY / banner.tabIndex;
            float alpha = (255 * scale);
            banner.toolbarBottomView.setVisibility(View.VISIBLE);
        } else { //滑动到banner下面
            // Both positive branches end with the view visible, so only a scrollY of zero or less
            // hides it.
            banner.toolbarBottomView.setVisibility(View.VISIBLE);
        }
    }
}
