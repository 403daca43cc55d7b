package com.bumptech.glide;

import android.support.annotation.NonNull;

import com.bumptech.glide.request.transition.TransitionFactory;
import com.bumptech.glide.request.transition.ViewPropertyTransition;

/**
 * Static shortcuts that each build new options and apply one transition setting, returning the
 * self-typed result for chaining.
 */
public final class e_2<TranscodeType> extends TransitionOptions<e_2<TranscodeType>, TranscodeType> {

  @NonNull
  public static <TranscodeType> e_2<TranscodeType> c() {
    // Disables any transition animation for the load.
    return new e_2<TranscodeType>().dontTransition();
  }

  @NonNull
  public static <TranscodeType> e_2<TranscodeType> b(
      int animationId) {
    // Uses the animation resource with this id for the transition.
    return new e_2<TranscodeType>().transition(animationId);
  }

  @NonNull
  public static <TranscodeType> e_2<TranscodeType> b(
      @NonNull ViewPropertyTransition.Animator animatorFactory) {
    return new e_2<TranscodeType>().transition(animatorFactory);
  }

  @NonNull
  public static <TranscodeType> e_2<TranscodeType> b(
      @NonNull TransitionFactory<? super TranscodeType> transitionFactory) {
    return new e_2<TranscodeType>().transition(transitionFactory);
  }
}
