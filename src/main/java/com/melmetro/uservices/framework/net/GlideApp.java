/*
 * Static facade whose methods pass straight through to Glide. The with overloads cast the returned
 * request manager to GlideRequests, so they succeed only when Glide is set up to create
 * GlideRequests managers; otherwise the cast throws ClassCastException.
 */
package com.melmetro.uservices.framework.net;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import java.io.File;

public final class GlideApp {
    private GlideApp() { }

    /**
     * Returns Glide's disk cache directory, or null when it cannot be created.
     */
    @Nullable
    public static File getPhotoCacheDir(@NonNull Context context) {
        return Glide.getPhotoCacheDir(context);
    }
    @Nullable
    public static File getPhotoCacheDir(@NonNull Context context, @NonNull String cacheName) {
        return Glide.getPhotoCacheDir(context, cacheName);
    }
    @NonNull
    public static Glide get(@NonNull Context context) {
        return Glide.get(context);
    }
    /**
     * init and tearDown replace or discard the global Glide instance, which affects every later
     * image load in the process.
     */
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    @Deprecated
    public static void init(Glide glide) {
        Glide.init(glide);
    }

    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void init(@NonNull Context context, @NonNull GlideBuilder builder) {
        Glide.init(context, builder);
    }
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void tearDown() {
        Glide.tearDown();
    }
    @NonNull
    public static GlideRequests with(@NonNull Context context) {
        // Requests made with a context follow that context's lifecycle, so an application context
        // keeps them alive for the whole application.
        return (GlideRequests) Glide.with(context);
    }
    @NonNull
    public static GlideRequests with(@NonNull Activity activity) {
        return (GlideRequests) Glide.with(activity);
    }
    @NonNull
    public static GlideRequests with(@NonNull FragmentActivity activity) {
        return (GlideRequests) Glide.with(activity);
    }
    @NonNull
    public static GlideRequests with(@NonNull Fragment fragment) {
        return (GlideRequests) Glide.with(fragment);
    }
    @Deprecated
    @NonNull
    public static GlideRequests with(@NonNull android.app.Fragment fragment) {
        return (GlideRequests) Glide.with(fragment);
    }
    @NonNull
    public static GlideRequests with(@NonNull View view) {
        // Glide looks up the Activity or Fragment that owns the view and scopes the requests to
        // it.
        return (GlideRequests) Glide.with(view);
    }
}
