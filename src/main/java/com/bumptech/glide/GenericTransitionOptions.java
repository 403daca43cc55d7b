package com.bumptech.glide;

import android.support.annotation.NonNull;

import com.bumptech.glide.request.transition.TransitionFactory;
import com.bumptech.glide.request.transition.ViewPropertyTransition;

/**
 * Static shortcuts that each build new options and apply one transition setting, returning the
 * self-typed result for chaining.
 */
public final class GenericTransitionOptions<TranscodeType> extends TransitionOptions<GenericTransitionOptions<TranscodeType>, TranscodeType> {

  @NonNull
  public static <TranscodeType> GenericTransitionOptions<TranscodeType> withNoTransition() {
    // Disables any transition animation for the load.
    return new GenericTransitionOptions<TranscodeType>().dontTransition();
  }

  @NonNull
  public static <TranscodeType> GenericTransitionOptions<TranscodeType> with(
      int animationId) {
    // Uses the animation resource with this id for the transition.
    return new GenericTransitionOptions<TranscodeType>().transition(animationId);
  }

  @NonNull
  public static <TranscodeType> GenericTransitionOptions<TranscodeType> with(
      @NonNull ViewPropertyTransition.Animator animatorFactory) {
    return new GenericTransitionOptions<TranscodeType>().transition(animatorFactory);
  }

  @NonNull
  public static <TranscodeType> GenericTransitionOptions<TranscodeType> with(
      @NonNull TransitionFactory<? super TranscodeType> transitionFactory) {
    return new GenericTransitionOptions<TranscodeType>().transition(transitionFactory);
  }
}
