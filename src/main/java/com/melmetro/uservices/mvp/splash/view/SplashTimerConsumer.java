package com.melmetro.uservices.mvp.splash.view;

import e.a.f.g_2;

/**
 * Timer callback; the emitted tick value is ignored.
 */
class SplashTimerConsumer implements g_2<Long> {
  final SplashActivity activity;

  SplashTimerConsumer(SplashActivity activity) {
    this.activity = activity;
  }

  @Override
  public void accept(Long aLong) throws Exception {
    activity.navigateToNextPage();
  }
}
