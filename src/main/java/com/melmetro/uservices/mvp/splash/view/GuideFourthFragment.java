package com.melmetro.uservices.mvp.splash.view;

/**
 * Last guide slide; isLast returns true, so it shows the start button.
 */
public class GuideFourthFragment extends GuideFragment {

    public static GuideFourthFragment newInstance() {
        return new GuideFourthFragment();
    }

    @Override
    boolean isLast() {
        return true;
    }
}
