/*
 * Shows a full-screen, four-page introduction built on the AppIntro library. onCreate creates each
 * guide fragment and adds them as slides. It then hides the skip and progress buttons and makes
 * the separator and indicator transparent. The page-selection callback does nothing, and the
 * resume and pause overrides only call the defaults.
 */
package com.melmetro.uservices.mvp.splash.view;

import android.graphics.Color;
import android.os.Bundle;
import android.view.WindowManager;

import com.github.paolorotolo.appintro.AppIntro;
import com.melmetro.uservices.flip.PageChangeListener;

public class GuideActivity extends AppIntro implements PageChangeListener {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Set after super.onCreate, when the window exists; the status bar stays hidden for every
    // slide.
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);

    GuideFirstFragment firstFragment = GuideFirstFragment.newInstance();
    GuideSecondFragment secondFragment = GuideSecondFragment.newInstance();
    GuideThirdFragment thirdFragment = GuideThirdFragment.newInstance();
    GuideFourthFragment fourthFragment = GuideFourthFragment.newInstance();
    // Slides appear in the order they are added, so these calls fix the page order.
    addSlide(firstFragment);
    addSlide(secondFragment);
    addSlide(thirdFragment);
    addSlide(fourthFragment);

    showSkipButton(false);
    setProgressButtonEnabled(false);
    setSeparatorColor(Color.parseColor("#00000000"));//设置分隔颜色为透明
    setIndicatorColor(Color.parseColor("#00000000"), Color.parseColor("#00000000"));//设置指示器颜色为透明
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  public void onPageSelected(int position) {
  }

  @Override
  public void onPause() {
    super.onPause();
  }

}
