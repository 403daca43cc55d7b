package com.melmetro.uservices.mvp.splash.view;

/**
 * Third guide slide, without the start button.
 */
public class GuideThirdFragment extends GuideFragment {

    public static GuideThirdFragment newInstance() {
        return new GuideThirdFragment();
    }
}
