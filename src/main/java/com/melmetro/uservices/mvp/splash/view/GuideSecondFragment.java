package com.melmetro.uservices.mvp.splash.view;

/**
 * Second guide slide, without the start button.
 */
public class GuideSecondFragment extends GuideFragment {

    public static GuideSecondFragment newInstance() {
        return new GuideSecondFragment();
    }
}
