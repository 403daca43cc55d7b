/*
 * Sizes the home banner once its width is known after a layout pass, then hides the toolbar bottom
 * view and has the fragment set up its listeners.
 */
package com.melmetro.uservices.mvp.mainpage.view;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

class BannerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{
    final NewHomeFragment banner;

    BannerLayoutListener(NewHomeFragment newHomeFragment) {
        this.banner = newHomeFragment;
    }

    @Override
    public void onGlobalLayout() {
        // 移除监听
        banner.banner.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) banner.banner.getLayoutParams();
        //减去左右边距 64，按 0.38 的宽高比计算高度
        banner.tabIndex = (int) ((banner.banner.getWidth()-64) * 0.38);
        // tabIndex keeps this height for ScrollChangeListener. For example, a width of 1000 gives
        // (1000-64)*0.38 = 355 after truncation.
        layoutParams.height = banner.tabIndex;
        layoutParams.setMargins(32,0,32,0);
        banner.toolbarBottomView.setVisibility(View.GONE);
        // Runs only after tabIndex is set.
        banner.initListern();
    }
}
