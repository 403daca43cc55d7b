package com.bumptech.glide;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.module.AppGlideModule;

import java.util.Set;

/**
 * Base for the single app-level module; a() lists module classes to skip and b() supplies an
 * optional request manager factory.
 */
abstract class b_2 extends AppGlideModule {
  @NonNull
  abstract Set<Class<?>> a();

  @Nullable
  RequestManagerRetriever.RequestManagerFactory b() {
    // Returning null leaves the retriever to use its own default factory.
    return null;
  }
}
