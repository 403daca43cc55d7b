package com.melmetro.uservices.mvp.splash.view;

/**
 * First guide slide; isLast stays false, so no start button.
 */
public class GuideFirstFragment extends GuideFragment {

    public static GuideFirstFragment newInstance() {
        return new GuideFirstFragment();
    }
}
