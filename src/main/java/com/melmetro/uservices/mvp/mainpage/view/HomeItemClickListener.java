/*
 * Forwards taps on home top items to NewHomeFragment.handleHomeModel, which decides where each
 * item leads; the position is ignored.
 */
package com.melmetro.uservices.mvp.mainpage.view;

import com.melmetro.uservices.mvp.mainpage.model.HomeModel;
import com.melmetro.uservices.home.adapter.HomeTopAdapter;

class HomeItemClickListener implements HomeTopAdapter.OnHomeItemClickListener{
    final NewHomeFragment banner;

    HomeItemClickListener(NewHomeFragment newHomeFragment) {
        this.banner = newHomeFragment;
    }

    @Override
    public void onHomeItemClick(HomeModel model, int position) {
        //首页按钮跳转
        banner.handleHomeModel(model);
    }
}
