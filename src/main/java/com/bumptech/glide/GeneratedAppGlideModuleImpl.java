/*
 * Wires one app module and the OkHttp library module into Glide. Options and the manifest-parsing
 * choice come from the app module. Component registration runs the library module first and the
 * app module second. No modules are excluded, and request managers come from
 * GeneratedRequestManagerFactory.
 */
package com.bumptech.glide;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.bumptech.glide.integration.okhttp3.OkHttpLibraryGlideModule;
import com.melmetro.uservices.framework.net.BFMGlideModule;

import java.util.Collections;
import java.util.Set;

final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {

  private final BFMGlideModule appGlideModule;

  GeneratedAppGlideModuleImpl() {
    appGlideModule = new BFMGlideModule();
    // Discovery messages are written only when debug logging is enabled for the "Glide" tag.
    if (Log.isLoggable("Glide", Log.DEBUG)) {
      Log.d("Glide", "Discovered AppGlideModule from annotation: com.melmetro.uservices.framework.net.BFMGlideModule");
      Log.d("Glide", "Discovered LibraryGlideModule from annotation: com.bumptech.glide.integration.okhttp3.OkHttpLibraryGlideModule");
    }
  }

  @Override
  public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    appGlideModule.applyOptions(context, builder);
  }

  @Override
  public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
    OkHttpLibraryGlideModule okhttp3LibraryModule = new OkHttpLibraryGlideModule();
    okhttp3LibraryModule.registerComponents(context, glide, registry);

    // Runs after the library module, so the app module registers last.
    appGlideModule.registerComponents(context, glide, registry);
  }

  @Override
  public boolean isManifestParsingEnabled() {
    return appGlideModule.isManifestParsingEnabled();
  }

  @NonNull
  @Override
  public Set<Class<?>> getExcludedModuleClasses() {
    // The set is empty, so no discovered module class is skipped.
    return Collections.emptySet();
  }

  @NonNull
  @Override
  GeneratedRequestManagerFactory getRequestManagerFactory() {
    // Replaces the base class's null, so request managers are built as GlideRequests.
    return new GeneratedRequestManagerFactory();
  }
}
