package com.bumptech.glide;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.module.AppGlideModule;

import java.util.Set;

/**
 * Base for the single app-level module; getExcludedModuleClasses() lists module classes to skip and
 * getRequestManagerFactory() supplies an optional request manager factory.
 */
abstract class GeneratedAppGlideModule extends AppGlideModule {
  @NonNull
  abstract Set<Class<?>> getExcludedModuleClasses();

  @Nullable
  RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
    // Returning null leaves the retriever to use its own default factory.
    return null;
  }
}
