/*
 * Receives the splash timer's single tick on the main thread and forwards it to
 * navigateToNextPage; the tick value is ignored.
 */
package com.melmetro.uservices.mvp.splash.view;

import io.reactivex.functions.Consumer;

class SplashTimerConsumer implements Consumer<Long> {
  final SplashActivity activity;

  SplashTimerConsumer(SplashActivity activity) {
    this.activity = activity;
  }

  @Override
  public void accept(Long aLong) throws Exception {
    activity.navigateToNextPage();
  }
}
